/*
 * Holds one session's basic indexes in package-private fields that BufferState writes directly
 * when the session completes, so code outside the package only reads them. Several values have two
 * getters under different names, and two pairs of fields always hold the same number.
 */
package mlab.android.speedvideo.sdk.metrics;

/**
 * The basic indexes of one session, filled by BufferState when the session completes. Times are
 * epoch milliseconds, durations milliseconds, speeds kbit/s and sizes bytes.
 */
public final class BasicIndexSet implements IndexSet {

    /**
     * startCreateTime in local time, formatted yyyy-MM-dd HH.mm.ss.SSS with dots between the time
     * parts.
     */
    String tmpStartCreateTime;
    long startCreateTime;
    /**
     * Counted from this app's uid plus the bytes the player reported; reports made before initial
     * buffering are in both snapshots and cancel out.
     */
    long totalRxBytes;
    long playRxBytes;
    /**
     * Speeds are bytes times 8 over milliseconds, truncated for int fields: 1,000,000 bytes over
     * 10,000 ms of play gives 800, and the speed is 0 when the duration is not positive.
     */
    int dlSpeedForPlay;
    int dlSpeedForTotalProcessFromCreate;
    int firstBufRxBytesFromCreateOTT;
    long stopPlayTime;
    long startPlayTime;
    /**
     * Leaves stalled time out of the duration: the same play with 2,000 ms of rebuffering gives
     * 1,000,000 × 8 / 8,000 = 1000.
     */
    int dlSpeedForPlayUserPercept;
    int dlSpeedForTotalProcessFromCreateUserPercept;
    /**
     * Equal to createToPlayLatency, as firstBufRxBytesFromCreateOTT equals
     * firstBufRxBytesFromCreate; all four stay 0 when play never started.
     */
    int createToPlayTimeOTT;
    double initEndDLSpeed;
    int createToPlayLatency;
    int firstBufRxBytesFromCreate;
    /**
     * The end of the initial window: the earlier of play start (or completion when play never
     * started) and creation plus 4000 ms. Created at 1000 and playing at 3500 gives 3500; playing
     * at 7000 gives 5000.
     */
    long bufferEndTime4Seconds;
    double initPeekDLSpeed4Seconds;
    /**
     * Counts rebuffer starts, so a stall still open at completion is counted and its time runs to
     * completion.
     */
    int countRebufTimes;
    long totalRebufLatency;
    long maxSingleRebufLatency;
    long totalPlayDuration;
    /**
     * Highest sampled speed, 0 when the sampler gave no report.
     */
    double peekDlSpeed;
    double bitRate;
    String videoEncoding;
    long videoDuration;
    long videoSize;
    int height;
    int width;
    String videoURL;
    /**
     * Set only when a play start was seen; without one the play-phase fields stay 0.
     */
    boolean playSuccessFlag;
    String originalURL;
    long totalTime;

    BasicIndexSet() {
    }

    public String getTmpStartCreateTime() {
        return tmpStartCreateTime;
    }

    public long getStartCreateTime() {
        return startCreateTime;
    }

    public long getTotalRxBytes() {
        return totalRxBytes;
    }

    public long getPlayRxBytes() {
        return playRxBytes;
    }

    public int getDlSpeedForPlay() {
        return dlSpeedForPlay;
    }

    public int getDLSpeedForTotalProcessFromCreate() {
        return dlSpeedForTotalProcessFromCreate;
    }

    public int getFirstBufRxBytesFromCreateOTT() {
        return firstBufRxBytesFromCreateOTT;
    }

    public long getStopPlayTime() {
        return stopPlayTime;
    }

    public long getStartPlayTime() {
        return startPlayTime;
    }

    public int getDlSpeedForPlayUserPercept() {
        return dlSpeedForPlayUserPercept;
    }

    public int getDLSpeedForTotalProcessFromCreateUserPercept() {
        return dlSpeedForTotalProcessFromCreateUserPercept;
    }

    public int getCreate_to_play_timeOTT() {
        return createToPlayTimeOTT;
    }

    public double getInitEndDLSpeed() {
        return initEndDLSpeed;
    }

    public int getCreateToPlayLatency() {
        return createToPlayLatency;
    }

    public int getFirstBufRxBytesFromCreate() {
        return firstBufRxBytesFromCreate;
    }

    public long getBufferEndTime4Seconds() {
        return bufferEndTime4Seconds;
    }

    public double getInitPeekDLSpeed4Seconds() {
        return initPeekDLSpeed4Seconds;
    }

    public int getCountRebufTimes() {
        return countRebufTimes;
    }

    public long getTotalRebufLatency() {
        return totalRebufLatency;
    }

    public long getMaxSingleRebufLatency() {
        return maxSingleRebufLatency;
    }

    public long getTotalPlayDuration() {
        return totalPlayDuration;
    }

    public double getPeekDlSpeed() {
        return peekDlSpeed;
    }

    public double getBitRate() {
        return bitRate;
    }

    public String getVideoEncoding() {
        return videoEncoding;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public boolean getPlaySuccessFlag() {
        return playSuccessFlag;
    }

    public String getOriginalURL() {
        return originalURL;
    }

    public long getTotalTime() {
        return totalTime;
    }

    // The same values under the names that the result and the vMOS recorder use.

    public int getDlSpeedForTotalProcessFromCreate() {
        return dlSpeedForTotalProcessFromCreate;
    }

    public int getDlSpeedForTotalProcessFromCreateUserPercept() {
        return dlSpeedForTotalProcessFromCreateUserPercept;
    }

    public double getInitPeekDlSpeed() {
        return initPeekDLSpeed4Seconds;
    }

    public int getCreateToPlayTime() {
        return createToPlayTimeOTT;
    }

    public long getTotalBytes() {
        return totalRxBytes;
    }

    public long getPlayedBytes() {
        return playRxBytes;
    }
}
