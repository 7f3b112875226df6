/*
 * Turns the recorders' collected metrics into one VideoInfoNew record and sends JSON records to
 * upload servers on background threads. uploadJson chooses the targets from SVConfig flags: a
 * primary server, an alternate one with database and table names rewritten, or both.
 * uploadJsonToServer checks the address and length, and DataFilter when filtering is on, before
 * starting an UploadThread. Each send returns at once, and the outcome is only logged by
 * UploadResultListener under TAG.
 */
package mlab.android.speedvideo.sdk.upload;

import android.util.Log;

import mlab.android.speedvideo.sdk.SVConfig;
import mlab.android.speedvideo.sdk.metrics.BaseIndexSetRecorder;
import mlab.android.speedvideo.sdk.metrics.BufferState;
import mlab.android.speedvideo.sdk.metrics.CellMetricsHolder;
import mlab.android.speedvideo.sdk.metrics.PingRecorder;
import mlab.android.speedvideo.sdk.metrics.UEIndexSetRecorder;
import mlab.android.speedvideo.sdk.metrics.VMOSRecorder;

/**
 * 数据上传
 */
public class UploadEncapsulation {

	/**
	 * Also the log tag used by UploadResultListener.
	 */
	static final String TAG = UploadEncapsulation.class.getName();

	/**
	 * Keeps no reference to uploadContext, and the methods here are static; a null argument throws
	 * NullPointerException.
	 */
	public UploadEncapsulation(UploadContext uploadContext) {
		super();
		uploadContext.getContext();
	}

