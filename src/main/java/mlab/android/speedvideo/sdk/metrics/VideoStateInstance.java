/*
 * Groups one playback session's metric recorders and routes player lifecycle calls to them.
 * initialize passes the video init info to the buffer, ping and quality recorders.
 * onInitBufferStart marks the session started and starts stall tracking, plus position tracking
 * when a location flag is set; the rebuffer and network callbacks each go to one recorder.
 * complete shuts the recorders down, computes the quality score from buffer and ping data, builds
 * one JSON result, reports it through ResultReporter and, if upload is enabled, uploads it.
 * forceStop uses the started and completed flags to choose between completing and reporting an
 * error.
 */
package mlab.android.speedvideo.sdk.metrics;

import android.os.Debug;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import mlab.android.speedvideo.sdk.SVConfig;
import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.core.LibraryLoader;
import mlab.android.speedvideo.sdk.metrics.report.ResultReporter;
import mlab.android.speedvideo.sdk.recorders.Recorder;
import mlab.android.speedvideo.sdk.runtime.dispatch.RecorderDispatcher;
import mlab.android.speedvideo.sdk.upload.UploadContext;
import mlab.android.speedvideo.sdk.upload.UploadEncapsulation;

public class VideoStateInstance implements IndexSet {

    private static final String TAG = VideoStateInstance.class.getName();
    private BufferState bufferTracker;
    private PingRecorder networkTracker;
    private VMOSRecorder qualityTracker;
    private UEIndexSetRecorder stallTracker;
    private CellMetricsHolder locationTracker;
    private BaseIndexSetRecorder positionTracker;
    /**
     * Holds all six trackers added by the constructor, including whichever position recorder was
     * chosen.
     */
    private Set<Recorder> recorders;
    private SVInitInfo initInfo;
    /**
     * Set by onInitBufferStart; together with completed it lets forceStop tell a running, a
     * finished and a never-started session apart.
     */
    private boolean started = false;
    private boolean completed = false;

    public VideoStateInstance() {

        this.bufferTracker = new BufferState(this);
        this.networkTracker = new PingRecorder(this);
        this.qualityTracker = new VMOSRecorder();
        this.stallTracker = new UEIndexSetRecorder(this);
        this.locationTracker = new CellMetricsHolder(this);
        this.recorders = new HashSet<Recorder>();
        this.initInfo = new SVInitInfo();
        Log.d(TAG, "VideoStateInstance onConstruct");
        // The location recorder is used only when its flag is on and the native library has
        // loaded. Otherwise a base recorder fills the slot, so positionTracker is never null when
        // complete reads it.
        if (SVConfig.ENABLE_BAIDU_LOCATION && LibraryLoader.isLoaded()) {
            this.positionTracker = new LocationRecorder(this);
        } else {
            this.positionTracker = new BaseIndexSetRecorder(this);
        }
        this.recorders.add(bufferTracker);
        this.recorders.add(networkTracker);
        this.recorders.add(qualityTracker);
        this.recorders.add(stallTracker);
        this.recorders.add(positionTracker);
        this.recorders.add(locationTracker);
    }

    public final void onInitBufferStart(UploadContext enhancedMessage) {
        if (SVConfig.DEBUG) {
            // Debug tracing opened here is closed in complete.
            Debug.startMethodTracing("speedvideo_sdk_tracing");
        }
        this.started = true;
        this.bufferTracker.onInitBufferStart(enhancedMessage);
        this.stallTracker.start(enhancedMessage);
        // complete stops position tracking under the same condition, keeping start and stop
        // paired.
        if (SVConfig.ENABLE_BAIDU_LOCATION || SVConfig.ENABLE_GPS_LOCATION) {
            this.positionTracker.start(enhancedMessage);
        }
    }

    public final void onPlayStart(UploadContext enhancedMessage) {
        this.bufferTracker.onPlayStart(enhancedMessage);
    }

    public final void onRebufferStart(UploadContext enhancedMessage) {
        this.bufferTracker.onRebufferStart(enhancedMessage);
    }

    public final void onRebufferEnd(UploadContext enhancedMessage) {
        this.bufferTracker.onRebufferEnd(enhancedMessage);
    }

    public final void onRebufferInfo(UploadContext enhancedMessage) {
        this.bufferTracker.onRebufferInfo(enhancedMessage);

    }

