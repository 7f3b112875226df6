/*
 * Runs the login screen, where a user signs in by phone number and password, by phone number and
 * SMS code, or through QQ, WeChat or Sina authorization via UMShareAPI. One int, loginType, holds
 * the ordinal of the chosen mode and decides what the shared login and code buttons do in onClick.
 * Each path posts a form through HttpRequester and writes the result into the application's
 * account manager. A successful path closes the screen by sending optionThree to the handler. The
 * SMS path runs a 60-second countdown on a Timer thread. Its ticks reach the views only through
 * that handler, and the activity's monitor guards the timer fields.
 */
package com.unicom.wotv.controller.account;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.base.callback.SmsCodeCallback;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.receiver.SmsCodeReceiver;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.CryptoUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.BaseBean;
import com.unicom.wotv.model.network.LoginData;
import com.unicom.wotv.model.network.UmAuthData;
import com.unicom.wotv.model.network.UserInfoDatas;
import com.unicom.wotv.network.callback.BaseBeanCallback;
import com.unicom.wotv.network.callback.LoginCallback;
import com.unicom.wotv.network.callback.UmAuthDataCallback;
import com.unicom.wotv.network.callback.UserInfoDatasCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every bound button, which onClick tells apart by view id, and
 * as the SMS receiver's callback.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, SmsCodeCallback {
    private final String TAG = LoginActivity.class.getSimpleName();

    /**
     * ButterKnife.bind in onCreate fills these view fields, so they are null until then and must
     * not be used earlier.
     */
    @BindView(R.id.login_account_et)
    EditText mUserAccountEt;
    /**
     * Holds the password in account mode and the SMS code in auth mode; onClick swaps only its
     * hint, not its content, when the mode changes.
     */
    @BindView(R.id.login_auth_et)
    EditText mUserPasswordEt;
    @BindView(R.id.user_login_btn)
    TextView mLoginBtn;
    @BindView(R.id.common_top_bar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.common_top_bar_right_tv)
    TextView mRegisterTv;

    /**
     * The underline under the code button turns gray while a countdown runs and blue again when
     * the handler handles optionTwo.
     */
    @BindView(R.id.login_auth_tv_bottom_view)
    View authBottomView;

    @BindView(R.id.login_sina_btn)
    ImageView sinaBtn;
    @BindView(R.id.login_qq_btn)
    ImageView qqBtn;
    @BindView(R.id.login_weixin_btn)
    ImageView weixinBtn;
    /**
     * Works as the reset-password link in account mode and as the send-code button in auth mode;
     * during a countdown its text is replaced by the remaining seconds.
     */
    @BindView(R.id.login_auth_tv)
    TextView mUserAuthCodeBtn;
    /**
     * Toggles between password mode and SMS-code mode, and its label always names the mode the
     * user would switch to.
     */
    @BindView(R.id.login_type_btn_auth)
    TextView mLoginTypeByAuth;

    private UMShareAPI shareApi = null;

    /**
     * Non-null exactly from startCountdown until stopCountdown, so enableAccountIfIdle uses it as
     * the "countdown running" flag; reads and writes happen under the activity's monitor.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;

    private HttpRequester httpClient;

    private SmsCodeReceiver smsReceiver;

    /**
     * Stores an enum ordinal rather than the enum itself, and the same number is persisted as a
     * string, so a password login saves "5" and a QQ login saves "2".
     */
    private int loginType;

    /**
     * Only ordinals are used: BROWSE 0, AUTH 1, QQ 2, WEIXIN 3, SINA 4, ACCOUNT 5. Reordering
     * these constants changes the values written through setLoginType.
     */
    private enum LoginType {
        LOGIN_TYPE_BROWSE, LOGIN_TYPE_AUTH, LOGIN_TYPE_QQ, LOGIN_TYPE_WEIXIN, LOGIN_TYPE_SINA, LOGIN_TYPE_ACCOUNT
    }

    /**
     * Message codes for the handler: optionOne shows a countdown tick, optionTwo restores the code
     * button and account field, and optionThree finishes the activity.
     */
    private final int optionOne = 1, optionTwo = 2, optionThree = 3;
    private static final int COUNTDOWN_PERIOD_MS = 1000;
    /**
     * Seconds left in the SMS countdown. The timer task decrements it, and stopCountdown puts it
     * back to 60 so the next countdown starts from the full value.
     */
    private int countdownSeconds = 60;

    /**
     * The identity of the current login attempt: the typed phone number for password or code
     * login, or the openid or uid from social authorization. It is used as login id, first
     * nickname, or userId in the third-party request.
     */
    private String loginAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_v2);
        // Binding must come before initView, which dereferences the bound views right away.
        ButterKnife.bind(this);

        shareApi = UMShareAPI.get(this);

        httpClient = new HttpRequester<>(this);

        initView();

        loadSavedAccount();

        // Only warns; nothing is disabled, so requests made offline end up in their onError
        // callbacks.
        if (!DeviceNetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.not_connect_internet_tip), Toast.LENGTH_SHORT).show();
        }

    }

    private void initView() {
        // The screen always opens in password mode, matching the password hint set next and the
        // default button labels from the layout.
        loginType = LoginType.LOGIN_TYPE_ACCOUNT.ordinal();
        mUserPasswordEt.setHint(getString(R.string.login_password_tips));
        mTitleTv.setText(getString(R.string.login_btn));
        mRegisterTv.setText(getString(R.string.register_tips));

        mRegisterTv.setOnClickListener(this);
        mUserAuthCodeBtn.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        sinaBtn.setOnClickListener(this);
        qqBtn.setOnClickListener(this);
        weixinBtn.setOnClickListener(this);
        mLoginTypeByAuth.setOnClickListener(this);
    }

    /**
     * Listens for incoming SMS broadcasts at the highest filter priority so this receiver is
     * ordered ahead of lower-priority ones. The callback is attached after registering, and
     * onDestroy unregisters the receiver when smsReceiver is set.
     */
    private void registerSmsReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        filter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new SmsCodeReceiver();
        registerReceiver(smsReceiver, filter);

        smsReceiver.setCallback(this);
    }

    // 默认显示本机手机号
    private void loadSavedAccount() {
        // Pre-fills the account field with the device's own number; an empty or null result leaves
        // whatever the field already holds.
        String phoneNumber = DeviceNetworkUtils.getPhoneNumber(this);
        if (!TextUtils.isEmpty(phoneNumber)) {
            mUserAccountEt.setText(phoneNumber);
        }
    }

    /**
     * Re-enables only the button of the given platform, undoing the setClickable(false) done in
     * onClick; any other platform value is ignored.
     */
    private void setSocialButtonsClickable(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.QQ) {
            qqBtn.setClickable(true);
        } else if (platform == SHARE_MEDIA.SINA) {
            sinaBtn.setClickable(true);
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            weixinBtn.setClickable(true);
        }
    }

    /**
     * These wrappers start authorization for one platform each; the outcome arrives asynchronously
     * in authListener.
     */
    private void authQq() {
        authorize(SHARE_MEDIA.QQ);
    }

    private void authWeixin() {
        authorize(SHARE_MEDIA.WEIXIN);
    }

    private void authSina() {
        authorize(SHARE_MEDIA.SINA);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The code button and the login button act on loginType, so the
        // same tap does different things depending on the current mode.
        switch (v.getId()) {
            // In password mode this opens password reset; in code mode it requests an SMS code. In
            // any social mode it does nothing.
            case R.id.login_auth_tv://验证码按钮
                if (loginType == LoginType.LOGIN_TYPE_ACCOUNT.ordinal()) {
                    Intent intent = new Intent(this, ResetPasswordActivity.class);
                    startActivity(intent);
                } else if (loginType == LoginType.LOGIN_TYPE_AUTH.ordinal()) {
                    sendAuthCode();
                }
                break;
            case R.id.user_login_btn://登录按钮
                if (loginType == LoginType.LOGIN_TYPE_ACCOUNT.ordinal()) {
                    loginByPassword();
                } else if (loginType == LoginType.LOGIN_TYPE_AUTH.ordinal()) {
                    loginByAuthCode();
                }
                break;
            // Flips between the two phone modes and swaps the hint and both labels together so the
            // texts always match loginType.
            case R.id.login_type_btn_auth:
                if (loginType == LoginType.LOGIN_TYPE_ACCOUNT.ordinal()) {
                    loginType = LoginType.LOGIN_TYPE_AUTH.ordinal();
                    mUserPasswordEt.setHint(getString(R.string.login_password_tips_auth));
                    mLoginTypeByAuth.setText(getString(R.string.login_type_account));
                    mUserAuthCodeBtn.setText(getString(R.string.login_auth_code));
                } else if (loginType == LoginType.LOGIN_TYPE_AUTH.ordinal()) {
                    loginType = LoginType.LOGIN_TYPE_ACCOUNT.ordinal();
                    mUserPasswordEt.setHint(getString(R.string.login_password_tips));
                    mLoginTypeByAuth.setText(getString(R.string.login_type_auth));
                    mUserAuthCodeBtn.setText(getString(R.string.login_reset_password_txt));
                }
                break;
            // Disabling the tapped button blocks a second authorization for the same platform
            // until authListener calls setSocialButtonsClickable.
            case R.id.login_qq_btn:
                loginType = LoginType.LOGIN_TYPE_QQ.ordinal();
                qqBtn.setClickable(false);
                authQq();
                break;
            case R.id.login_weixin_btn:
                loginType = LoginType.LOGIN_TYPE_WEIXIN.ordinal();
                weixinBtn.setClickable(false);
                authWeixin();
                break;
            case R.id.login_sina_btn:
                loginType = LoginType.LOGIN_TYPE_SINA.ordinal();
                sinaBtn.setClickable(false);
                authSina();
                break;
            case R.id.common_top_bar_right_tv:
                Intent registerActivity = new Intent(this, RegisterActivity.class);
                startActivity(registerActivity);
                break;
        }
    }

    /**
     * 密码登录
     */
    private void loginByPassword() {
        // Only an exactly empty field is rejected, so input made only of spaces passes and is sent
        // as typed.
        if ("".equals(mUserAccountEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.login_account_tips), Toast.LENGTH_SHORT).show();
        } else if ("".equals(mUserPasswordEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.login_password_tips), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Keys and values are paired by index, so both arrays must keep the same order and
                // length; loginType "1" marks a password login in this request.
                String[] formKeys = {"loginType", "mobile", "password"};
                String[] formValues = {"1", mUserAccountEt.getText().toString(), mUserPasswordEt.getText().toString()};

                // Captured before the asynchronous call because saveLoginInfo reads it after the
                // response arrives.
                loginAccount = mUserAccountEt.getText().toString();

                httpClient.postEncrypted("http://video.example:8090/wovideo/3.0.0/userLogin", formKeys, formValues, true, new LoginCallback() {
                    @Override
                    public void onResponse(Object o) {
                        handleLoginData((LoginData) o);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(LoginActivity.this, getString(R.string.connect_error_tips), Toast.LENGTH_SHORT).show();
                    }

                    // Shows the server message whatever the status, or a generic error when it is
                    // empty. Only status "0" stores the user key and login info and then closes
                    // the screen directly.
                    public void handleLoginData(LoginData loginData) {
                        if (null != loginData) {
                            if (!TextUtils.isEmpty(loginData.getMessage())) {
                                Toast.makeText(LoginActivity.this, loginData.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LoginActivity.this, getString(R.string.connect_error_tips), Toast.LENGTH_SHORT).show();
                            }

                            // The user key must be set before saveLoginInfo so the account manager
                            // holds a complete login when the handler finishes the activity.
                            if ("0".equals(loginData.getStatus())) {//登录成功
                                WOTVApplication.getInstance().getAccountManager().setLoginUserKey(loginData.getUserId());
                                saveLoginInfo();
                                handler.sendEmptyMessage(optionThree);
                            }
                        } else {
                            Toast.makeText(LoginActivity.this, getString(R.string.connect_error_tips), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                CrashHandler.getInstance().logException(TAG, e);
            }
        }
    }

    /**
     * 验证码登录
     */
    private void loginByAuthCode() {
        if ("".equals(mUserAccountEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.login_account_tips), Toast.LENGTH_SHORT).show();
        } else if ("".equals(mUserPasswordEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.login_password_tips_auth), Toast.LENGTH_SHORT).show();
        } else {
            // Locks the number while the request is in flight; every failure branch below releases
            // it through enableAccountIfIdle, which leaves it locked if a countdown is still
            // running.
            setEditEnabled(mUserAccountEt, false);

            try {
                String[] formKeys = {"loginType", "mobile", "code"};
                // Same form as the password login, with loginType "0" and the field text sent as
                // "code" instead of "password".
                String[] formValues = {"0", mUserAccountEt.getText().toString(), mUserPasswordEt.getText().toString()};

                loginAccount = mUserAccountEt.getText().toString();

                httpClient.postEncrypted("http://video.example:8090/wovideo/3.0.0/userLogin", formKeys, formValues, true, new LoginCallback() {
                    @Override
                    public void onResponse(Object o) {
                        handleLoginData((LoginData) o);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(LoginActivity.this, getString(R.string.connect_error_tips), Toast.LENGTH_SHORT).show();
                        enableAccountIfIdle();
                    }

                    public void handleLoginData(LoginData loginData) {
                        if (null != loginData) {
                            if (!TextUtils.isEmpty(loginData.getMessage())) {
                                Toast.makeText(LoginActivity.this, loginData.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LoginActivity.this, getString(R.string.connect_error_tips), Toast.LENGTH_SHORT).show();
                            }

                            if ("0".equals(loginData.getStatus())) {//登录成功
                                WOTVApplication.getInstance().getAccountManager().setLoginUserKey(loginData.getUserId());
                                saveLoginInfo();
                                // Unlike the password path, success here does not finish at once.
                                // fetchUserInfo loads the profile first and sends optionThree when
                                // that request returns or fails.
                                fetchUserInfo();
                            } else {
                                // A rejected code re-enables the account field only when no
                                // countdown is active, so the number the code was sent to stays
                                // fixed until the countdown ends.
                                enableAccountIfIdle();
                            }
                        } else {
                            Toast.makeText(LoginActivity.this, getString(R.string.connect_error_tips), Toast.LENGTH_SHORT).show();
                            enableAccountIfIdle();
                        }
                    }
                });
            } catch (Exception e) {
                CrashHandler.getInstance().logException(TAG, e);
            }
        }
    }

    /**
     * Writes the login type, status, login id and nickname. The nickname starts as the trimmed
     * account, so " 13800000000 " is stored as "13800000000", until fetchUserInfo replaces it. Any
     * exception is printed, which can leave earlier fields written and later ones not.
     */
    private void saveLoginInfo() {
        try {
            WOTVApplication.getInstance().getAccountManager().setLoginType(loginType + "");
            WOTVApplication.getInstance().getAccountManager().setLoginStatus(true);
            WOTVApplication.getInstance().getAccountManager().setLoginId(loginAccount.trim());
            WOTVApplication.getInstance().getAccountManager().setUserNickname(loginAccount.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取用户信息
     */
    private void fetchUserInfo() {
        // Runs only when a non-empty user key is stored and the login status is true, which
        // saveLoginInfo has just set. With an empty key no request is sent and nothing finishes
        // the screen.
        if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginUserKey())
                && WOTVApplication.getInstance().getAccountManager().isLoginStatus()) {
            String[] formKeys = {"userId"};
            String[] formValues = {WOTVApplication.getInstance().getAccountManager().getLoginUserKey()};
            try {
                httpClient.postEncrypted("http://video.example:8090/wovideo/1.2.0/gainUserInfo", formKeys, formValues, true, new UserInfoDatasCallback() {
                    @Override
                    public void onResponse(Object o) {
                        handleUserInfo((UserInfoDatas) o);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed profile request still closes the screen, because the login
                        // itself is already saved.
                        handler.sendEmptyMessage(optionThree);
                    }

                    public void handleUserInfo(UserInfoDatas userInfoData) {
                        if (userInfoData != null && userInfoData.getUserInfoItem() != null) {
                            if (!TextUtils.isEmpty(userInfoData.getUserInfoItem().getUserHeadPhoto())) {
                                WOTVApplication.getInstance().getAccountManager().setUserAvatar(userInfoData.getUserInfoItem().getUserHeadPhoto());
                            }
                            // The server's "0" is stored as "男" and any other value, including
                            // null, as "女".
                            if ("0".equals(userInfoData.getUserInfoItem().getSex())) {
                                WOTVApplication.getInstance().getAccountManager().setUserSex("男");
                            } else {
                                WOTVApplication.getInstance().getAccountManager().setUserSex("女");
                            }
                            // Replaces the typed account with the phone number the server returns
                            // as the login id.
                            WOTVApplication.getInstance().getAccountManager().setLoginId(userInfoData.getUserInfoItem().getPhone());
                            try {
                                if (!TextUtils.isEmpty(userInfoData.getUserInfoItem().getNickName())) {
                                    // The nickname arrives URL-encoded and is decoded with
                                    // CryptoUtils.CHARSET_NAME, so "a%20b" or "a+b" becomes "a b";
                                    // if decoding fails the earlier nickname stays.
                                    WOTVApplication.getInstance().getAccountManager().setUserNickname(URLDecoder.decode(userInfoData.getUserInfoItem().getNickName(), CryptoUtils.CHARSET_NAME));
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // Sent whether or not the response held profile data, so any response that
                        // reaches here closes the activity.
                        handler.sendEmptyMessage(optionThree);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 获取短信验证码
     */
    private void sendAuthCode() {
        // Checks run in order: empty input first, then DeviceNetworkUtils.isElevenDigitNumber, and
        // the request is sent only if both pass.
        if ("".equals(mUserAccountEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.login_account_tips), Toast.LENGTH_SHORT).show();
        } else if (!DeviceNetworkUtils.isElevenDigitNumber(mUserAccountEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.login_mobile_phone_error_tips), Toast.LENGTH_SHORT).show();
        } else {
            // Locks the number so the code cannot go to a different number from the one the user
            // later logs in with.
            setEditEnabled(mUserAccountEt, false);
            String[] formKeys = {"mobile", "itemName", "type"};
            // Sends fixed values "wotv" and "01" with the mobile number; these are passed through
            // as given.
            String[] formValues = {mUserAccountEt.getText().toString(), "wotv", "01"};
            try {
                httpClient.postEncrypted("http://video.example:8090/wovideo/1.1.2/sendMessage", formKeys, formValues, true, new BaseBeanCallback() {

                    @Override
                    public void onResponse(Object o) {
                        handleSmsResponse((BaseBean) o);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(LoginActivity.this, getString(R.string.login_obtain_code_failure_tips), Toast.LENGTH_SHORT).show();
                        enableAccountIfIdle();
                    }

                    public void handleSmsResponse( BaseBean baseBean){
                        if (null != baseBean) {
                            if (!TextUtils.isEmpty(baseBean.getMessage())) {
                                Toast.makeText(LoginActivity.this, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LoginActivity.this, getString(R.string.connect_error_tips), Toast.LENGTH_SHORT).show();
                            }
                            if ("0".equals(baseBean.getStatus())) {//发送成功
                                // Starts the countdown only after the server accepts the request,
                                // so a failed send leaves the button usable at once.
                                startCountdown();
                            } else {
                                enableAccountIfIdle();
                            }
                        } else {
                            // A null response re-enables the field without showing any toast,
                            // unlike the error branch.
                            enableAccountIfIdle();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Synchronized on the activity, so the countdownTimer check cannot interleave with
     * startCountdown or stopCountdown changing it.
     */
    private synchronized void enableAccountIfIdle() {
        if (null == countdownTimer) {
            setEditEnabled(mUserAccountEt, true);
        }
    }

    /**
     * Greys out and disables the code button and locks the account field, then creates the timer
     * and task only if none exist. The code button is unclickable while a countdown runs, which
     * keeps this from being scheduled twice.
     */
    private synchronized void startCountdown() {
        mUserAuthCodeBtn.setClickable(false);
        setEditEnabled(mUserAccountEt, false);

        authBottomView.setBackgroundColor(getResources().getColor(R.color.login_btn_gray_color));
        mUserAuthCodeBtn.setTextColor(getResources().getColor(R.color.login_btn_gray_color));

        if (null == countdownTimer) {
            countdownTimer = new Timer();
        }

        if (null == countdownTask) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    // Takes the same monitor as the synchronized methods, so the tick and
                    // stopCountdown see a consistent countdownSeconds and timer state.
                    synchronized (LoginActivity.this) {
                        // With 60 seconds, the first tick shows "60S" and leaves 59. The sixtieth
                        // tick shows "1S" and leaves 0, and the next tick, about 60 seconds after
                        // start, calls stopCountdown.
                        if (countdownSeconds == 0) {
                            stopCountdown();
                        } else {
                            handler.obtainMessage(optionOne, countdownSeconds, 0).sendToTarget();
                            countdownSeconds--;
                        }
                    }
                }
            };
        }

        // Delay 0 makes the first tick run at once, and then one runs every COUNTDOWN_PERIOD_MS
        // (1000 ms) on the timer's own thread.
        countdownTimer.schedule(countdownTask, 0, COUNTDOWN_PERIOD_MS);
    }

    /**
     * Always posts optionTwo to restore the UI, but cancels and clears only when a timer exists.
     * Nulling both fields lets startCountdown build fresh ones, since a cancelled Timer cannot be
     * scheduled again.
     */
    private synchronized void stopCountdown() {
        handler.sendEmptyMessage(optionTwo);
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
            countdownTask.cancel();
            countdownTask = null;
            countdownSeconds = 60;
        }
    }

    /**
     * Built with no Looper argument on the thread that creates the activity, the main thread, so
     * timer ticks and callbacks that post here get their view changes run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case optionOne:
                    // arg1 carries the seconds value read before the decrement, so the label reads
                    // "60S" down to "1S".
                    mUserAuthCodeBtn.setText(msg.arg1 + "S");
                    break;
                case optionTwo:
                    authBottomView.setBackgroundColor(getResources().getColor(R.color.common_blue));
                    mUserAuthCodeBtn.setTextColor(getResources().getColor(R.color.common_blue));
                    mUserAuthCodeBtn.setClickable(true);
                    mUserAuthCodeBtn.setText(getResources().getText(R.string.login_auth_code));

                    // Unlocks the account field when the countdown ends, the only place that does
                    // so while a code was accepted.
                    setEditEnabled(mUserAccountEt, true);
                    break;
                case optionThree:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets all four flags together; turning off only setEnabled could leave the field focusable,
     * and turning only focus off could leave it enabled.
     */
    private void setEditEnabled(EditText edit, boolean enabled) {
        edit.setFocusable(enabled);
        edit.setClickable(enabled);
        edit.setEnabled(enabled);
        edit.setFocusableInTouchMode(enabled);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so the timer thread does not keep posting to a destroyed activity,
        // and unregisters the SMS receiver only if one was registered.
        stopCountdown();
        if (null != smsReceiver) {
            unregisterReceiver(smsReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onSmsCodeReceived(String code) {
        // Accepts only non-empty codes of exactly six characters, so "123456" passes and "12345"
        // is ignored; the runnable posted to the UI thread has an empty body.
        if (!TextUtils.isEmpty(code) && code.length() == 6) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 收到的验证码暂不处理
                }
            });
        }
    }

    // ---------- 第三方登录 ----------

    /**
     * 授权回调函数 doOauthVerify
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {}

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            if (platform == SHARE_MEDIA.WEIXIN) {
                // WeChat identifies the user by "openid" and the other platforms by "uid". This
                // value becomes the userId in the third-party login request.
                loginAccount = data.get("openid");
            } else {
                loginAccount = data.get("uid");
            }
            LogUtils.info(TAG, platform + ":" + data.toString());

            // 获取平台用户信息
            shareApi.getPlatformInfo(LoginActivity.this, platform, userInfoListener);

            setSocialButtonsClickable(platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Failure and cancel only re-enable the button; loginType keeps the social value set
            // in onClick.
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
            setSocialButtonsClickable(platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
            setSocialButtonsClickable(platform);
        }
    };

    /**
     * 自定义获取平台用户信息获取回调函数
     */
    private UMAuthListener userInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {}

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtils.info(TAG, platform + ":" + data.toString());

            // Defaults are used for any field a platform leaves out: empty nickname and avatar,
            // sex "0", channel "02".
            String nickName = "";
            String sex = "0";
            String userHeadPhoto = "";
            String userChannel = "02";

            if (platform == SHARE_MEDIA.QQ) {
                // screen_name  来自QQ的昵称
                // gender  性别
                // profile_image_url  头像
                userChannel = "02";
                if (!TextUtils.isEmpty(data.get("screen_name"))) {
                    nickName = data.get("screen_name");
                }
                if (!TextUtils.isEmpty(data.get("gender"))) {
                    // QQ gives the gender as text, so only "男" maps to "0" and any other non-empty
                    // value maps to "1".
                    if ("男".equals(data.get("gender"))) {
                        sex = "0";
                    } else {
                        sex = "1";
                    }
                }
                if (!TextUtils.isEmpty(data.get("profile_image_url"))) {
                    userHeadPhoto = data.get("profile_image_url");
                }
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                // nickname 来自微信的昵称
                // sex 性别  1男2女
                // headimgurl 头像
                userChannel = "03";
                if (!TextUtils.isEmpty(data.get("nickname"))) {
                    nickName = data.get("nickname");
                }
                if (!TextUtils.isEmpty(data.get("sex"))) {
                    // WeChat gives sex "1" for male, which maps to "0"; any other non-empty value
                    // maps to "1".
                    if ("1".equals(data.get("sex"))) {
                        sex = "0";
                    } else {
                        sex = "1";
                    }
                }
                if (!TextUtils.isEmpty(data.get("headimgurl"))) {
                    userHeadPhoto = data.get("headimgurl");
                }
            } else if (platform == SHARE_MEDIA.SINA) {
                // screen_name 来自新浪的昵称
                // gender 性别
                // profile_image_url 头像
                userChannel = "04";
                // Sina returns its profile as a JSON string under "result". getString throws
                // JSONException for a missing key, so parsing stops at that field and the rest
                // keep their defaults.
                String tmpData = data.get("result");
                try {
                    JSONObject json = new JSONObject(tmpData);
                    if (!TextUtils.isEmpty(json.getString("screen_name"))) {
                        nickName = json.getString("screen_name");
                    }
                    if (!TextUtils.isEmpty(json.getString("gender"))) {
                        if ("m".equals(json.getString("gender"))) {
                            sex = "0";
                        } else {
                            sex = "1";
                        }
                    }
                    if (!TextUtils.isEmpty(json.getString("profile_image_url"))) {
                        userHeadPhoto = json.getString("profile_image_url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The nickname goes in a separate key/value pair for postPartlyEncrypted, apart from
            // the other four fields.
            String[] formKeys = {"userId", "userChannel", "sex", "userHeadPhoto"};
            String[] formValues = {loginAccount, userChannel, sex, userHeadPhoto};
            String[] partEncryptKeys = {"nickName"};
            String[] partEncryptValues = {nickName};

            LogUtils.info(TAG, "userId:" + loginAccount);
            LogUtils.info(TAG, "userChannel:" + userChannel);
            LogUtils.info(TAG, "sex:" + sex);
            LogUtils.info(TAG, "userHeadPhoto:" + userHeadPhoto);
            LogUtils.info(TAG, "nickName:" + nickName);

            try {
                httpClient.postPartlyEncrypted("http://video.example:8090/wovideo/1.1.2/thirdPartyLogin", formKeys, formValues, partEncryptKeys, partEncryptValues, true, new UmAuthDataCallback() {

                    @Override
                    public void onResponse(Object o) {
                        handleAuthData((UmAuthData) o);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(LoginActivity.this, getString(R.string.connect_error_tips), Toast.LENGTH_SHORT).show();
                    }

                    public void handleAuthData(UmAuthData umAuthData) {
                        // A response with user info restores avatar, sex and the URL-decoded
                        // nickname, as fetchUserInfo does. It then marks the user logged in and
                        // stores the user key and the mobile only when they are non-empty.
                        if (null != umAuthData && null != umAuthData.getUserInfo()) {
                            if (!TextUtils.isEmpty(umAuthData.getUserInfo().getUserHeadPhoto())) {
                                WOTVApplication.getInstance().getAccountManager().setUserAvatar(umAuthData.getUserInfo().getUserHeadPhoto());
                            }
                            if ("0".equals(umAuthData.getUserInfo().getSex())) {
                                WOTVApplication.getInstance().getAccountManager().setUserSex("男");
                            } else {
                                WOTVApplication.getInstance().getAccountManager().setUserSex("女");
                            }
                            try {
                                if (!TextUtils.isEmpty(umAuthData.getUserInfo().getNickName())) {
                                    WOTVApplication.getInstance().getAccountManager().setUserNickname(URLDecoder.decode(umAuthData.getUserInfo().getNickName(), CryptoUtils.CHARSET_NAME));
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            WOTVApplication.getInstance().getAccountManager().setLoginStatus(true);
                            if (!TextUtils.isEmpty(umAuthData.getUserInfo().getUserId())) {
                                WOTVApplication.getInstance().getAccountManager().setLoginUserKey(umAuthData.getUserInfo().getUserId());
                                LogUtils.info(TAG, "userId:" + umAuthData.getUserInfo().getUserId());
                            }
                            // Stores the social ordinal, so a WeChat login saves "3" and a Sina
                            // login "4".
                            WOTVApplication.getInstance().getAccountManager().setLoginType(loginType + "");

                            if (!TextUtils.isEmpty(umAuthData.getUserInfo().getMobile())) {
                                WOTVApplication.getInstance().getAccountManager().setLoginId(umAuthData.getUserInfo().getMobile());
                            }
                            // Only a non-null response with user info closes the screen; otherwise
                            // a toast reports the failure and the user stays here.
                            handler.sendEmptyMessage(optionThree);
                        } else {
                            Toast.makeText(LoginActivity.this, "提交授权信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "获取平台信息失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消获取平台信息", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 自定义删除授权信息回调函数 deleteOauth
     */
    private UMAuthListener deleteAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {}

        // Only shows fixed English toasts; no account manager state is changed when a stored
        // authorization is removed.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "delete Authorize succeed", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "delete Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "delete Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    private void authorize(SHARE_MEDIA platform) {
        // Starts authorization for the platform, with results delivered to authListener.
        shareApi.doOauthVerify(this, platform, authListener);
    }

    private void deleteAuthorize(SHARE_MEDIA platform) {
        // Removes the stored authorization for the platform and reports the outcome through
        // deleteAuthListener.
        shareApi.deleteOauth(this, platform, deleteAuthListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to UMShareAPI, which needs it to complete authorization done in
        // another app and then invoke the registered listener.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.info("auth", "on activity re 2");
        shareApi.onActivityResult(requestCode, resultCode, data);
        LogUtils.info("auth", "on activity re 3");
    }

    /**
     * 返回
     * @param v
     */
    public void pageBack(View v) {
        // Closes the screen without changing login state, so a running countdown is stopped by
        // onDestroy.
        finish();
    }
}
