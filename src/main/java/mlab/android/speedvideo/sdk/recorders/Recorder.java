package mlab.android.speedvideo.sdk.recorders;

/**
 * A recorder of one session's measurements, held by VideoStateInstance.
 */
public interface Recorder {
}
