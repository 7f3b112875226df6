/*
 * Carries the stream properties that the player reports once it is prepared, as plain fields with
 * getters and setters, plus a merge that lets a later report fill in what an earlier one lacked.
 * BufferState reads the bitrate, codec, duration, size, dimensions and URLs from it when a session
 * completes and copies them into the BasicIndexSet.
 */
package mlab.android.speedvideo.sdk;

import mlab.android.speedvideo.sdk.cons.VideoCodec;
import mlab.android.speedvideo.sdk.cons.VideoProfile;

/**
 * What the player knows about the video once it is prepared. The bitrate is in kbit/s and the
 * duration in seconds until VideoStateInstance scales it to milliseconds.
 */
public class SVInitInfo {

    private double bitrate;
    private long duration;
    private int height;
    private int width;
    private long videoSize;
    private String originalUrl;
    private String videoUrl;
    /**
     * Defaults to H264 and BASE, so a report that never names a codec or profile still yields a
     * value; BufferState stores the codec's enum name as the video encoding.
     */
    private VideoCodec videoCodec = VideoCodec.H264;
    private VideoProfile videoProfile = VideoProfile.BASE;

    /**
     * Copies every value that the other info holds (non-zero, non-null) into this one and returns
     * this one.
     */
    public SVInitInfo refreshValuesWithNewInfo(SVInitInfo info) {
        // Merging null, or merging an info into itself, changes nothing and still returns this, so
        // calls can be chained.
        if (info == null || info == this) {
            return this;
        }
        // Only positive numbers replace, so zero or negative means not reported: a current bitrate
        // of 800 merged with one of 0 stays 800. A value can be cleared only through its setter.
        if (info.bitrate > 0) bitrate = info.bitrate;
        if (info.duration > 0) duration = info.duration;
        if (info.height > 0) height = info.height;
        if (info.width > 0) width = info.width;
        if (info.videoSize > 0) videoSize = info.videoSize;
        if (info.originalUrl != null) originalUrl = info.originalUrl;
        if (info.videoUrl != null) videoUrl = info.videoUrl;
        if (info.videoCodec != null) videoCodec = info.videoCodec;
        if (info.videoProfile != null) videoProfile = info.videoProfile;
        return this;
    }

    public double getBitrate() {
        return bitrate;
    }

    public void setBitrate(double bitrate) {
        this.bitrate = bitrate;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public VideoCodec getVideoCodec() {
        return videoCodec;
    }

    public void setVideoCodec(VideoCodec videoCodec) {
        this.videoCodec = videoCodec;
    }

    public VideoProfile getVideoProfile() {
        return videoProfile;
    }

    public void setVideoProfile(VideoProfile videoProfile) {
        this.videoProfile = videoProfile;
    }
}
