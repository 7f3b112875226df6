package com.huawei.mlab.vmos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.mlab.vmos.param.DeviceNetParams;

import java.util.Map;

import mlab.android.speedvideo.sdk.upload.UploadCallback;
import mlab.android.speedvideo.sdk.upload.VideoRecordsUploader;

/**
 * vMOS measurement of a player page: the time from the play request (setBeginTime) to the first
 * frame, the download speed that the player saw then, and DeviceUtils' device and network
 * values, posted as one record under the page's access id (which the play URL carries as
 * AccessID). A play whose first frame does not come within the timeout is posted as failed.
 */
public class VMosUtil {

    private static final String TAG = "VMosUtil";
    /** The app's QoE upload address, as VideoSpeedMonitor uses it. */
    private static final String UPLOAD_URL = "https://203.0.113.45/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload";
    private static final String TABLE = "vmos_guangdong_export";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DeviceUtils deviceUtils;
    private volatile DeviceNetParams deviceNetParams;
    private String accessId;

    private long beginTime;
    private String url;
    private long bitrate;
    private String cid;
    /** Milliseconds from the play request to the first frame; -1 until the first frame. */
    private long initBufferTime = -1;
    private String dlSpeed;
    private boolean timedOut;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            timedOut = true;
            postParams();
        }
    };

    public VMosUtil(Context context) {
        deviceUtils = new DeviceUtils();
        deviceUtils.getAllDeviceParams(new DeviceUtils.DeviceParamsListener() {
            @Override
            public void onDeviceParams(DeviceNetParams params) {
                deviceNetParams = params;
            }
        });
    }

    /**
     * One id for this page's plays, made from the IMEI and the time on first use.
     */
    public String getAccessId() {
        if (accessId == null && deviceUtils != null) {
            accessId = deviceUtils.getAccessID();
        }
        return accessId;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Starts measuring a play that the player has just been given; without a first frame within
     * timeout milliseconds it is posted as failed.
     */
    public void calculateAfterPlayerInit(String url, long bitrate, long timeout, String cid) {
        this.url = url;
        this.bitrate = bitrate;
        this.cid = cid;
        this.initBufferTime = -1;
        this.dlSpeed = null;
        this.timedOut = false;
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeout);
    }

    /**
     * The first frame: the initial buffering ends here, at the player's current download speed.
     */
    public void calculateStallingDlSpeed(EMVideoView videoView) {
        handler.removeCallbacks(timeoutTask);
        if (beginTime > 0) {
            initBufferTime = System.currentTimeMillis() - beginTime;
        }
        dlSpeed = String.valueOf(videoView.getNetSpeed());
    }

    public void cancelCalculate() {
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Posts the measured play in the background; a play is posted once.
     */
    public void postParams() {
        if (url == null) {
            return;
        }
        JsonArray data = new JsonArray();
        add(data, "AccessID", getAccessId());
        add(data, "ContentId", cid);
        add(data, "VideoURL", url);
        add(data, "BitRate", String.valueOf(bitrate));
        add(data, "InitialBufferingDuration", String.valueOf(initBufferTime));
        add(data, "DlSpeed", dlSpeed);
        add(data, "PlaySuccessFlag", String.valueOf(!timedOut && initBufferTime >= 0));
        DeviceNetParams params = deviceNetParams;
        if (params != null) {
            for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(params).getAsJsonObject().entrySet()) {
                add(data, entry.getKey(), entry.getValue().getAsString());
            }
        }
        JsonObject record = new JsonObject();
        record.add("data", data);
        record.addProperty("table", TABLE);
        record.addProperty("database", "remoteqoe");
        final String json = record.toString();
        url = null;
        new Thread() {
            @Override
            public void run() {
                new VideoRecordsUploader(json, UPLOAD_URL).upload(new UploadCallback() {
                    @Override
                    public void onResult(int result) {
                        Log.d(TAG, "vMOS record upload " + (result == 1 ? "succeeded" : "failed"));
                    }
                });
            }
        }.start();
    }

    public void clear() {
        cancelCalculate();
        if (deviceUtils != null) {
            try {
                deviceUtils.clear();
            } catch (Exception e) {
                Log.e(TAG, "clear", e);
            }
            deviceUtils = null;
        }
    }

    /**
     * One entry of the record, as VideoInfoNew writes them; a null value is left out.
     */
    private static void add(JsonArray data, String name, String value) {
        if (value == null) {
            return;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("name", name);
        entry.addProperty("type", "String");
        entry.addProperty("value", value);
        data.add(entry);
    }
}