	/**
	 * Copies values from each recorder into a new record in a fixed order: basic buffer indices,
	 * location, ping, device, VMOS, then network detail. Every parameter, and each index set its
	 * getters return, must be non-null. The first null or failing getter ends the copy, the error
	 * is printed and the partly filled record is still returned, so fields after the failure keep
	 * their defaults.
	 */
	public static VideoInfoNew buildVideoInfo(
			BufferState bufferState, UEIndexSetRecorder ueRecorder, 
			PingRecorder pingRecorder, VMOSRecorder vmosRecorder, 
			BaseIndexSetRecorder locationRecorder, CellMetricsHolder cellMetricsHolder) {
		VideoInfoNew videoInfo = new VideoInfoNew();
		// One try covers every copy, so moving a block earlier or later changes which fields
		// survive a failure in another block.
		try {
			// startTime / size
            videoInfo.setTmpStartCreateTime(bufferState.getBasicIndexSet().getTmpStartCreateTime());
            videoInfo.setStartCreateTime(bufferState.getBasicIndexSet().getStartCreateTime());
            videoInfo.setTotalRxBytes(bufferState.getBasicIndexSet().getTotalRxBytes());
            videoInfo.setPlayRxBytes(bufferState.getBasicIndexSet().getPlayRxBytes());
            videoInfo.setDlSpeedForPlay(bufferState.getBasicIndexSet().getDlSpeedForPlay());
            videoInfo.setDLSpeedForTotalProcessFromCreate(bufferState.getBasicIndexSet().getDLSpeedForTotalProcessFromCreate());
            videoInfo.setFirstBufRxBytesFromCreateOTT(bufferState.getBasicIndexSet().getFirstBufRxBytesFromCreateOTT());
            videoInfo.setStopPlayTime(bufferState.getBasicIndexSet().getStopPlayTime());
            videoInfo.setStartPlayTime(bufferState.getBasicIndexSet().getStartPlayTime());
            videoInfo.setDlSpeedForPlayUserPercept(bufferState.getBasicIndexSet().getDlSpeedForPlayUserPercept());
            videoInfo.setDLSpeedForTotalProcessFromCreateUserPercept(bufferState.getBasicIndexSet().getDLSpeedForTotalProcessFromCreateUserPercept());
            videoInfo.setCreate_to_play_timeOTT(bufferState.getBasicIndexSet().getCreate_to_play_timeOTT());
            videoInfo.setInitEndDLSpeed(bufferState.getBasicIndexSet().getInitEndDLSpeed());
            videoInfo.setCreateToPlayLatency(bufferState.getBasicIndexSet().getCreateToPlayLatency());
            videoInfo.setFirstBufRxBytesFromCreate(bufferState.getBasicIndexSet().getFirstBufRxBytesFromCreate());
            videoInfo.setBufferEndTime4Seconds(bufferState.getBasicIndexSet().getBufferEndTime4Seconds());
            videoInfo.setInitPeekDLSpeed4Seconds(bufferState.getBasicIndexSet().getInitPeekDLSpeed4Seconds());
            videoInfo.setCountRebufTimes(bufferState.getBasicIndexSet().getCountRebufTimes());
			videoInfo.setTotalRebufLatency(bufferState.getBasicIndexSet().getTotalRebufLatency());
            videoInfo.setMaxSingleRebufLatency(bufferState.getBasicIndexSet().getMaxSingleRebufLatency());
            videoInfo.setTotalPlayDuration(bufferState.getBasicIndexSet().getTotalPlayDuration());
            videoInfo.setPeekDlSpeed(bufferState.getBasicIndexSet().getPeekDlSpeed());
            videoInfo.setBitRate(bufferState.getBasicIndexSet().getBitRate());
            videoInfo.setVideoEncoding(bufferState.getBasicIndexSet().getVideoEncoding());
            videoInfo.setVideoDuration(bufferState.getBasicIndexSet().getVideoDuration());
            videoInfo.setVideoSize(bufferState.getBasicIndexSet().getVideoSize());
            videoInfo.setHeight(bufferState.getBasicIndexSet().getHeight());
            videoInfo.setWidth(bufferState.getBasicIndexSet().getWidth());
            videoInfo.setVideoURL(bufferState.getBasicIndexSet().getVideoURL());
            videoInfo.setPlaySuccessFlag(bufferState.getBasicIndexSet().getPlaySuccessFlag());
            videoInfo.setVideoURL(bufferState.getBasicIndexSet().getVideoURL());
			videoInfo.setOriginalURL(bufferState.getBasicIndexSet().getOriginalURL());

			// gps
			videoInfo.setGPSLatitude(locationRecorder.getLocationInfo().getGPSLatitude());
			videoInfo.setGPSLongitude(locationRecorder.getLocationInfo().getGPSLongitude());
			videoInfo.setBaiduLat(locationRecorder.getLocationInfo().getBaiduLat());
			videoInfo.setBaiduLon(locationRecorder.getLocationInfo().getBaiduLon());
			videoInfo.setCity(locationRecorder.getLocationInfo().getCity());
			videoInfo.setProvince(locationRecorder.getLocationInfo().getProvince());
			videoInfo.setCountry(locationRecorder.getLocationInfo().getCountry());
			videoInfo.setStreet(locationRecorder.getLocationInfo().getStreet());

			// A null pingRecorder or ping index set stops the copy here, leaving the device, VMOS
			// and network fields unset.
			videoInfo.setPingNumBytesVideoServerAvgRTT(pingRecorder.getPingIndexSet().getPingTime());
			videoInfo.setNumBytesVideoServerIPs(pingRecorder.getPingIndexSet().getIp());
			videoInfo.setFirstReachableHopIp(pingRecorder.getPingIndexSet().getFirstReachableHopIp());
			videoInfo.setFirstReachableHopAvgRtt(pingRecorder.getPingIndexSet().getFirstHopDelay());
			videoInfo.setVideoServerISPName(pingRecorder.getPingIndexSet().getFirstHopAddress());

			videoInfo.setAPPVersionName(ueRecorder.getUEIndexSet().getAppId());
			videoInfo.setIMEI(ueRecorder.getUEIndexSet().getDeviceId());
			videoInfo.setUEModel(ueRecorder.getUEIndexSet().getDeviceModel());
			videoInfo.setOSNum(ueRecorder.getUEIndexSet().getOsVersion());
			videoInfo.setNetworkType(ueRecorder.getUEIndexSet().getCarrier());
			videoInfo.setPLMN(ueRecorder.getUEIndexSet().getNetworkOperator());
			videoInfo.setNetworkOperatorName(ueRecorder.getUEIndexSet().getMacAddress());
			videoInfo.setLAC(ueRecorder.getUEIndexSet().getAndroidId());
			videoInfo.setCellSignalStrength(ueRecorder.getUEIndexSet().getSimState());
			videoInfo.setSINR(ueRecorder.getUEIndexSet().getSignalStrength());
			videoInfo.setENodeBID(ueRecorder.getUEIndexSet().getCpuCores());
			videoInfo.setLocalCellID(ueRecorder.getUEIndexSet().getRamSize());
			videoInfo.setIMSI(ueRecorder.getUEIndexSet().getImsi());
			videoInfo.setUEIP(ueRecorder.getUEIndexSet().getSubscriberKey());
			videoInfo.setAPN(ueRecorder.getUEIndexSet().getScreenResolution());
			videoInfo.setMCC(ueRecorder.getUEIndexSet().getNetworkType());
			videoInfo.setMNC(ueRecorder.getUEIndexSet().getCellSignal());
			videoInfo.setUEResolution(ueRecorder.getUEIndexSet().getUeType());
			videoInfo.setCellID(ueRecorder.getUEIndexSet().getUniqueId());

			// VMOS Part
			videoInfo.setVMOS4Seconds(vmosRecorder.getVmosIndexSet().getVmosScore());
			// The VMOS values all come from one index set read through repeated getVmosIndexSet
			// calls.
			videoInfo.setSQuality4Seconds(vmosRecorder.getVmosIndexSet().getVmosFloor());
			videoInfo.setSLoading4Seconds(vmosRecorder.getVmosIndexSet().getVmosCeiling());
			videoInfo.setSStalling4Seconds(vmosRecorder.getVmosIndexSet().getVmosMean());
			videoInfo.setInitialBufferingDownlinkRateUserperceived4Seconds(vmosRecorder.getVmosIndexSet().getPlayedDownlinkRate());
			videoInfo.setInitialBufferingDurationUserPercept4Seconds(vmosRecorder.getVmosIndexSet().getPlayTime());
			videoInfo.setStallingRatio(vmosRecorder.getVmosIndexSet().getAverageRate());
			videoInfo.setQuality(vmosRecorder.getVmosIndexSet().getResolutionLabel());

			// NetworkInfo
			videoInfo.setNetworkInfoDetail(cellMetricsHolder.getNetworkInfoProvider().getNetworkInfoDetail());
		} catch (Exception e) {
			// Errors are only printed; the caller gets the record either way and cannot tell a
			// full copy from a partial one.
			e.printStackTrace();
		}
		return videoInfo;
	}

