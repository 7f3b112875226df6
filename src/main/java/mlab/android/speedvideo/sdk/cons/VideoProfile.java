package mlab.android.speedvideo.sdk.cons;

/**
 * H.264 profile of the played stream: 0 baseline, 1 main, 2 high.
 */
public enum VideoProfile {
    BASE(0), MAIN(1), HIGH(2);

    private final int index;

    VideoProfile(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
