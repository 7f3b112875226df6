package mlab.android.speedvideo.sdk.metrics;

/**
 * The index set that holds all the data calculated by VMOSRecorder.
 */
public final class VMOSIndexSet implements IndexSet {
    /**
     * Vmos score
     */
    private double vmosScore;

    /**
     * vMOS floor
     */
    private double vmosFloor;

    /**
     * vMOS ceiling
     */
    private double vmosCeiling;

    /**
     * vMOS mean
     */
    private double vmosMean;
    /**
     * Downlink rate over the played part, in kilobits per second
     */
    private int playedDownlinkRate;

    /**
     * Play time
     */
    private int playTime;

    /**
     * Average rate of the played media
     */
    private double averageRate;

    /**
     * Resolution label, such as 360P or 4K
     */
    private String resolutionLabel;

    /**
     * The recorder argument is not kept. Scores, ratio and rates start at 0 and the label starts
     * at null.
     */
    public VMOSIndexSet(VMOSRecorder vmosRecorder) {
        // Nothing needs to be done
    }

    /**
     * @return the vmosScore
     */
    public final double getVmosScore() {
        return vmosScore;
    }

    /**
     * @param resolutionLabel the resolutionLabel to set
     */
    public final void setResolutionLabel(String resolutionLabel) {
        // Left null when the resolution is above 2160 or negative.
        this.resolutionLabel = resolutionLabel;
    }

    /**
     * @param vmosScore the vmosScore to set
     */
    public final void setVmosScore(double vmosScore) {
        // Stays 0 when the vMOS library check fails or the input data is invalid.
        this.vmosScore = vmosScore;
    }


    /**
     * @param playedDownlinkRate the playedDownlinkRate to set
     */
    public final void setPlayedDownlinkRate(int playedDownlinkRate) {
        // -1 when the played bytes or the play time are not positive.
        this.playedDownlinkRate = playedDownlinkRate;
    }

    /**
     * @return the vmosFloor
     */
    public final double getVmosFloor() {
        return vmosFloor;
    }

    /**
     * @param vmosFloor the vmosFloor to set
     */
    public final void setVmosFloor(double vmosFloor) {
        this.vmosFloor = vmosFloor;
    }

    /**
     * @param playTime the playTime to set
     */
    public final void setPlayTime(int playTime) {
        // Milliseconds, including eight times the ping time; 0 when the raw play time is out of
        // range.
        this.playTime = playTime;
    }

    /**
     * @return the vmosCeiling
     */
    public final double getVmosCeiling() {
        return vmosCeiling;
    }


    /**
     * @param vmosCeiling the vmosCeiling to set
     */
    public final void setVmosCeiling(double vmosCeiling) {
        this.vmosCeiling = vmosCeiling;
    }

    /**
     * @return the vmosMean
     */
    public final double getVmosMean() {
        return vmosMean;
    }

    /**
     * @param vmosMean the vmosMean to set
     */
    public final void setVmosMean(double vmosMean) {
        this.vmosMean = vmosMean;
    }

    /**
     * @return the playedDownlinkRate
     */
    public final int getPlayedDownlinkRate() {
        return playedDownlinkRate;
    }

    /**
     * @param averageRate the averageRate to set
     */
    public final void setAverageRate(double averageRate) {
        // Bytes per millisecond, rounded to 3 decimal places.
        this.averageRate = averageRate;
    }

    /**
     * @return the playTime
     */
    public final int getPlayTime() {
        return playTime;
    }

    /**
     * @return the averageRate
     */
    public final double getAverageRate() {
        return averageRate;
    }

    /**
     * @return the resolutionLabel
     */
    public final String getResolutionLabel() {
        return resolutionLabel;
    }
}
