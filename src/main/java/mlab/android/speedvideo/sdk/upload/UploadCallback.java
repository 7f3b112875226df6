package mlab.android.speedvideo.sdk.upload;

/**
 * Told how an upload went: 1 when the server answered success, 0 otherwise.
 */
public interface UploadCallback {
    void onResult(int result);
}
