package mlab.android.speedvideo.sdk.metrics;

import android.util.Log;

import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.core.LibraryLoader;
import mlab.android.speedvideo.sdk.metrics.report.VMOSCalculator;
import mlab.android.speedvideo.sdk.recorders.Recorder;
import mlab.android.speedvideo.sdk.upload.UploadContext;

/***
 * Calculates the vMOS index set from the basic and ping index sets
 */
public class VMOSRecorder implements Recorder {

    private static final String TAG = VMOSRecorder.class.getName();

    /**
     * Index set that hold all information calculated from this Recorder
     */
    private VMOSIndexSet vmosIndexSet = new VMOSIndexSet(this);

    /**
     * Index set from the buffer state
     */
    private BasicIndexSet basicIndexSet;
    /**
     * Index set that pingIndexSet from ping Recorder
     */
    private PingIndexSet pingIndexSet;

    // play times above this are treated as invalid
    private static long maxPlayTime = 600000;
    // weight of the ping time added to the play time
    private static long playTimeWeight = 8;

    /**
     * vMOS engine
     */
    private VMOSCalculator vmosCalculator = new VMOSCalculator();

    /**
     * Information related to the given video
     */
    private SVInitInfo initInfo = new SVInitInfo();

    // play time plus the weighted ping time, 0 if the play time is out of range
    private int computePlayTime() {
        // Times are in milliseconds, since callers divide by 1000 for seconds, so 600000 is ten
        // minutes. Example: a play time of 1500 and a ping of 40 give 1500 + 8 * 40 = 1820.
        long playTime = basicIndexSet.getCreateToPlayTime();
        if (playTime <= 0 || playTime > maxPlayTime) {
            return 0;
        } else {
            return (int) (playTime + playTimeWeight * pingIndexSet.getPingTime());
        }
    }

    private int computeTotalTime() {
        long totalTime = basicIndexSet.getTotalTime();
        // A total that is not positive becomes 0, which computeAverageRate treats as no rate.
        if (totalTime <= 0) {
            return 0;
        } else {
            return (int) (totalTime);
        }
    }

    private double computeAverageRate() {
        long totalBytes = basicIndexSet.getTotalBytes();
        int totalTime = computeTotalTime();
        // Zero bytes is allowed and gives 0. Negative bytes or no total time also give 0.
        if (totalTime <= 0 || totalBytes < 0) {
            return 0;
        }
        // Bytes per millisecond rounded to 3 places, e.g. 2,500,000 bytes over 10000 ms gives
        // 250.0.
        return UploadContext.roundDouble(((double) totalBytes / totalTime), 3);
    }

    /**
     * @return Index set that held all information calculated from this
     * Recorder
     */
    public final VMOSIndexSet getVmosIndexSet() {
        return vmosIndexSet;
    }

