/*
 * Obtains an access token through a chain of asynchronous HTTP steps and keeps it valid.
 * authenticate or reauthenticate first resolves the device IP when none is stored. requestEdsUrl
 * then derives an EPG base address, requestEpgToken fetches an encrypted token, and
 * requestAccessToken exchanges that for access and refresh tokens. User id, EPG address, tokens,
 * expiry and the isRequesting guard are static and shared by every instance; the guard blocks a
 * second chain while one runs. On success a Handler message schedules refreshAccessToken before
 * expiry and registered callbacks are told, while a user_notexist error leads to openAccount.
 */
package com.unicom.common.playback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.encrypt.EncryptParams;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DesUtils2;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.NetUtils;
import com.unicom.wotv.network.callback.AuthenticationCallback;
import com.unicom.wotv.network.callback.BaseBeanCallback;
import com.unicom.wotv.network.callback.NetIpCallback;
import com.unicom.wotv.model.network.AuthenticationResponse;
import com.unicom.wotv.model.network.BaseBean;
import com.unicom.wotv.model.network.HuaWeiAccessToken;
import com.unicom.wotv.model.network.HuaWeiEPGData;
import com.unicom.wotv.model.network.HuaWeiEncryToken;
import com.unicom.wotv.model.network.NetIPInfo;
import com.zhy.http.okhttp.callback.StringCallback;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 鉴权管理器
 */
public class AuthManager {

    private final String TAG = AuthManager.class.getSimpleName();

    private HttpRequester httpRequester;

    private Context context;

    /**
     * Login user key placed in every request URL; it stays empty until authenticate or
     * reauthenticate copies a non-empty key, and requestEdsUrl does nothing while it is empty.
     */
    private static String userId = "";

    private final static String EDS1_AUTH_URL = "http://eds1.auth-gateway.example:8082/EDS/jsp/AuthenticationURL";
    private final static String EDS2_AUTH_URL = "http://eds2.auth-gateway.example:8082/EDS/jsp/AuthenticationURL";

    /**
     * Base address ending at the first "EPG" segment of the EDS reply; the token, authorize and
     * channel list URLs are all built on it.
     */
    private static String epgUrl = "";

    private static String accessToken = "";

    private static String refreshToken = "";

    /**
     * Token lifetime in seconds from the last token reply, with 0 replaced by 120.
     */
    private static long expiresIn;

    //获取token重试次数
    private int retryCount = 4;

    /**
     * Single listener that only hears about failures; successes go only to the callbacks list.
     */
    private AuthListener listener;

    /**
     * Static guard so that only one chain runs at a time across instances; every failure branch
     * clears it, and success clears it after the callbacks have run.
     */
    private static boolean isRequesting = false;

    private final static String OPEN_ACCOUNT_URL = "http://news.video-portal.example:8090/video/3.0.0/huawei/openAccount";
    private final static String OPEN_ACCOUNT_BACKUP_URL = "http://news.video-portal.example:8080/video/3.0.0/huawei/openAccount";

    //提前刷新时间（秒）
    private static long refreshAheadSeconds = 5 * 60;

    /**
     * Created with the no-argument Handler constructor, so refresh messages run on the looper of
     * the thread that built this AuthManager.
     */
    private RefreshHandler refreshHandler = new RefreshHandler();

    /**
     * Holds no reference to the manager; it looks it up through the application singleton when
     * MSG_REFRESH fires and does nothing if either lookup is null.
     */
    private static class RefreshHandler extends Handler {