	/**
	 * The two flags are independent, so with both on, the same record is sent twice on two
	 * threads, once as given and once rewritten.
	 */
	public static void uploadJson(String json) {
		boolean debugRun = SVConfig.ENABLE_DATA_UPLOAD;
		if (debugRun) {
			uploadJsonToServer(json, "https://www.upload.example/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload");
		}

		if (SVConfig.ENABLE_DATA_UPLOAD_TO_ALTERNATE_IP) {
			String serverAddr = SVConfig.ALTERNATE_SERVER_ADDRESS;
			// String.replace swaps every occurrence anywhere in the JSON, values included. json
			// must be non-null on this path, since replace runs before any check.
			String replaced = json.replace("remoteqoe", SVConfig.DB_NAME).replace("clean_videoinfocollection_export", SVConfig.DB_TABLE_NAME);
			uploadJsonToServer(replaced, serverAddr);
		}
	}

	public static void uploadJsonToServer(String json, String serverAddress) {
		// An address must begin with "http", which admits both http and https; otherwise the
		// record is dropped with an error log.
		if (serverAddress == null || !serverAddress.startsWith("http")) {
			Log.e(TAG, "UploadEncapsulation uploadJsonInBackGround - server address not valid: " + serverAddress);
			return;
		}
		// Null and anything under 100 characters, such as a 99-character string, are dropped and
		// logged without sending.
		if (json == null || json.length() < 100) {
			Log.e(TAG, "UploadEncapsulation uploadJsonInBackGround - uploadContent is not valid: " + json);
			return;
		}
		// With filtering off, every record that passed the checks is sent; with it on, only those
		// DataFilter.isAcceptable approves. Each send gets its own thread, so this returns before
		// the upload finishes and gives the caller no result.
		if (!SVConfig.ENABLE_DATA_FILTER || DataFilter.isAcceptable(json)) {
			new UploadThread(json, serverAddress).start();
		} else {
			Log.e(TAG, "UploadEncapsulation uploadJsonInBackGround data filter enabled, this record is deprecated and will not be uploaded!");
		}
	}
}
