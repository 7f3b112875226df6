package mlab.android.speedvideo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mlab.android.speedvideo.sdk.core.LibraryLoader;
import mlab.android.speedvideo.sdk.event.PlayerEventType;
import mlab.android.speedvideo.sdk.metrics.VideoStateManager;
import mlab.android.speedvideo.sdk.upload.UploadContext;
import mlab.android.speedvideo.sdk.upload.UploadEncapsulation;

/**
 * Entry point of the speed video SDK. Each player event becomes an UploadContext stamped with the
 * time of the call, and VideoStateManager handles the events in order on one worker thread.
 */
public final class SpeedSDKAgent {

    private static Context appContext;
    private static Handler handler;

    private SpeedSDKAgent() {
    }

    public static void onVideoInitInfo(Context context, SVInitInfo initInfo) {
        dispatch(new UploadContext(PlayerEventType.ON_VIDEO_INIT_INFO, context, initInfo));
    }

    public static void onInitBufferStart(Context context) {
        dispatch(new UploadContext(PlayerEventType.ON_INIT_BUFFER_START, context));
    }

    public static void onPlayStart(Context context) {
        dispatch(new UploadContext(PlayerEventType.ON_PLAY_START, context));
    }

    public static void onRebufferStart(Context context) {
        dispatch(new UploadContext(PlayerEventType.ON_REBUFFER_START, context));
    }

    public static void onRebufferEnd(Context context) {
        dispatch(new UploadContext(PlayerEventType.ON_REBUFFER_END, context));
    }

    /**
     * Records an event that the app describes itself (a JSON object) with the session's network
     * info.
     */
    public static void onTriggerNetworkinfoEvent(Context context, String networkInfo) {
        dispatch(new UploadContext(PlayerEventType.ON_TRIGER_NETWORKINFO_EVENT, context, networkInfo));
    }

    /**
     * Ends the session; the result or the error reaches the callback on the main thread.
     */
    public static void onVideoComplete(Context context, SVResCallback<SVVideoResult> callback) {
        dispatch(new UploadContext(PlayerEventType.ON_VIDEO_COMPLETE, context, callback));
    }

    /**
     * Posts the result's record to the server on a background thread.
     */
    public static void UploadTestResultToServerInBackground(Context context, SVVideoResult result, String serverAddress) {
        if (result != null) {
            UploadEncapsulation.uploadJsonToServer(result.getUploadJsonContent(), serverAddress);
        }
    }

    /**
     * The application context of the last event, or null before any event.
     */
    public static Context getContext() {
        return appContext;
    }

    private static synchronized void dispatch(UploadContext event) {
        if (event.getContext() != null) {
            Context app = event.getContext().getApplicationContext();
            appContext = app != null ? app : event.getContext();
        }
        if (handler == null) {
            // The engine is loaded before the first session is built, because VideoStateInstance
            // picks its recorders by whether it is loaded.
            LibraryLoader.load();
            HandlerThread thread = new HandlerThread("SpeedSDKAgent");
            thread.start();
            handler = new Handler(thread.getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    VideoStateManager.dispatchState((UploadContext) msg.obj);
                    return true;
                }
            });
        }
        handler.sendMessage(event.toMessage());
    }
}