        static int MSG_REFRESH = 1000;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                //通知刷新token
                if (WOTVApplication.getInstance() != null && WOTVApplication.getInstance().getAuthManager() != null) {
                    WOTVApplication.getInstance().getAuthManager().refreshAccessToken();
                }
            }
        }
    }

    /**
     * 观察者列表
     */
    private List<AuthListener> callbacks = new ArrayList<>();


    /**
     * Wall-clock milliseconds when the latest EDS request started; authenticate and reauthenticate
     * reset it to 0.
     */
    private long lastRequestTime;

    public AuthManager(Context context, HttpRequester httpRequester) {
        this.httpRequester = httpRequester;
        this.context = context;
    }

    /**
     * auth 鉴权
     */
    public void authenticate() {
        // Resets the retry budget: each requestEdsUrl call spends one, so at most 5 EDS attempts
        // alternate between the primary and backup servers.
        retryCount = 5;
        lastRequestTime = 0;
        // The stored user id is replaced only by a non-empty login key; otherwise the previous
        // value is kept.
        if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginUserKey())) {
            userId = WOTVApplication.getInstance().getAccountManager().getLoginUserKey();
        }
        // With no stored IP token, fetchLocalIp resolves one and then starts requestEdsUrl itself;
        // otherwise the chain begins directly at the primary server.
        if (TextUtils.isEmpty(WOTVApplication.getInstance().getToken())) {
            fetchLocalIp();
        } else {
            requestEdsUrl(true);
        }
    }

    /**
     * relogin 重新获取token
     */
    public void reauthenticate() {
        // Same steps as authenticate: the retry budget and timestamp are reset so a fresh chain
        // can start.
        retryCount = 5;
        lastRequestTime = 0;
        if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginUserKey())) {
            userId = WOTVApplication.getInstance().getAccountManager().getLoginUserKey();
        }
        if (TextUtils.isEmpty(WOTVApplication.getInstance().getToken())) {
            fetchLocalIp();
        } else {
            requestEdsUrl(true);
        }

    }

    /**
     * 获取EDS的地址
     */
    public void requestEdsUrl(final boolean isEDS1) {
        // Returns silently when the user id is empty or a chain is already running, so overlapping
        // calls do not send duplicate requests.
        if (!TextUtils.isEmpty(userId) && !isRequesting) {
            lastRequestTime = System.currentTimeMillis();
            isRequesting = true;
            // Decremented before the request, so the retryCount > 0 checks below count only
            // attempts that remain.
            retryCount--;
            String url;
            if (isEDS1) {
                LogUtils.log(TAG, "eds, 获取eds1，主eds");
                url = EDS1_AUTH_URL + "?Action=Login&UserID=" + userId + "&return_type=1";
            } else {
                LogUtils.log(TAG, "eds, 获取eds2，备eds");
                url = EDS2_AUTH_URL + "?Action=Login&UserID=" + userId + "&return_type=1";
            }
            // The requester is created on first use; every request method below repeats this
            // check.
            if(httpRequester==null)
            httpRequester=new HttpRequester<>(TAG);
            httpRequester.get(url, new AuthenticationCallback(url) {
                @Override
                public void onResponse(Object response) {
                    handleEdsResponse((AuthenticationResponse) response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    isRequesting = false;
                    e.printStackTrace();
                    // A failed request switches servers: true retries against the backup, false
                    // against the primary, until retryCount reaches 0.
                    if (retryCount > 0) {
                        requestEdsUrl(!isEDS1);
                    }
                }

                public void handleEdsResponse(AuthenticationResponse authenticationResponse) {
                    try {
                        if (!TextUtils.isEmpty(authenticationResponse.getResponse())) {
                            HuaWeiEPGData epgData = new Gson().fromJson(authenticationResponse.getResponse(), HuaWeiEPGData.class);
                            if (epgData != null && !TextUtils.isEmpty(epgData.getEpgurl())) {
                                // Keeps everything up to and including the first "EPG", so a reply
                                // "abc/EPG/def" yields "abc/EPG"; replies of 4 characters or fewer
                                // count as bad data.
                                if (epgData.getEpgurl().length() > 4) {
                                    epgUrl = epgData.getEpgurl().substring(0, epgData.getEpgurl().indexOf("EPG") + 3);
                                    //eds地址获取成功后去获取EPG的token
                                    requestEpgToken();
                                } else {
                                    isRequesting = false;
                                    //还有重试次数时切换到另一个EDS
                                    if (retryCount > 0) {
                                        requestEdsUrl(!isEDS1);
                                    }
                                    // The retry is started before the failure is recorded, so a
                                    // new request may already be running when the event is logged.
                                    WOTVApplication.getInstance().getEventTracker().recordAuthFailure(authenticationResponse.getCode(), authenticationResponse.getUrl(), "eds异常数据，解析出错", 0L);
                                }
                            } else {
                                isRequesting = false;
                                if (retryCount > 0) {
                                    requestEdsUrl(!isEDS1);
                                }
                                WOTVApplication.getInstance().getEventTracker().recordAuthFailure(authenticationResponse.getCode(), authenticationResponse.getUrl(), "eds异常数据，解析出错", 0L);
                            }
                        } else {
                            // An empty body is recorded first and then retried on the other server
                            // while attempts remain.
                            isRequesting = false;
                            WOTVApplication.getInstance().getEventTracker().recordAuthFailure(authenticationResponse.getCode(), authenticationResponse.getUrl(), "eds异常数据，解析出错", 0L);
                            if (retryCount > 0) {
                                requestEdsUrl(!isEDS1);
                            }
                        }
                    } catch (Exception e) {
                        // Any parsing exception is recorded with code -4 and still switches server
                        // while attempts remain.
                        isRequesting = false;
                        WOTVApplication.getInstance().getEventTracker().recordAuthFailure(-4, authenticationResponse.getUrl(), e.getMessage(), 0L);
                        e.printStackTrace();
                        if (retryCount > 0) {
                            requestEdsUrl(!isEDS1);
                        }
                    }
                }
            });

        }

    }

    /**
     * 请求EPG的token
     */
    public void requestEpgToken() {
        // Does nothing when no EPG address is known; on every path below, failures end the chain
        // without switching EDS server.
        if (!TextUtils.isEmpty(epgUrl)) {//监测不为空
            String url = epgUrl + "/oauth/v2/authorize?response_type=EncryToken&client_id=" + EncryptParams.getClientID() + "&userid=" + userId;
            if(httpRequester==null)
            httpRequester=new HttpRequester<>(TAG);
            httpRequester.get(url, new AuthenticationCallback(url) {
                @Override
                public void onResponse(Object response) {
                    handleEpgResponse((AuthenticationResponse) response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    // Clearing the guard lets a later authenticate or reauthenticate start a new
                    // chain.
                    isRequesting = false;
                    e.printStackTrace();
                }

                public void handleEpgResponse(AuthenticationResponse authenticationResponse) {
                    try {
                        if (!TextUtils.isEmpty(authenticationResponse.getResponse())) {
                            HuaWeiEncryToken epgToken = new Gson().fromJson(authenticationResponse.getResponse(), HuaWeiEncryToken.class);
                            // The encrypted token may still be empty here; requestAccessToken
                            // checks for that and restarts from the primary EDS.
                            if (epgToken != null) {
                                // epg token 解析成功后去请求访问accessToken
                                requestAccessToken(epgToken.getEncryToken());
                            } else {
                                isRequesting = false;
                                WOTVApplication.getInstance().getEventTracker().recordAuthFailure(authenticationResponse.getCode(), authenticationResponse.getUrl(), "epg异常数据，解析出错", 0L);
                            }
                        } else {
                            isRequesting = false;
                            WOTVApplication.getInstance().getEventTracker().recordAuthFailure(authenticationResponse.getCode(), authenticationResponse.getUrl(), "epg异常数据，解析出错", 0L);
                        }
                    } catch (Exception e) {
                        isRequesting = false;
                        WOTVApplication.getInstance().getEventTracker().recordAuthFailure(-5, authenticationResponse.getUrl(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 请求accessToken
     */
    public void requestAccessToken(String encryToken) {
        // An empty encrypted token restarts at the primary EDS while retries remain; the guard
        // must be cleared first or requestEdsUrl would return at once.
        if (TextUtils.isEmpty(encryToken)) {
            isRequesting = false;
            if (retryCount > 0) {
                requestEdsUrl(true);
            }
        } else {
            // Random serial in 0 to 99999998 placed at the front of the payload, so each authinfo
            // differs.
            SecureRandom r = new SecureRandom();
            int serial = r.nextInt(99999999);
            String macaddress;
            // MAC address comes from the Wi-Fi interface when Wi-Fi is connected, otherwise from
            // the local interface lookup.
            if (DeviceNetworkUtils.isWifiConnected(context)) {
                macaddress = DeviceNetworkUtils.getWifiMacAddress(context);
            } else {
                macaddress = DeviceNetworkUtils.getLocalMacAddress();
            }
            LogUtils.log(TAG, "本机的mac地址：" + macaddress);
            // Fields are joined with "$" in a fixed order: serial, encrypted token, user id,
            // device number, IP token, MAC, then the literals Reserved and OTT.
            String prefix = String.valueOf(serial) + "$" +
                    encryToken + "$" +
                    userId + "$" +
                    DeviceNetworkUtils.getDeviceNumber(context) + "$" +
                    WOTVApplication.getInstance().getToken() + "$" + macaddress + "$Reserved$OTT";
            // The payload is 3DES-encrypted with the key from EncryptParams and sent as the
            // authinfo query value.
            String authinfo = DesUtils2.encrypt3DES(prefix, EncryptParams.getHWInfo());
            String url = epgUrl + "/oauth/v2/token?grant_type=EncryToken&client_id="
                    + EncryptParams.getClientID() + "&authinfo=" + authinfo + "&UserID=" + userId + "&DeviceType=android&DeviceVersion=" + DeviceNetworkUtils.getOsVersion() +
                    "&userdomain=1&datadomain=1&accountType=1";
            if(httpRequester==null)
                httpRequester=new HttpRequester<>(TAG);
            httpRequester.get(url, new AuthenticationCallback(url) {
                @Override
                public void onResponse(Object response) {
                    handleTokenResponse((AuthenticationResponse) response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    isRequesting = false;
                    e.printStackTrace();
                }

                public void handleTokenResponse(AuthenticationResponse authenticationResponse) {
                    try {
                        if (!TextUtils.isEmpty(authenticationResponse.getResponse())) {
                            HuaWeiAccessToken accessToken = new Gson().fromJson(authenticationResponse.getResponse(), HuaWeiAccessToken.class);
                            if (accessToken != null) {
                                if (!TextUtils.isEmpty(accessToken.getAccessToken())) {
                                    // Tokens and expiry are stored in the static fields, so every
                                    // instance and isAuthenticated see them.
                                    AuthManager.accessToken = accessToken.getAccessToken();
                                    AuthManager.refreshToken = accessToken.getRefreshToken();
                                    AuthManager.expiresIn = accessToken.getExpiresIn();

                                    // 未返回有效期时按120秒处理
                                    if (AuthManager.expiresIn == 0) {
                                        AuthManager.expiresIn = 120;
                                    }

                                    // Any pending refresh is removed first, so only one refresh is
                                    // ever queued.
                                    refreshHandler.removeMessages(RefreshHandler.MSG_REFRESH);
                                    // Refresh runs refreshAheadSeconds (300) before expiry when
                                    // the lifetime allows: 3600 s gives a delay of 3300000 ms,
                                    // while a shorter lifetime such as the 120 default refreshes
                                    // at expiry, after 120000 ms.
                                    if (AuthManager.expiresIn >= refreshAheadSeconds) {
                                        refreshHandler.sendEmptyMessageDelayed(RefreshHandler.MSG_REFRESH, (AuthManager.expiresIn - refreshAheadSeconds) * 1000);
                                    } else {
                                        refreshHandler.sendEmptyMessageDelayed(RefreshHandler.MSG_REFRESH, AuthManager.expiresIn * 1000);
                                    }

                                    //登录成功 通知所有的观察者鉴权成功
                                    if (DeviceNetworkUtils.isListNotEmpty(callbacks)) {
                                        for (int i = 0; i < callbacks.size(); i++) {
                                            callbacks.get(i).onAuthSuccess();
                                        }
                                    }
                                    isRequesting = false;
                                } else {//鉴权失败
                                    LogUtils.log(TAG, "鉴权失败错误信息：" + authenticationResponse);
                                    // For user_notexist the guard stays set and openAccount
                                    // releases it when its request finishes.
                                    if ("user_notexist".equals(accessToken.getError())) {
                                        //账号开户
                                        LogUtils.log(TAG, "该用户不存在，且需要重新开户");
                                        openAccount();
                                    } else {
                                        // Any other error ends the chain and passes the raw reply
                                        // to the listener.
                                        isRequesting = false;
                                        WOTVApplication.getInstance().getEventTracker().recordAuthFailure(authenticationResponse.getCode(), authenticationResponse.getUrl(), "token异常数据，解析出错", 0L);
                                        if (listener != null) {
                                            listener.onAuthFailure(authenticationResponse.getResponse());
                                        }
                                    }
                                }
                            }
                        } else {
                            // An empty token body is recorded as a failure; the listener is not
                            // told.
                            isRequesting = false;
                            WOTVApplication.getInstance().getEventTracker().recordAuthFailure(authenticationResponse.getCode(), authenticationResponse.getUrl(), "token异常数据，解析出错", 0L);
                        }
                    } catch (Exception e) {
                        isRequesting = false;
                        WOTVApplication.getInstance().getEventTracker().recordAuthFailure(-6, authenticationResponse.getUrl(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * 开户
     */
    private void openAccount() {
        // Runs only with a login key, which is posted as the single "mobile" field of an encrypted
        // form request.
        if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginUserKey())) {
            String keys[] = new String[]{"mobile"};
            String values[] = new String[]{WOTVApplication.getInstance().getAccountManager().getLoginUserKey()};
            try {
                httpRequester.postEncrypted(OPEN_ACCOUNT_URL, keys, values, true, new BaseBeanCallback() {
                    // Set when a new chain is started, so onAfter leaves the guard to that chain.
                    private boolean restarted;

                    @Override
                    public void onResponse(Object response) {
                        handleOpenAccountResponse((BaseBean) response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        WOTVApplication.getInstance().getEventTracker().recordAuthFailure(-7, OPEN_ACCOUNT_URL, e.getMessage(), 0L);
                    }

                    public void handleOpenAccountResponse(BaseBean baseBean) {
                        try {
                            // Status "0" means the account was opened, and the whole
                            // authentication chain is started again.
                            if (baseBean != null && "0".equals(baseBean.getStatus())) {//开户成功，重新走一次鉴权流程
                                LogUtils.log(TAG, "开户成功，重新获取token");
                                // The guard must be cleared before authenticate, or requestEdsUrl
                                // would skip the new request.
                                isRequesting = false;
                                restarted = true;
                                authenticate();
                            } else {//开户失败
                                if (baseBean != null) {
                                    int errorCode = -7;
                                    // A numeric status becomes the recorded error code; a
                                    // non-numeric one keeps -7.
                                    try {
                                        errorCode = Integer.valueOf(baseBean.getStatus());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    WOTVApplication.getInstance().getEventTracker().recordAuthFailure(errorCode, OPEN_ACCOUNT_URL, baseBean.getMessage(), 0L);
                                } else {
                                    WOTVApplication.getInstance().getEventTracker().recordAuthFailure(-7, OPEN_ACCOUNT_URL, "开户失败", 0L);
                                }
                                if (listener != null) {
                                    listener.onAuthFailure("开户失败！");
                                }
                            }
                        } catch (Exception e) {
                            WOTVApplication.getInstance().getEventTracker().recordAuthFailure(-7, OPEN_ACCOUNT_URL, e.getMessage(), 0L);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        if (!restarted) {
                            isRequesting = false;
                        }
                    }
                });
            } catch (Exception e) {
                // If posting throws, the guard is cleared so a later authenticate can run.
                isRequesting = false;
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取accessToken
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Clearing only the token makes isAuthenticated false while the EPG address is kept.
     */
    public void clearAccessToken() {
        accessToken = "";
    }

    /**
     * 刷新token
     */
    public void refreshAccessToken() {
        // Uses the stored refresh token and client secret; this path neither checks nor changes
        // isRequesting and makes no retries.
        String url = epgUrl + "/oauth/v2/token?grant_type=refresh_token&refresh_token=" + refreshToken + "&client_id=" + EncryptParams.getClientID() + "&client_secret=" + EncryptParams.getClientSecret();
        if(httpRequester==null)
            httpRequester=new HttpRequester<>(TAG);
        httpRequester.get(url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Object response) {
                handleRefreshResponse((String) response);
            }

            public void handleRefreshResponse(String tokenResponse) {
                try {
                    if (!TextUtils.isEmpty(tokenResponse)) {
                        HuaWeiAccessToken accessToken = new Gson().fromJson(tokenResponse, HuaWeiAccessToken.class);
                        if (accessToken != null) {
                            // Success is handled as in the first token request: the statics are
                            // stored, a new refresh is scheduled and the callbacks are notified.
                            if (!TextUtils.isEmpty(accessToken.getAccessToken())) {
                                AuthManager.accessToken = accessToken.getAccessToken();
                                AuthManager.refreshToken = accessToken.getRefreshToken();
                                AuthManager.expiresIn = accessToken.getExpiresIn();

                                // 未返回有效期时按120秒处理
                                if (AuthManager.expiresIn == 0) {
                                    AuthManager.expiresIn = 120;
                                }

                                refreshHandler.removeMessages(RefreshHandler.MSG_REFRESH);
                                if (AuthManager.expiresIn >= refreshAheadSeconds) {
                                    refreshHandler.sendEmptyMessageDelayed(RefreshHandler.MSG_REFRESH, (AuthManager.expiresIn - refreshAheadSeconds) * 1000);
                                } else {
                                    refreshHandler.sendEmptyMessageDelayed(RefreshHandler.MSG_REFRESH, AuthManager.expiresIn * 1000);
                                }

                                //登录成功 通知所有的观察者鉴权成功
                                if (DeviceNetworkUtils.isListNotEmpty(callbacks)) {
                                    for (int i = 0; i < callbacks.size(); i++) {
                                        callbacks.get(i).onAuthSuccess();
                                    }
                                }
                            } else {//鉴权失败
                                LogUtils.log(TAG, "鉴权失败错误信息：" + tokenResponse);
                                if ("user_notexist".equals(accessToken.getError())) {
                                    //账号开户
                                    LogUtils.log(TAG, "该用户不存在，且需要重新开户");
                                    openAccount();
                                } else {
                                    if (listener != null) {
                                        listener.onAuthFailure(tokenResponse);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取本机的ip地址
     */
    private void fetchLocalIp() {
        // Runs NetUtils.requestNetIp; whatever its outcome, onAfter continues the chain.
        if(httpRequester==null)
            httpRequester=new HttpRequester<>(TAG);
        NetUtils.requestNetIp(httpRequester, new NetIpCallback() {
            @Override
            public void onResponse(Object response) {
                handleIpResponse((NetIPInfo) response);
            }

            @Override
            public void onError(String responseCode, String errorMsg) {
                LogUtils.log(TAG, "获取ip地址失败：code=" + responseCode);
            }

            @Override
            public void onError(Call call, Exception e) {
                CrashHandler.getInstance().logException(TAG, e);
            }

            public void handleIpResponse(NetIPInfo netIPInfo) {
                // A non-empty IP from the reply becomes the application token, which later goes
                // into the access token payload.
                if (netIPInfo != null && !TextUtils.isEmpty(netIPInfo.getIp())) {
                    WOTVApplication.getInstance().setToken(netIPInfo.getIp());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // If the lookup yields no IP, the locally read address is stored instead, and the
                // chain moves on to the primary EDS.
                if (TextUtils.isEmpty(WOTVApplication.getInstance().getToken())) {//接口未获取到ip时使用本地获取的地址
                    WOTVApplication.getInstance().setToken(DeviceNetworkUtils.getLocalIpAddress());
                }
                requestEdsUrl(true);
            }
        });
    }

    /**
     * 鉴权监听器
     */
    public interface AuthListener {
        void onAuthSuccess();

        void onAuthFailure(String tip);
    }

    public boolean isAuthenticated() {
        // Both values are required: a token without a known EPG address does not count as
        // authenticated.
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(epgUrl);
    }


    /**
     * 返回epg鉴权地址
     */
    public String getAuthorizeUrl() {
        // The URL getters build on epgUrl, which stays empty until an EDS reply has been parsed.
        return epgUrl + "/interEpg/user/default/authorize";
    }

    /**
     * 返回channel列表地址
     */
    public String getChannelListUrl() {
        return epgUrl + "/interEpg/channellist/batch";
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        // Writes the shared static expiry, which affects every instance.
        this.expiresIn = expiresIn;
    }

    public boolean isRequestingFlag() {
        return isRequesting;
    }

    public void setListener(AuthListener listener) {
        this.listener = listener;
    }

    /**
     * Null is ignored, but duplicates are kept, so a listener added twice is notified twice.
     */
    public void addCallback(AuthListener authListener) {
        if (authListener != null) {
            callbacks.add(authListener);
        }
    }

    public void removeCallback(AuthListener authListener) {
        // List.remove(Object) drops only the first matching entry.
        callbacks.remove(authListener);
    }

    public long getLastRequestTime() {
        // 0 means no EDS request has been sent since the last authenticate or reauthenticate.
        return lastRequestTime;
    }
}