    /**
     * Calculate MOS for a video having the provided information.
     *
     * @param bufferState  -- buffer state holding the basic index set
     * @param pingRecorder -- PingRecorder that
     *                       hold ping time information
     */
    public final void calcVMOS(
    		BufferState bufferState, 
    		PingRecorder pingRecorder ) {
    	
    	// Null inputs keep the previous vmosIndexSet. Every other path replaces it, even when only
    	// the resolution label could be filled.
    	if (bufferState == null || pingRecorder == null) {
			Log.e(TAG, "VMOSIndexSetRecorder onComplete input params are null");
			return;
		}
    	
    	this.basicIndexSet = (BasicIndexSet)bufferState.getIndexSet();
    	this.pingIndexSet = (PingIndexSet)pingRecorder.getPingIndexSet();
    	
        // Results are built in a fresh set and assigned only after all its fields are set.
        VMOSIndexSet vmosIndexSetTemp = new VMOSIndexSet(this);
        if (initInfo == null) {
            Log.e(TAG, "VMOSCalculator calcVMOS svInitInfo is null");
        } else if (basicIndexSet == null) {
            Log.e(TAG, "VMOSCalculator calcVMOS basicIndexSet is null");
        } else {
            int height = initInfo.getHeight();
            int width = initInfo.getWidth();
            double bitrate = initInfo.getBitrate();
            // Takes the shorter side when the video is portrait (height > width > 0), otherwise
            // the height. Examples: 1920x1080 gives 1080, and 1080 wide by 1920 high also gives
            // 1080.
            int actualResolution = height > width && width > 0 ? width : height;
            int ABRResolution = -1;
            int videoCodec = initInfo.getVideoCodec().getIndex();
            int h264Profile = initInfo.getVideoProfile().getIndex();
            int createToPlayTime = basicIndexSet.getCreateToPlayTime();
            // Each bucket includes its upper bound. Values above 2160 or below 0 keep
            // ABRResolution -1 and get no label.
            if (actualResolution <= 360 && actualResolution >= 0) {
                ABRResolution = 0;
                vmosIndexSetTemp.setResolutionLabel("360P");
            } else if (actualResolution <= 480 && actualResolution > 360) {
                ABRResolution = 1;
                vmosIndexSetTemp.setResolutionLabel("480P");
            } else if (actualResolution <= 720 && actualResolution > 480) {
                ABRResolution = 2;
                vmosIndexSetTemp.setResolutionLabel("720P");
            } else if (actualResolution <= 1080 && actualResolution > 720) {
                ABRResolution = 3;
                vmosIndexSetTemp.setResolutionLabel("1080P");
            } else if (actualResolution <= 1440 && actualResolution > 1080) {
                ABRResolution = 4;
                vmosIndexSetTemp.setResolutionLabel("2K");
            } else if (actualResolution <= 2160 && actualResolution > 1440) {
                ABRResolution = 5;
                vmosIndexSetTemp.setResolutionLabel("4K");
            }

            // A resolution of 100 or less is rejected here even though the first bucket accepted
            // it, so only the label is stored.
            if (createToPlayTime <= 0 || actualResolution <= 100 || bitrate <= 0) {
                Log.e(TAG, "VMOSCalculator calcVMOS data not valid [createToPlayTime: "
                        + createToPlayTime + ", actualResolution:" + actualResolution
                        + ", bitrate:" + bitrate + "]");
            } else {
                double playTime = computePlayTime() / 1000.0;
                double totalTime = computeTotalTime() / 1000.0;
                double averageRate = computeAverageRate();
                // Without the native library the scores stay 0, but the downlink rate, play time and
                // average rate are still filled.
                boolean vmosCalculatorChecked = LibraryLoader.check();
                if (vmosCalculatorChecked) {
                    vmosCalculator.calculate(playTime, totalTime, averageRate, bitrate, ABRResolution, videoCodec, h264Profile);
                    vmosIndexSetTemp.setVmosScore(vmosCalculator.getVmosScore());
                    vmosIndexSetTemp.setVmosFloor(vmosCalculator.getVmosFloor());
                    vmosIndexSetTemp.setVmosCeiling(vmosCalculator.getVmosCeiling());
                    vmosIndexSetTemp.setVmosMean(vmosCalculator.getVmosMean());
                } else {
                    Log.e(TAG, "vMOS engine lib check failed or SDK not init, will not calc vMOS");
                }

                // played downlink rate;
                long playedBytes = basicIndexSet.getPlayedBytes();
                int playedDownlinkRate = -1;
                if (playedBytes <= 0) {
                    playedDownlinkRate = -1;
                } else {
                    long playTimeTemp = computePlayTime();
                    if (playTimeTemp <= 0) {
                        playedDownlinkRate = -1;
                    } else {
                        // Bytes times 8 over milliseconds gives kilobits per second, e.g.
                        // 1,000,000 bytes over 2000 ms gives 4000.
                        playedDownlinkRate = (int) ((playedBytes << 3) / playTimeTemp);
                    }
                }
                vmosIndexSetTemp.setPlayedDownlinkRate(playedDownlinkRate);

                vmosIndexSetTemp.setPlayTime(computePlayTime());
                vmosIndexSetTemp.setAverageRate(computeAverageRate());
            }
        }
        this.vmosIndexSet = vmosIndexSetTemp;
    }

    public final void setInitInfo(UploadContext context) {
        if (context != null) {
            // A context whose init info is null leaves initInfo null, which calcVMOS logs and
            // skips.
            initInfo = context.getInitInfo();
        }
    }

}
