/*
 * Feeds playback events into a video speed-measurement SDK and uploads its per-session result. A
 * session opens with onInitBufferStart, then onVideoInit records the playback start and bitrate,
 * and onRebufferStart/onRebufferEnd report stalls tagged with the latest location. onPlayComplete
 * asks the SDK for the result and closes the session. In the asynchronous callback, a session
 * played for over 30 seconds with a known bitrate is uploaded both to the SDK's server and to the
 * app's server. Permission is checked once at construction, location requests are throttled to one
 * per minute and stop after one fix, and release detaches the location listener.
 */
package com.unicom.common.utils;

import android.Manifest;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.network.HttpRequester;
import com.unicom.wotv.model.network.BaseBean;
import com.unicom.wotv.network.callback.BaseBeanCallback;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.SVResCallback;
import mlab.android.speedvideo.sdk.SVVideoResult;
import mlab.android.speedvideo.sdk.SpeedSDKAgent;

import okhttp3.Call;
import pub.devrel.easypermissions.EasyPermissions;

public class VideoSpeedMonitor {

    /**
     * Latest fix delivered by LocationReceiver. It is null until the first fix arrives, and until
     * then reports keep the coordinates already stored in locationInfo.
     */
    private BDLocation lastLocation;

    /**
     * Decided once in the constructor and never rechecked, so granting permission later does not
     * enable the monitor; when false, every SDK call is skipped.
     */
    private boolean hasPermission = false;

    /**
     * Marks an open measurement session: set by onInitBufferStart, cleared by onPlayComplete, and
     * required by every other reporting method.
     */
    private boolean bufferStarted = false;

    private LocationClient locationClient;

    /**
     * Reused across reports, so values set by one call persist into the next.
     */
    private LocationInfo locationInfo = new LocationInfo();

    private String tag = "SpeedSDKAgent";

    /**
     * Start time of the last location request; the initial 0 lets the first request through.
     */
    private long lastLocateTime = 0;

    private long playStartTime = 0;

    /**
     * Subtracted from playStartTime to give RealInitBufferTime at completion.
     */
    private long initBufferTime = 0;

    /**
     * Defaults to true, so a session whose init info was never passed to the SDK still uploads.
     */
    private boolean hasBitrate = true;

    private LocationReceiver receiver;

    private HttpRequester httpClient;

    private Context context;

