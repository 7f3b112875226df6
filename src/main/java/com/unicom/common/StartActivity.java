/*
 * Runs the launch screen. On create it applies version-upgrade steps, records install or startup
 * actions, posts an encrypted request for startup data and schedules navigation for 2800 ms later.
 * The request callback fills the shared fields initMessage, adImageUrl and adPageUrl, and writes
 * parts of the response to the JSON cache and the account store. navigateToNextPage reads those
 * fields later, so whatever has arrived when the delayed task runs decides the next screen and its
 * extras. When a GIF has been saved locally, it replaces the intro image.
 */
package com.unicom.common;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.statusbar.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.database.CacheKeys;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.database.UserLoginActionManager;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.utils.CryptoUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.InterfaceLogger;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.network.callback.InitMessageCallback;
import com.unicom.wotv.controller.account.LoginActivityV2;
import com.unicom.wotv.controller.main.ADActivity;
import com.unicom.wotv.controller.main.TVMainActivity;
import com.unicom.wotv.controller.main.WelcomeActivity;
import com.unicom.wotv.model.network.InitMessageData;
import com.unicom.wotv.model.network.UserInfo;
import com.unicom.wotvvertical.ui.PortMainActivity;
import com.unicom.wotvvertical.ui.login.LoginActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.Call;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class StartActivity extends BaseActivity {

    final private String logTag = StartActivity.class.getSimpleName();
    @BindView(R.id.start_page_intro_gif)
    GifImageView mGifImageView;
    private InitMessageData initMessage;
    private HttpRequester requestHelper;
    private UserLoginActionManager eventTracker;
    /**
     * Set only by handleVersionUpgrade, when the installed version code differs from the stored
     * one.
     */
    private boolean isVersionUpgraded = false;
    /**
     * Set when the stored code from before the upgrade is below 18. Together with
     * isVersionUpgraded, this sends the non-vertical model to WelcomeActivity.
     */
    private boolean isLegacyVersion = false;
    /**
     * Filled from the response's ad page. When it is non-empty at navigation time, a logged-in
     * non-vertical user goes to ADActivity instead of TVMainActivity.
     */
    private String adImageUrl;
    private String adPageUrl;
    private JsonCacheStore configStore;
    private Handler handler;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);


        // The status bar is tinted only in the vertical model. API 23 and up gets a white bar with
        // light-status-bar styling; older versions get a plain black bar.
        if (WOTVApplication.getInstance().getModelManager().isVertical()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.setLightStatusBarColor(this, this.getResources().getColor(R.color.common_white), true);
            } else {
                StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.common_black));
            }
        }
        // Binding must come before loadLocalStartGif, which writes into mGifImageView.
        ButterKnife.bind(this);

        requestHelper = new HttpRequester(logTag);
        eventTracker = new UserLoginActionManager();

        // Resets the day's charge value to "0" on every launch.
        OrderRecordManager.todayCharge = "0";
        configStore = new JsonCacheStore();

        if (LogUtils.isDebug) {
            InterfaceLogger.getInstance().updateTimeStamp();
        }

        WOTVApplication.getInstance().getAuthManager().authenticate();

        //处理升级后首次登陆流程
        handleVersionUpgrade();
        //获取初始页面信息，用于广告展示等
        requestInitMessage();

        // The handler is kept in a field so that onDestroy can remove the pending navigation. The
        // 2800 ms delay is the only window the network response has to land before its data is
        // used.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                navigateToNextPage();
            }
        }, 2800);

        //本地启动图替换
        loadLocalStartGif();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 版本检测
     */
    private void handleVersionUpgrade() {
        //版本升级操作
        if (isUpgradeNeeded()) {
            isVersionUpgraded = true;

            // These thresholds compare against the code stored by the previous run, because
            // setVersionCode runs last. For example, a stored 3 runs all four blocks, while a
            // stored 50 runs only the skin block.
            if (WOTVApplication.getInstance().getDataManager().getVersionCode() <= 4) {

                if (WOTVApplication.getInstance().getAccountManager().isLoginStatus()) {
                    WOTVApplication.getInstance().getAccountManager().logout();
                }
            }


            if (WOTVApplication.getInstance().getDataManager().getVersionCode() <= 9) {
                WOTVApplication.getInstance().getDataManager().setUpdateInstallInfo(true);
            }

            //非白色皮肤时切换为白色皮肤
            if (WOTVApplication.getInstance().getDataManager().getVersionCode() <= 100) {
                if (!"white".equals(com.zhy.a.d_2.a().e())) {
                    com.zhy.a.d_2.a().a("white");
                }
            }

            // Unlike the block at or below 4, this logs out without first checking the login
            // state.
            if (WOTVApplication.getInstance().getDataManager().getVersionCode() < 18) {
                isLegacyVersion = true;
                //退出登录
                WOTVApplication.getInstance().getAccountManager().logout();
            }

            // 安装量统计
            reportInstallType();

            // 更新本地版本
            WOTVApplication.getInstance().getDataManager().setVersionCode(DeviceNetworkUtils.getAppVersionCode(StartActivity.this));

            // Version name and code are saved after reportInstallType, which needs the old stored
            // name to tell a fresh install from an over-install.
            WOTVApplication.getInstance().getDataManager().setVersion(DeviceNetworkUtils.getAppVersionName(StartActivity.this));

        } else {
            // With no version change, only the startup action is recorded. The upgrade path
            // records it too, through reportInstallType.
            reportStartup();
        }
    }

    /**
     * The vertical model branches only on login state. The other model checks, in order, the
     * legacy-upgrade flags, then login state, then whether an ad image URL arrived. initMessage is
     * attached as an extra only when the response has already set it.
     */
    private void navigateToNextPage() {
        Intent intent = null;

        if (WOTVApplication.getInstance().getModelManager().isVertical()) {
            if (WOTVApplication.getInstance().getAccountManager().isLoginStatus()) {
                intent = new Intent(StartActivity.this, PortMainActivity.class);
            } else {
                intent = new Intent(StartActivity.this, LoginActivity.class);
            }
        } else {
            // Both flags true means this launch is the first after upgrading from a stored code
            // below 18.
            if (isVersionUpgraded && isLegacyVersion) {
                intent = new Intent(this, WelcomeActivity.class);
                if (WOTVApplication.getInstance().getAccountManager().isLoginStatus() && initMessage != null) {
                    intent.putExtra("initMessage", initMessage);
                }
            } else if (WOTVApplication.getInstance().getAccountManager().isLoginStatus()) {
                // An empty or still-null ad URL falls through to TVMainActivity.
                if (!TextUtils.isEmpty(adImageUrl)) {
                    intent = new Intent(StartActivity.this, ADActivity.class);
                    intent.putExtra("image", adImageUrl);
                    intent.putExtra("page", adPageUrl);
                    if (initMessage != null) {
                        intent.putExtra("initMessage", initMessage);
                    }
                } else {
                    intent = new Intent(StartActivity.this, TVMainActivity.class);
                    if (initMessage != null) {
                        intent.putExtra("initMessage", initMessage);
                    }
                }
            } else {
                // The isStartLogin extra marks this login screen as opened from the launch flow.
                intent = new Intent(StartActivity.this, LoginActivityV2.class);
                intent.putExtra("isStartLogin", true);
                if (initMessage != null) {
                    intent.putExtra("initMessage", initMessage);
                }
            }
        }
        if (null != intent) {
            startActivity(intent);
            // Finishing removes the launch screen from the back stack, so Back does not return to
            // it.
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        // Clearing all callbacks drops the delayed navigation, so no activity is started after
        // this one is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        initMessage = null;
        mGifImageView = null;
        super.onDestroy();
    }

    private boolean isUpgradeNeeded() {

        return isAppVersionChanged();
    }

    private boolean isAppVersionChanged() {
        int value = DeviceNetworkUtils.getAppVersionCode(this);
        // A package code of 0 reports no change, so upgrade steps never run on it. For example,
        // package 20 with stored 17 returns true, and package 20 with stored 20 returns false.
        return value != 0 && value != WOTVApplication.getInstance().getDataManager().getVersionCode();
    }

    private void reportInstallType() {
        String installType;
        // An empty stored version name means no earlier run saved one, so the install type is "1";
        // otherwise it is "0".
        if (TextUtils.isEmpty(WOTVApplication.getInstance().getDataManager().getVersion())) {
            LogUtils.debug("login", "新安装");
            installType = "1";
        } else {
            LogUtils.debug("login", "覆盖安装");
            installType = "0";
        }
        eventTracker.recordInstall(102, installType);

        // The mobile-valid flag follows whether the current login id passes the phone-number
        // check.
        if (DeviceNetworkUtils.isPhoneNumber(WOTVApplication.getInstance().getAccountManager().getLoginId())) {
            WOTVApplication.getInstance().getDataManager().setMobileValid(true);
        } else {
            WOTVApplication.getInstance().getDataManager().setMobileValid(false);
        }

        reportStartup();
    }

    // 记录启动动作
    private void reportStartup() {
        eventTracker.recordAction(103);
    }


    /**
     * 请求弹窗信息
     *
     */
    private void requestInitMessage() {

        String address = "http://api.example:8090/video/3.0.0/start/queryInitMessage";
        String[] bodyKey = null;
        String[] bodyValue = null;
        String tenFiled = "";
        String versionName = "";

        // Without a login id, the mobile field is sent as an empty string.
        tenFiled = TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginId()) ? "" : WOTVApplication.getInstance().getAccountManager().getLoginId();
        versionName = DeviceNetworkUtils.getAppVersionName(this);

        // The appName value sent depends on which app_name string resource the build carries.
        String appName = "沃视频".equals(this.getString(com.asha.vrlib.R.string.app_name)) ? "woshipin" : "wotv";

        bodyKey = new String[]{"mobile", "version", "appName"};
        bodyValue = new String[]{tenFiled, versionName, appName};

        try {
            // The callback runs asynchronously. Navigation does not wait for it, so a late
            // response changes only the cache and account store, not the screen chosen.
            requestHelper.postEncrypted(address, bodyKey, bodyValue, true, new InitMessageCallback() {

                @Override
                public void onResponse(Object m) {
                    InitMessageData data = (InitMessageData) m;
                    handleInitMessage(data);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public void onError(final String status, final String message) {
                    LogUtils.info(logTag, "status:" + status + ",message:" + message);
                    // Only statuses "97", "98" and "99" show the login-expired dialog with the
                    // server message; any other status is only logged.
                    if ("98".equals(status) || "97".equals(status) || "99".equals(status)) {
                        showLoginExpiredDialog(message);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    e.printStackTrace();
                }

                /**
                 * 处理弹窗数据
                 *
                 * @param data 弹窗数据
                 */
                public void handleInitMessage(InitMessageData data) {
                    try {
                        // Any status other than "0" is ignored. The fields stay as they were and
                        // navigation uses its defaults.
                        if (data == null || !"0".equals(data.getStatus())) {
                            return;
                        }
                        if (data.getInitMessageADPage() != null) {
                            adImageUrl = data.getInitMessageADPage().getPhoneImgUrl();
                            adPageUrl = data.getInitMessageADPage().getPageUrl();
                        }
                        // initMessage is assigned only after the status check, so navigation never
                        // forwards a failed response.
                        initMessage = data;

                        Gson gson = new Gson();
                        //活动信息更新
                        if (null != data.getEvent()) {
                            WOTVApplication.getInstance().getDataManager().setShowRedpacket(data.getEvent().isRedPack());
                            // Event, RRS info and system params are each stored as their full Gson
                            // serialization under their own cache key.
                            String s = gson.toJson(data.getEvent());
                            configStore.saveCache(CacheKeys.keySpringFestival, s);
                        }
                        if (null != data.getRrsInfo()) {
                            String s = gson.toJson(data.getRrsInfo());
                            configStore.saveCache(CacheKeys.keyRrsInfo, s);
                        }
                        //系统参数配置更新
                        if (null != data.getSystemParams()) {
                            String s = gson.toJson(data.getSystemParams());
                            configStore.saveCache(CacheKeys.keySystemParams, s);
                        }
                        //产品通知
                        if (null != data.getNoticeEvent()) {
                            // Only the product-notice part of the notice event is cached.
                            String s = gson.toJson(data.getNoticeEvent().getProductNotice());
                            configStore.saveCache(CacheKeys.keyProductNotice, s);
                        }
                        //启动图
                        if(null != data.getAppStart()) {
                            // The flash value is cached as its raw string, not as JSON.
                            String s = data.getAppStart().getFlash();
                            configStore.saveCache(CacheKeys.keyAppStartLogo, s);
                        }
                        //节目通知更新
                        if (data.getNoticeEvent() != null && !WOTVApplication.getInstance().getDataManager().getProgramUpdateKey().equals(data.getNoticeEvent().getProgramNotice())) {
                            // The stored program-update key is rewritten only when the server
                            // sends a different value.
                            WOTVApplication.getInstance().getDataManager().setProgramUpdateKey(data.getNoticeEvent().getProgramNotice());
                        }

                        if (data.getUserInfo() != null) {
                            // saveUserInfo runs after every cache write, so an exception in it
                            // leaves those writes in place; it is caught by the catch below.
                            saveUserInfo(data.getUserInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载启动页的本地gif
     */
    private void loadLocalStartGif() {


        boolean hasGifFile = false;
        //读取本地启动图文件夹
        String path = StorageManageUtils.getFileFolder("startGif");
        File startGifFolder = new File(path);
        // listFiles returns null when the path is not a directory or cannot be read, so the null
        // check guards the loop.
        File[] files = startGifFolder.listFiles();

        //检测文件路径下是否有appStartLogo.gif文件
        if (null != files && files.length > 0) {
            try {
                for (int i = 0; i < files.length; i++) {
                    LogUtils.info(logTag, files[i].getName());
                    // Only a file named exactly appStartLogo.gif is used. The loop stops at the
                    // first match.
                    if ("appStartLogo.gif".equals(files[i].getName())) {
                        GifDrawable gifDrawable = new GifDrawable(files[i]);
                        mGifImageView.setImageDrawable(gifDrawable);
                        hasGifFile = true;
                        LogUtils.info(logTag, "有本地文件");
                        break;
                    }
                }
            } catch (Exception e) {
                // If the GIF cannot be decoded, the layout's default image stays.
                e.printStackTrace();
            }
        }

    }

    /**
     * 存储用户信息
     *
     * @param uInfo 用户信息
     */
    private void saveUserInfo(UserInfo uInfo) throws Exception {
        //存储用户信息
        if (!WOTVApplication.getInstance().getAccountManager().getUserAvatar().equals(uInfo.getUserHeadPhoto())) {
            //用户头像地址
            WOTVApplication.getInstance().getAccountManager().setUserAvatar(uInfo.getUserHeadPhoto());
        }
        // A sex value of "0" stores the first label. Any other value, null included, stores the
        // second.
        if ("0".equals(uInfo.getSex())) {
            //用户性别
            WOTVApplication.getInstance().getAccountManager().setUserSex("男");
        } else {
            WOTVApplication.getInstance().getAccountManager().setUserSex("女");
        }
        try {
            // An empty nickname is skipped. A non-empty one is URL-decoded with
            // CryptoUtils.CHARSET_NAME before it is stored.
            if (!TextUtils.isEmpty(uInfo.getNickName()) && !WOTVApplication.getInstance().getAccountManager().getUserNickname().equals(uInfo.getNickName())) {
                //用户昵称
                WOTVApplication.getInstance().getAccountManager().setUserNickname(URLDecoder.decode(uInfo.getNickName(), CryptoUtils.CHARSET_NAME));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Province and CDN type are written only when they differ from the stored values.
        if (!WOTVApplication.getInstance().getAccountManager().getProvince().equals(uInfo.getProvince())) {
            //省份
            WOTVApplication.getInstance().getAccountManager().setProvince(uInfo.getProvince());
        }
        if (!WOTVApplication.getInstance().getAccountManager().getCdnType().equals(uInfo.getCdnType())) {
            //cdn类型
            WOTVApplication.getInstance().getAccountManager().setCdnType(uInfo.getCdnType());
        }
    }

}
