// Stand-in for the speed video SDK's native vMOS engine library (a device-side tool that is not in
// the project). A plain rule of thumb, not the engine's model: quality from the resolution,
// loading from the initial buffering time, stalling from the download rate against the bitrate.
package mlab.android.speedvideo.sdk.lib;

public final class VmosEngine {

    private VmosEngine() {
    }

    /** Loading the library always succeeds here. */
    public static boolean load() {
        return true;
    }

    /**
     * @return vMOS, quality, loading and stalling scores, each from 1 to 5
     */
    public static double[] calculate(double playTime, double totalTime, double averageRate, double bitrate,
                                     int resolution, int videoCodec, int h264Profile) {
        double quality = clamp(1.8 + 0.8 * resolution);
        double loading = clamp(5 - Math.max(0, playTime - 1) * 0.5);
        // averageRate is bytes per millisecond, so times 8 it is kbit/s like the bitrate
        double stalling = bitrate > 0 ? clamp(1 + 4 * averageRate * 8 / bitrate) : 1;
        double vmos = clamp(0.4 * quality + 0.3 * loading + 0.3 * stalling);
        return new double[]{round(vmos), round(quality), round(loading), round(stalling)};
    }

    private static double clamp(double score) {
        return Math.max(1, Math.min(5, score));
    }

    private static double round(double score) {
        return Math.round(score * 100) / 100.0;
    }
}
