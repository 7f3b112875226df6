/*
 * Sets up the app-wide objects once per process. onCreate publishes the instance, then builds the
 * account, settings, action-recording, upload, auth and location objects that the getters hand
 * out, and starts the analytics tracker and push handling. The getters return null until onCreate
 * has run. Token, RRS info, the exit flag and the last location are plain values that other code
 * sets; fetchStartTime fills in the server time from a background thread.
 */
package com.unicom.common;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.iflytek.wo.wotv.application.WoTvApplication;
import com.lanvezo.app.SdkTracker;
import com.umeng.message.PushAgent;
import com.unicom.common.database.DbManager;
import com.unicom.common.database.UserActionRecorder;
import com.unicom.common.database.UserActionUploader;
import com.unicom.common.model.AppConfigStore;
import com.unicom.common.model.AppInfoStore;
import com.unicom.common.model.UserInfoStore;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.pushmessage.MyPushIntentService;
import com.unicom.common.pushmessage.PushNotificationClickHandler;
import com.unicom.common.playback.AuthManager;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.wotv.model.network.RRSInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用入口：初始化数据库、崩溃处理、定位等，并持有账号、应用设置、显示模式、行为统计和播放鉴权等全局对象。
 * 语音搜索页所需的 Weex 与语音初始化由父类 WoTvApplication 完成。
 */
public class WOTVApplication extends WoTvApplication {

    private static final String TAG = "WOTVApplication";

    /**
     * Assigned in onCreate only after super.onCreate() returns, so getInstance() returns null to
     * anything that asks earlier, including code the parent class runs in its own onCreate.
     */
    private static WOTVApplication instance;

    private UserInfoStore accountManager;
    private AppInfoStore dataManager;
    private AppConfigStore modelManager;
    private UserActionRecorder eventTracker;
    private UserActionUploader sessionManager;
    private AuthManager authManager;
    private LocationClient locationClient;

    private RRSInfo rrsInfo;
    /** 本机外网 IP，鉴权与错误上报使用 */
    private String token = "";
    /** 服务器时间，yyyy-MM-dd HH:mm:ss */
    private String serverTime = "";
    private boolean pendingExit;
    private BDLocation lastLocation;

    public static WOTVApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashHandler.getInstance().init(this);
        Constants.IMAGE_CACHE_DIR = StorageManageUtils.getFileFolder("image");
        DbManager.getInstance().init(this);

        accountManager = new UserInfoStore(this);
        dataManager = new AppInfoStore(this);
        modelManager = new AppConfigStore(this);
        eventTracker = new UserActionRecorder();
        // The uploader and AuthManager each get their own HttpRequester, and both are tagged with
        // this class's TAG.
        sessionManager = new UserActionUploader(new HttpRequester(TAG), this);
        authManager = new AuthManager(this, new HttpRequester(TAG));
        locationClient = new LocationClient(this);
        // SdkTracker.init keeps only its first call, so the package name becomes the tracker's app
        // key for the whole process; SdkTracker.getInstance() stays null until this line has run.
        SdkTracker.init(this, getPackageName());
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationClickHandler(new PushNotificationClickHandler());
        pushAgent.setPushIntentServiceClass(MyPushIntentService.class);
    }

    public UserInfoStore getAccountManager() {
        return accountManager;
    }

    public AppInfoStore getDataManager() {
        return dataManager;
    }

    public AppConfigStore getModelManager() {
        return modelManager;
    }

    public UserActionRecorder getEventTracker() {
        return eventTracker;
    }

    public UserActionUploader getSessionManager() {
        return sessionManager;
    }

    public AuthManager getAuthManager() {
        return authManager;
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }

    public RRSInfo getRrsInfo() {
        return rrsInfo;
    }

    public void setRrsInfo(RRSInfo rrsInfo) {
        this.rrsInfo = rrsInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getServerTime() {
        return serverTime;
    }

    public boolean isPendingExit() {
        return pendingExit;
    }

    public void setPendingExit(boolean pendingExit) {
        this.pendingExit = pendingExit;
    }

    public BDLocation getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(BDLocation lastLocation) {
        this.lastLocation = lastLocation;
    }

    /** 读取设备号，账号里还没有时保存 */
    public void initPhoneInfo() {
        // TextUtils.isEmpty treats null and "" alike, so an id that is already stored is kept and
        // the device number is read only when none is stored. This needs onCreate to have built
        // accountManager first.
        if (TextUtils.isEmpty(accountManager.getUserDeviceId())) {
            accountManager.setUserDeviceId(DeviceNetworkUtils.getDeviceNumber(this));
        }
    }

    /** 退出时上传未提交的行为记录 */
    public void reportSessionEnd(boolean forceUpload, boolean needLogin) {
        try {
            // Any exception from the upload is logged through CrashHandler and not rethrown, so
            // the caller's exit path carries on.
            sessionManager.uploadActions(forceUpload, null);
        } catch (Exception e) {
            CrashHandler.getInstance().logException(TAG, e);
        }
    }

    /** 从服务器应答的 Date 头取得服务器时间 */
    public void fetchStartTime() {
        // The request blocks on the network, so it runs on its own thread. Until a response with a
        // usable Date header has been handled, getServerTime keeps returning its previous value,
        // which is "" at first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A HEAD request to Constants.SERVER_HOST through the shared OkHttp client,
                    // since only the response headers are needed.
                    Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(Constants.SERVER_HOST).head().build()).execute();
                    // OkHttp's getDate returns null when the header is absent or cannot be parsed,
                    // and in that case serverTime is left unchanged.
                    Date date = response.headers().getDate("Date");
                    response.close();
                    if (date != null) {
                        // SimpleDateFormat uses the device's default time zone, so the header's
                        // GMT time is stored as local wall-clock time.
                        serverTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
                    }
                } catch (Exception e) {
                    // Any failure, such as having no network, is logged, and serverTime stays as
                    // it was.
                    CrashHandler.getInstance().logException(TAG, e);
                }
            }
        }).start();
    }
}
