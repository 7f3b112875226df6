// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.core;

/**
 * One playable source of a video: its address, quality, bitrate, time-shift address and length,
 * the access id tag, the free-flow dispatch address, and when the address was stamped and how long
 * it lasts.
 */
public class b_2 {
    private String url;
    private int quality;
    private long bitrate;
    private int timeShiftLength;
    private String timeShiftUrl;
    private String accessId;
    private boolean freeFlow;
    private String dispatchUrl;
    private boolean provinceRouted;
    private long stampedAt;
    private long validFor;

    /** The source address. */
    public String a() {
        return url;
    }

    public void a(String url) {
        this.url = url;
    }

    /** Quality 1, 2 or 3 (standard, high, super). */
    public int c() {
        return quality;
    }

    public void a(int quality) {
        this.quality = quality;
    }

    /** Bitrate in kbit/s. */
    public long b() {
        return bitrate;
    }

    public void a(long bitrate) {
        this.bitrate = bitrate;
    }

    /** Time-shift window in seconds. */
    public void b(int seconds) {
        this.timeShiftLength = seconds;
    }

    public int getTimeShiftLength() {
        return timeShiftLength;
    }

    /** The time-shift address. */
    public String l() {
        return timeShiftUrl;
    }

    public void d(String timeShiftUrl) {
        this.timeShiftUrl = timeShiftUrl;
    }

    /** The access id tag sent with the address. */
    public String h() {
        return accessId;
    }

    public void b(String accessId) {
        this.accessId = accessId;
    }

    /** Whether the source goes through the free-flow CDN, which plays the dispatch address k(). */
    public boolean m() {
        return freeFlow;
    }

    public void a(boolean freeFlow) {
        this.freeFlow = freeFlow;
    }

    /** The dispatch address given by the free-flow scheduler. */
    public String k() {
        return dispatchUrl;
    }

    public void c(String dispatchUrl) {
        this.dispatchUrl = dispatchUrl;
    }

    public void b(boolean provinceRouted) {
        this.provinceRouted = provinceRouted;
    }

    /** When the address was stamped, in ms since the epoch. */
    public void b(long stampedAt) {
        this.stampedAt = stampedAt;
    }

    /** How long the address lasts from its stamp, in ms. */
    public void c(long validFor) {
        this.validFor = validFor;
    }

    /** The address the player opens: the dispatch address for a free-flow source that has one. */
    public String getPlayUrl() {
        return freeFlow && dispatchUrl != null && dispatchUrl.length() > 0 ? dispatchUrl : url;
    }
}
