package mlab.android.speedvideo.sdk.event;

/**
 * Player events that SpeedSDKAgent hands to VideoStateManager; the code is the message's what.
 */
public enum PlayerEventType {
    ON_VIDEO_INIT_INFO(1),
    ON_INIT_BUFFER_START(2),
    ON_PLAY_START(3),
    ON_REBUFFER_START(4),
    ON_REBUFFER_END(5),
    ON_REBUFFER_INFO(6),
    ON_TRIGER_NETWORKINFO_EVENT(7),
    ON_VIDEO_COMPLETE(8),
    ON_VIDEO_STATE_RESET(9);

    private final int code;

    PlayerEventType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
