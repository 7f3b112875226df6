package mlab.android.speedvideo.sdk.cons;

/**
 * Video codec of the played stream; the index is what the vMOS engine takes.
 */
public enum VideoCodec {
    H264(0);

    private final int index;

    VideoCodec(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