    public final void onNetworkInfo(UploadContext enhancedMessage) {
        this.locationTracker.record(enhancedMessage);
    }

    public final void complete(UploadContext enhancedMessage) {
        // Ends the trace begun in onInitBufferStart and opens a second one, which
        // TracingStopThread ends twenty seconds later.
        if (SVConfig.DEBUG) {
            Debug.stopMethodTracing();
            Debug.startMethodTracing("speedvideo_sdk_after_oncomplete_20secs");
            new TracingStopThread(this).start();

        }
        // Marking completion first means any later forceStop reports the instance as already
        // destroyed instead of completing again.
        this.completed = true;
        this.bufferTracker.onComplete(enhancedMessage);
        // The stall tracker is unregistered from the dispatcher before the dispatcher itself is
        // released.
        RecorderDispatcher.getInstance().unregister(stallTracker);
        RecorderDispatcher.getInstance().release();
        this.networkTracker.release();

        // Runs after the buffer and ping recorders have finished so the score uses their final
        // values, and before the JSON and the result report that read it.
        this.qualityTracker.calcVMOS(this.bufferTracker, this.networkTracker);
        this.locationTracker.finish();
        if (SVConfig.ENABLE_BAIDU_LOCATION || SVConfig.ENABLE_GPS_LOCATION) {
            this.positionTracker.stop();
        }
        UploadEncapsulation assembler = new UploadEncapsulation(enhancedMessage);

        // Built once and shared by the callback report and the upload.
        String resultJson =
                assembler.buildVideoInfo(this.bufferTracker, this.stallTracker, this.networkTracker,
                        this.qualityTracker, this.positionTracker, this.locationTracker).toJSONQuietly();

        ResultReporter resultReporter = new ResultReporter(enhancedMessage);
        resultReporter.reportResult(this.bufferTracker, this.stallTracker, this.networkTracker,
                this.qualityTracker, this.positionTracker, resultJson);

        if (SVConfig.ENABLE_DATA_UPLOAD ||
                SVConfig.ENABLE_DATA_UPLOAD_TO_ALTERNATE_IP) {

            // A zero start create time skips only the upload; the result has already been reported
            // above.
            if (((BasicIndexSet) this.bufferTracker.getBasicIndexSet()).getStartCreateTime() == 0L) {
                Log.d(TAG, "VideoStateInstance onComplete: startcreatetime " +
                        "is zero, will not upload");
                return;
            }

            assembler = new UploadEncapsulation(enhancedMessage);
            assembler.uploadJson(resultJson);

        }

    }

    public final void forceStop(UploadContext enhancedMessage) {

        if (started && !completed) {
            this.complete(enhancedMessage);
        } else if (completed) {
            Log.d(TAG, "VideoStateInstance forceStopOnErr: " +
                    "instance is already destroyed, will do nothing.");
            ResultReporter resultReporter = new ResultReporter(enhancedMessage);
            resultReporter.reportError("instance is already destroyed, will do nothing");
        } else {
            Log.e(TAG, "VideoStateInstance forceStopOnErr: " +
                    "instance not initialized, will not complete!");
            ResultReporter resultReporter = new ResultReporter(enhancedMessage);
            resultReporter.reportError("instance not initialized, will not complete!");
        }

    }

    public final void initialize(UploadContext enhancedMessage) {
        // A null message or init info returns at once, leaving the buffer, ping and quality
        // recorders without the setup this method gives them.
        if (enhancedMessage == null || enhancedMessage.getInitInfo() == null) {
            Log.e(TAG, "VideoStateInstance\u951b\ufffd Video Init Info Not Valid");
            return;
        }
        SVInitInfo initInfo = enhancedMessage.getInitInfo();
        // Scales the duration by 1000 in the message's own init info, e.g. 30 becomes 30000, so
        // later readers of that message see the scaled value.
        initInfo.setDuration(initInfo.getDuration() * 1000L);
        // The stored info is replaced by the result of refreshing it with the new values, and the
        // message's info is then refreshed from that result.
        this.initInfo = this.initInfo.refreshValuesWithNewInfo(initInfo);
        initInfo.refreshValuesWithNewInfo(this.initInfo);
        this.bufferTracker.setInitInfo(enhancedMessage);
        this.networkTracker.start(enhancedMessage);
        this.qualityTracker.setInitInfo(enhancedMessage);
        enhancedMessage.getInitInfo();
    }

}
