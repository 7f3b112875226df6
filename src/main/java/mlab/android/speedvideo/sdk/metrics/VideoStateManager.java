/*
 * Drives one shared VideoStateInstance from player events through a small state machine kept
 * entirely in static fields. dispatchState moves from Idle to buffer-started on init buffer start,
 * then to play-started on play start. An event arriving in the wrong state resets to Idle and
 * force-stops the instance. Rebuffer start and end are paired by their own flag, so repeats are
 * ignored. Completion and reset finish or force-stop the current instance and replace it with a
 * new one, so the next session starts with fresh recorders.
 */
package mlab.android.speedvideo.sdk.metrics;

import android.util.Log;

import mlab.android.speedvideo.sdk.event.PlayerEventType;
import mlab.android.speedvideo.sdk.upload.UploadContext;

public class VideoStateManager {

    private static final int State_Idle = 0;
    private static final int State_BufferStarted_Not_PlayStarted = 1;
    /**
     * Value 3 is logged by toBinaryString as 11, next to 0 and 1 for the other states.
     */
    private static final int State_PlayStarted_Not_PlayStarted = 3;

    private static final String TAG = VideoStateManager.class.getName();
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile VideoStateManager instance = null;
    /**
     * All session state is static, so dispatchState works without getInstance and every caller
     * shares one session.
     */
    private static int currentState = State_Idle;
    private static boolean rebuffering = false;
    private static UploadContext initEvent = null;
    /**
     * Created at class load, so an instance exists before any event arrives.
     */
    private static VideoStateInstance stateInstance = new VideoStateInstance();

    public static VideoStateManager getInstance() {
        if (instance == null) {
            synchronized (VideoStateManager.class) {
                if (instance == null) {
                    instance = new VideoStateManager();
                }
            }
        }
        return instance;
    }

    public static void dispatchState(UploadContext enhancedMessage) {
        PlayerEventType stateType = enhancedMessage.getSource();
        Log.d(TAG, "State Received: " + stateType.name() +
                " Prior State:" + Integer.toBinaryString(currentState) +
                " Thread-id: " + Thread.currentThread().getId());

        long startTime = System.currentTimeMillis();

        switch (stateType) {
            // Accepted in any state; the stored message is what completion checks to decide
            // whether a result can be computed.
            case ON_VIDEO_INIT_INFO:
                initEvent = enhancedMessage;
                stateInstance.initialize(initEvent);
                break;
            case ON_INIT_BUFFER_START:
                if (currentState == State_Idle) {
                    stateInstance.onInitBufferStart(enhancedMessage);
                    currentState = State_BufferStarted_Not_PlayStarted;
                } else {
                    Log.e(TAG, "state error in ON_INIT_BUFFER_START\u951b\ufffd " +
                            "current State: " + Integer.toBinaryString(currentState));

                    // The instance is not replaced here; forceStop completes it if it had started,
                    // otherwise it reports an error.
                    currentState = State_Idle;
                    if (stateInstance != null) {
                        stateInstance.forceStop(enhancedMessage);
                    }
                }
                break;
            case ON_PLAY_START:
                if (currentState == State_BufferStarted_Not_PlayStarted) {
                    stateInstance.onPlayStart(enhancedMessage);
                    currentState = State_PlayStarted_Not_PlayStarted;
                } else {
                    Log.e(TAG, "state error in ON_PLAY_START, current State: " +
                            Integer.toBinaryString(currentState));
                    currentState = State_Idle;
                    if (stateInstance != null) {
                        stateInstance.forceStop(enhancedMessage);
                    }
                }
                break;
            case ON_REBUFFER_START:
                // Tracked apart from currentState, so rebuffer events are handled even before play
                // start.
                if (!rebuffering) {
                    rebuffering = true;
                    stateInstance.onRebufferStart(enhancedMessage);
                } else {
                    Log.d(TAG, "state onRebufferStart is in progress, will ignore.");
                }
                break;
            case ON_REBUFFER_END:
                if (rebuffering) {
                    rebuffering = false;
                    stateInstance.onRebufferEnd(enhancedMessage);
                } else {
                    Log.d(TAG, "state onRebufferEnd will ignore, because rebuffer is not started.");
                }
                break;
            case ON_REBUFFER_INFO:
                if (stateInstance != null) {
                    stateInstance.onRebufferInfo(enhancedMessage);
                }
                // falls through: rebuffer info also updates the network info

            case ON_TRIGER_NETWORKINFO_EVENT:
                if (stateInstance != null) {
                    stateInstance.onNetworkInfo(enhancedMessage);
                }

                break;
            case ON_VIDEO_COMPLETE:
                // Without init info no result is computed: the instance is force-stopped and
                // replaced. The early return skips the shared cleanup below, which initEvent being
                // already null makes unnecessary.
                if (initEvent == null) {
                    Log.e(TAG, "Video Init Info not initialized, Cannot calculate video experience info");

                    currentState = State_Idle;
                    if (stateInstance != null) {
                        stateInstance.forceStop(enhancedMessage);
                    }

                    rebuffering = false;
                    stateInstance = new VideoStateInstance();
                    return;
                }

                // Either active state may complete, so a video ending after init buffer start but
                // before play start still gets a result.
                if (currentState == State_BufferStarted_Not_PlayStarted ||
                        currentState == State_PlayStarted_Not_PlayStarted) {
                    stateInstance.complete(enhancedMessage);
                } else {
                    Log.e(TAG, "state error in ON_VIDEO_COMPLETE\u951b\ufffd " +
                            "current State: " + Integer.toBinaryString(currentState));
                    currentState = State_Idle;
                    if (stateInstance != null) {
                        stateInstance.forceStop(enhancedMessage);
                    }
                }
                // Runs after both the completed and the force-stopped branch, clearing everything
                // for the next session.
                currentState = State_Idle;
                initEvent = null;
                rebuffering = false;
                stateInstance = new VideoStateInstance();
                break;
            // Unlike completion, reset keeps initEvent, so a later session can complete without a
            // fresh init info event.
            case ON_VIDEO_STATE_RESET:
                currentState = State_Idle;
                if (stateInstance != null) {
                    stateInstance.forceStop(enhancedMessage);
                }
                rebuffering = false;
                stateInstance = new VideoStateInstance();
                break;
            default:
                break;
        }
        Log.d(TAG, "State End: " + " " + (System.currentTimeMillis() - startTime) + "ms: " + stateType.name() +
                " After State:" + Integer.toBinaryString(currentState) +
                " Thread-id: " + Thread.currentThread().getId());
    }

}
