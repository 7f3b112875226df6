package mlab.android.speedvideo.sdk.metrics.report;

import mlab.android.speedvideo.sdk.lib.VmosEngine;

/**
 * Scores a play with the vMOS engine: the overall vMOS and its parts, quality (floor), loading
 * (ceiling) and stalling (mean), each from 1 to 5.
 */
public class VMOSCalculator {

    private double vmosScore;
    private double vmosFloor;
    private double vmosCeiling;
    private double vmosMean;

    /**
     * @param playTime     initial buffering in seconds
     * @param totalTime    the whole session in seconds
     * @param averageRate  bytes per millisecond over the session
     * @param bitrate      the video's bitrate in kbit/s
     * @param resolution   0 (360P) to 5 (4K)
     * @param videoCodec   VideoCodec index
     * @param h264Profile  VideoProfile index
     */
    public void calculate(double playTime, double totalTime, double averageRate, double bitrate,
                          int resolution, int videoCodec, int h264Profile) {
        double[] scores = VmosEngine.calculate(playTime, totalTime, averageRate, bitrate, resolution, videoCodec, h264Profile);
        vmosScore = scores[0];
        vmosFloor = scores[1];
        vmosCeiling = scores[2];
        vmosMean = scores[3];
    }

    public double getVmosScore() {
        return vmosScore;
    }

    public double getVmosFloor() {
        return vmosFloor;
    }

    public double getVmosCeiling() {
        return vmosCeiling;
    }

    public double getVmosMean() {
        return vmosMean;
    }
}