    public VideoSpeedMonitor(){
        super();

        context = WOTVApplication.getInstance();

        httpClient = new HttpRequester(tag);

        //初始化百度地图API
        locationClient = new LocationClient(context);
        initLocationClient();

        //检查权限
        if(EasyPermissions.hasPermissions(context, new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION
        })){
            // hasPermissions is true only when all three permissions are granted, so lacking any
            // one disables the whole monitor.
            hasPermission = true;
            LogUtils.info(tag,"有权限");
        }else{
            LogUtils.info(tag,"没有权限！");
            hasPermission = false;
        }
    }

    private void initLocationClient(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
        option.setIsNeedAddress(true);// 需要地址信息
        option.setOpenGps(true);// 使用gps
        // No notification is sent for each GPS fix. Because the receiver also stops the client
        // after its first fix, each start yields a single location.
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);// 需要地址描述
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        receiver = new LocationReceiver();
        locationClient.registerLocationListener(receiver);
    }

    /**
     * Throttles starts to one per 60 000 ms; a call within a minute of the last start does
     * nothing, even if that start never produced a fix.
     */
    public void requestLocation(){
        //防止太频繁的定位
        if(System.currentTimeMillis() - lastLocateTime > 60*1000){
            locationClient.start();
            lastLocateTime = System.currentTimeMillis();
        }
    }

    //开始预加载
    public void onInitBufferStart(){
        try{
            // A second call while a session is open is ignored, so initBufferTime stays at the
            // first buffer start.
            if(hasPermission && !bufferStarted){
                SpeedSDKAgent.onInitBufferStart(context);
                initBufferTime = System.currentTimeMillis();

                requestLocation();

                bufferStarted = true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //手动上传卡顿
    public void reportNetworkInfo(String eventDesc){
        try{
            if(hasPermission && bufferStarted){
                // If no fix has arrived yet, the previous coordinates are sent, which are 0.0
                // before any fix.
                if(lastLocation != null){
                    locationInfo.setLatitude(lastLocation.getLatitude());
                    locationInfo.setLongitude(lastLocation.getLongitude());
                }
                locationInfo.setEventDesc(eventDesc);

                // Gson uses the LocationInfo field names as JSON keys. Remark is never set here,
                // and Gson omits null fields by default.
                Gson gson = new Gson();
                String json = gson.toJson(locationInfo);

                SpeedSDKAgent.onTriggerNetworkinfoEvent(context, json);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }



    public void onVideoInit(SVInitInfo svInitInfo){
        try{
            // Recorded before the checks, so the playback clock restarts on every call even when
            // nothing reaches the SDK.
            playStartTime = System.currentTimeMillis();
            if(hasPermission && svInitInfo != null && bufferStarted){
                // A bitrate of 0 or less blocks both uploads at completion.
                hasBitrate = svInitInfo.getBitrate() > 0;

                SpeedSDKAgent.onVideoInitInfo(context, svInitInfo);

                SpeedSDKAgent.onPlayStart(context);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onRebufferStart(){
        try{
            if(hasPermission && bufferStarted){
                // The stall is reported with the stored location before the SDK is told
                // rebuffering started, and a new fix is then requested for later reports.
                reportNetworkInfo("开始卡顿");

                SpeedSDKAgent.onRebufferStart(context);
                requestLocation();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onRebufferEnd(){
        try{
            if(hasPermission && bufferStarted){
                // Mirrors onRebufferStart for the end of a stall.
                reportNetworkInfo("卡顿结束");

                SpeedSDKAgent.onRebufferEnd(context);
                requestLocation();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //结束当前预加载
    public void onPlayComplete(final String accessId, final String contentId, final long bufferedDuration){
        try{
            if(hasPermission){
                //保证是先调用onInitBufferStart
                if(bufferStarted){
                    // The SDK builds the result asynchronously. The callback reads playStartTime,
                    // initBufferTime and hasBitrate when it runs, not when onPlayComplete was
                    // called.
                    SpeedSDKAgent.onVideoComplete(context, new SVResCallback<SVVideoResult>() {
                        @Override
                        public void onSuccess(SVVideoResult svVideoResult, int function_id, Map result_message) {
                            try{
                                // Measured from the last onVideoInit to the moment the result
                                // arrives, and it must exceed 30 000 ms, so exactly 30 seconds is
                                // not uploaded.
                                long playTime = System.currentTimeMillis() - playStartTime;
                                //不足30秒不上传
                                if(playTime > 30 * 1000){
                                    if(svVideoResult != null){
                                        if(WOTVApplication.getInstance().getAccountManager() != null){
                                            // Tags the result with the login id, or with "" when
                                            // no account manager exists.
                                            svVideoResult.addUploadIndex("VipUserId", WOTVApplication.getInstance().getAccountManager().getLoginId());
                                        } else {
                                            svVideoResult.addUploadIndex("VipUserId","");
                                        }

                                        if(accessId != null){
                                            svVideoResult.addUploadIndex("AccessID", accessId);
                                            LogUtils.info(tag,"accessId："+accessId);
                                        } else {
                                            LogUtils.info(tag,"accessId为空");
                                        }

                                        svVideoResult.addUploadIndex("ContentId", contentId);

                                        LogUtils.info(tag,"已缓存的时长"+ bufferedDuration);

                                        svVideoResult.addUploadIndex("BufferedDuration", "" + bufferedDuration);

                                        // Time from buffer start to playback start; buffering at t
                                        // and onVideoInit at t + 1500 ms gives "1500".
                                        svVideoResult.addUploadIndex("RealInitBufferTime", ""+(playStartTime - initBufferTime));

                                        //log记录数据
                                        LogUtils.info(tag,"生成的探针数据："+svVideoResult.getUploadJsonContent());

                                        //修改表名uploadtable
                                        svVideoResult.changeUploadTableName("vmos_guangdong_export");

                                        //只有获得比特率才上传
                                        if(hasBitrate){
                                            SpeedSDKAgent.UploadTestResultToServerInBackground(context, svVideoResult, "https://203.0.113.45/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload");
                                            // The same JSON that went to the SDK's server is
                                            // posted to the app's server along with the content
                                            // id.
                                            uploadClientInfo(svVideoResult.getUploadJsonContent(), contentId);
                                        }
                                    }
                                } else {
                                    LogUtils.info(tag,"测试时长不够30秒不交了");
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(SVVideoResult svVideoResult, int error_code, Throwable throwable) {
                            LogUtils.info(tag,"生成探针数据失败error_code:" + error_code);
                        }
                    });

                    // Cleared right after the callback is registered, without waiting for it, so
                    // the next onInitBufferStart can open a new session at once.
                    bufferStarted = false;
                } else{
                    LogUtils.info(tag,"还没调用onInitBufferStart");
                }
            } else{
                LogUtils.info(tag,"没有权限！");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Keys and values are paired by position, so both four-element arrays must keep the same
     * order. Any exception while gathering values, such as from a null account manager, is logged
     * and nothing is sent.
     */
    private void uploadClientInfo(String strInfo, String sourceId){
        try{
            String[] keys = new String[]{
                    "strInfo",
                    "version",
                    "mobile",
                    "sourceId",
            };
            String[] values = new String[]{
                    strInfo,
                    WOTVApplication.getInstance().getDataManager().getVersion(),
                    WOTVApplication.getInstance().getAccountManager().getLoginId(),
                    sourceId
            };

            // Posted encrypted through HttpRequester; the response and any error are only logged.
            httpClient.postEncrypted("http://tv.example:8090/video/sendStrInfo", keys, values, true, new BaseBeanCallback() {
                @Override
                public void onResponse(Object response) {
                    handleBean((BaseBean) response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    LogUtils.info(tag,"上传客户端服务器失败"+ e.toString());
                }

                public void handleBean(BaseBean bean) {
                    LogUtils.info(tag,"上传客户端服务器结果：" + bean.toString());
                }
            });
        } catch (Exception e){
            LogUtils.info(tag, e.toString());
        }
    }



    public String extractIp(String strIp){
        //解析IP正则表达式
        String IP_REGEX="(2[5][0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})";
        Pattern pattern = Pattern.compile(IP_REGEX);
        Matcher matcher = pattern.matcher(strIp);
        String ip = null;
        //返回第一个匹配的IP
        while (matcher.find())
        {
            try{
                strIp.substring(matcher.start(), matcher.end());
                ip = matcher.group();
            } catch (Exception e){
                LogUtils.info("PingUtils", e.toString());
                continue;
            }
            return ip;
        }
        return ip;
    }

    /**
     * Detaches the receiver registered in initLocationClient and stops location updates.
     */
    public void release(){
        locationClient.unRegisterLocationListener(receiver);
        locationClient.stop();
    }


    /**
     * Payload for manual stall reports, serialized by Gson in reportNetworkInfo; the capitalized
     * field names become the JSON keys.
     */
    public class LocationInfo{
        //经纬度
        private double Longitude;
        private double Latitude;
        //备注
        private String Remark;
        //事件描述
        private String EventDesc;

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getEventDesc() {
            return EventDesc;
        }

        public void setEventDesc(String eventDesc) {
            EventDesc = eventDesc;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double longitude) {
            Longitude = longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double latitude) {
            Latitude = latitude;
        }

    }


    /**
     * Runs on each fix: it keeps the fix for the next report and stops the client, so each
     * requestLocation start yields one fix.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            lastLocation = bdLocation;
            LogUtils.debug(tag, "当前位置：" + bdLocation.getProvince() + "," + bdLocation.getCity() + "," + bdLocation.getLocationDescribe());
            //只更新一次
            locationClient.stop();
        }
    }
}
