package mlab.android.speedvideo.sdk.metrics;

import android.net.TrafficStats;
import android.os.Process;

import java.text.SimpleDateFormat;
import java.util.Date;

import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.metrics.report.NetworkSpeedSampler;
import mlab.android.speedvideo.sdk.recorders.Recorder;
import mlab.android.speedvideo.sdk.upload.UploadContext;

/**
 * Times one session from its creation (initial buffering) through play start and rebuffering to
 * completion, counts the bytes this app receives in each phase and samples the download speed,
 * then fills the BasicIndexSet at completion. Times of events are the times of the SDK calls.
 */
public class BufferState implements Recorder {

    /** The initial peak speed is taken over the first 4 seconds, or until play starts. */
    private static final long INIT_PEAK_WINDOW = 4000L;

    private final BasicIndexSet basicIndexSet = new BasicIndexSet();
    private NetworkSpeedSampler sampler;
    private SVInitInfo initInfo;
    private long createTime;
    private long playTime;
    private long rebufferStartTime;
    private long createRxBytes;
    private long playStartRxBytes;
    private long reportedBytes;

    public BufferState(IndexSet indexSet) {
    }

    public final IndexSet getIndexSet() {
        return basicIndexSet;
    }

    public final BasicIndexSet getBasicIndexSet() {
        return basicIndexSet;
    }

    public final void setInitInfo(UploadContext context) {
        if (context != null) {
            initInfo = context.getInitInfo();
        }
    }

    public final void onInitBufferStart(UploadContext context) {
        createTime = context.getCreateTime();
        createRxBytes = rxBytes();
        sampler = new NetworkSpeedSampler();
        sampler.start(0);
    }

    public final void onPlayStart(UploadContext context) {
        playTime = context.getCreateTime();
        playStartRxBytes = rxBytes();
    }

    public final void onRebufferStart(UploadContext context) {
        rebufferStartTime = context.getCreateTime();
        basicIndexSet.countRebufTimes++;
    }

    public final void onRebufferEnd(UploadContext context) {
        if (rebufferStartTime > 0) {
            endRebuffer(context.getCreateTime());
        }
    }

    /**
     * The player's own count of the bytes it fetched; they add to the bytes received.
     */
    public final void onRebufferInfo(UploadContext context) {
        reportedBytes += context.getSize();
    }

    public final void onComplete(UploadContext context) {
        long stopTime = context.getCreateTime();
        // A stall still running at the end counts up to the end.
        if (rebufferStartTime > 0) {
            endRebuffer(stopTime);
        }
        long stopRxBytes = rxBytes();
        String speedReport = null;
        if (sampler != null) {
            sampler.stop();
            speedReport = sampler.getReport();
        }
        BasicIndexSet s = basicIndexSet;
        s.startCreateTime = createTime;
        s.tmpStartCreateTime = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS").format(new Date(createTime));
        s.stopPlayTime = stopTime;
        s.totalTime = stopTime - createTime;
        s.totalRxBytes = stopRxBytes - createRxBytes;
        s.playSuccessFlag = playTime > 0;
        if (s.playSuccessFlag) {
            s.startPlayTime = playTime;
            s.createToPlayTimeOTT = (int) (playTime - createTime);
            s.createToPlayLatency = s.createToPlayTimeOTT;
            s.firstBufRxBytesFromCreate = (int) (playStartRxBytes - createRxBytes);
            s.firstBufRxBytesFromCreateOTT = s.firstBufRxBytesFromCreate;
            s.playRxBytes = stopRxBytes - playStartRxBytes;
            s.totalPlayDuration = stopTime - playTime;
            s.initEndDLSpeed = kbps(s.firstBufRxBytesFromCreate, s.createToPlayTimeOTT);
            s.dlSpeedForPlay = (int) kbps(s.playRxBytes, s.totalPlayDuration);
            // What the user perceives leaves out the time spent stalled.
            s.dlSpeedForPlayUserPercept = (int) kbps(s.playRxBytes, s.totalPlayDuration - s.totalRebufLatency);
        }
        s.dlSpeedForTotalProcessFromCreate = (int) kbps(s.totalRxBytes, s.totalTime);
        s.dlSpeedForTotalProcessFromCreateUserPercept = (int) kbps(s.totalRxBytes, s.totalTime - s.totalRebufLatency);
        s.bufferEndTime4Seconds = Math.min(s.playSuccessFlag ? playTime : stopTime, createTime + INIT_PEAK_WINDOW);
        readPeaks(speedReport, s.bufferEndTime4Seconds);
        if (initInfo != null) {
            s.bitRate = initInfo.getBitrate();
            s.videoEncoding = initInfo.getVideoCodec() == null ? null : initInfo.getVideoCodec().name();
            s.videoDuration = initInfo.getDuration();
            s.videoSize = initInfo.getVideoSize();
            s.height = initInfo.getHeight();
            s.width = initInfo.getWidth();
            s.videoURL = initInfo.getVideoUrl();
            s.originalURL = initInfo.getOriginalUrl();
        }
    }

    private void endRebuffer(long endTime) {
        long latency = endTime - rebufferStartTime;
        rebufferStartTime = 0;
        basicIndexSet.totalRebufLatency += latency;
        basicIndexSet.maxSingleRebufLatency = Math.max(basicIndexSet.maxSingleRebufLatency, latency);
    }

    /**
     * Peak speeds from the sampler's rows (cycleSpeed in kbit/s, startPoint in ms): over the whole
     * session, and over the rows that start before initEnd.
     */
    private void readPeaks(String speedReport, long initEnd) {
        if (speedReport == null) {
            return;
        }
        String[] rows = speedReport.split("\n");
        // rows[0] is the header
        for (int i = 1; i < rows.length; i++) {
            String[] columns = rows[i].split(",");
            if (columns.length < 3) {
                continue;
            }
            int speed = Integer.parseInt(columns[0]);
            long startPoint = Long.parseLong(columns[2]);
            basicIndexSet.peekDlSpeed = Math.max(basicIndexSet.peekDlSpeed, speed);
            if (startPoint < initEnd) {
                basicIndexSet.initPeekDLSpeed4Seconds = Math.max(basicIndexSet.initPeekDLSpeed4Seconds, speed);
            }
        }
    }

    /**
     * Bytes over milliseconds as kbit/s; 0 without a positive duration.
     */
    private static double kbps(long bytes, long millis) {
        return millis > 0 ? bytes * 8.0 / millis : 0;
    }

    private long rxBytes() {
        // TrafficStats answers -1 where the kernel keeps no per-app counts.
        return Math.max(TrafficStats.getUidRxBytes(Process.myUid()), 0L) + reportedBytes;
    }
}
