/*
 * Runs a phone-number login screen that signs the user in with either an SMS verification code or
 * an invitation code. Clicks go through onClick, either to requestAuthCode, which asks the server
 * for a code and on success starts a one-second Timer countdown, or to submitLogin, which posts
 * the account and code and passes the reply to handleLoginResponse. The countdown runs on a timer
 * thread and reaches the views only through uiHandler messages 1 and 2. A successful login stores
 * the user key and token in the application's account manager and posts message 3 to leave the
 * screen. The account field stays locked while a request or countdown is in flight. An SMS
 * receiver registered in onCreate fills in six-character codes, and onDestroy stops the countdown
 * and unregisters it.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.unicom.wotv.controller.CommonPWebViewActivity;
import com.unicom.wotv.controller.main.TVMainActivity;
import com.unicom.wotv.model.network.CheckCodeData;
import com.unicom.wotv.model.network.InitMessageData;
import com.unicom.wotv.model.network.LoginData;
import com.unicom.wotv.model.network.UserInfoDatas;
import com.unicom.wotv.network.callback.CheckCodeCallback;
import com.unicom.wotv.network.callback.LoginCallback;
import com.unicom.wotv.network.callback.UserInfoDatasCallback;

import java.net.URLDecoder;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * Serves as its own click listener and SMS code callback, so the bound views and the receiver all
 * call back into this one instance.
 */
public class LoginActivityV2 extends BaseActivity implements View.OnClickListener, SmsCodeCallback {

    private final String logTag = LoginActivityV2.class.getSimpleName();
    @BindView(R.id.login_account_et)
    EditText mUserAccountEt;
    @BindView(R.id.login_auth_et)
    EditText mUserPasswordEt;
    @BindView(R.id.login_auth_tv)
    TextView mUserAuthCodeBtn;
    @BindView(R.id.login_type_btn_tv)
    TextView mLoginTypeTv;
    @BindView(R.id.login_auth_tv_layout)
    View mAuthBtnLayout;
    @BindView(R.id.user_login_btn)
    ImageView mLoginBtn;
    @BindView(R.id.login_auth_tv_bottom_view)
    View authBottomView;

    @BindView(R.id.login_auth_protocol_layout)
    View mAuthProtocolLayout;

    @BindView(R.id.login_layout)
    LinearLayout loginLayout;

    private final int authType = 1;
    private final int qqType = 2;
    private final int weixinType = 3;
    /**
     * Holds a LoginType ordinal rather than the enum value: initViews sets LOGIN_TYPE_AUTH (1),
     * and the type toggle in onClick swaps it with LOGIN_TYPE_INVITE (6).
     */
    private int loginType;
    private HttpRequester apiClient;

    /**
     * Checked first in submitLogin; while it is false, every login attempt is refused with a toast
     * before any validation or request.
     */
    private boolean protocolAgreed = true;

    /**
     * Created in startCountdown and set back to null in stopCountdown, so a non-null timer means a
     * countdown is running; enableAccountIfIdle relies on that.
     */
    private TimerTask countdownTask;
    private Timer timer;

    /**
     * Seconds left before a new code can be requested. It is volatile because the timer thread
     * decrements it, while stopCountdown may reset it to 60 from another thread.
     */
    private volatile int countdownSeconds = 60;
    private static final int SECOND_MILLIS = 1000;


    /**
     * Read from the launching intent's isStartLogin extra. When it is true, a successful login
     * opens the main screen before this one closes; otherwise the screen just closes.
     */
    private boolean startLogin = false;
    /**
     * Passed on unchanged to the main screen on a successful login, and only when the launching
     * intent supplied it.
     */
    private InitMessageData initMessage;


    /**
     * Kept so that onDestroy can unregister the same instance that registerSmsReceiver registered.
     */
    private SmsCodeReceiver smsReceiver;

    // 1: countdown tick, 2: countdown finished, 3: login succeeded
    private Handler uiHandler = new Handler() {
        // The handler is built during activity construction with no Looper argument, so it uses
        // the main thread's looper and views are changed only on that thread, even for ticks
        // posted by the Timer thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // arg1 carries the seconds remaining, so a tick with 60 shows "60S" on the
                    // code button.
                    mUserAuthCodeBtn.setText(msg.arg1 + "S");
                    break;
                case 2:
                    // Ends a countdown: the code button is made clickable again with its original
                    // label, and the account field is unlocked for a new number.
                    authBottomView.setBackgroundColor(getResources().getColor(R.color.login_text_color));
                    mUserAuthCodeBtn.setTextColor(getResources().getColor(R.color.login_text_color));
                    mUserAuthCodeBtn.setClickable(true);
                    mUserAuthCodeBtn.setText(getResources().getText(R.string.login_auth_code));
                    setInputEnabled(mUserAccountEt, true);
                    break;
                case 3:
                    if (startLogin) {
                        Intent intent = new Intent(LoginActivityV2.this, TVMainActivity.class);
                        intent.putExtra("isLogin", true);
                        if (initMessage != null) {
                            intent.putExtra("initMessage", initMessage);
                        }
                        startActivity(intent);
                    }
                    // The screen closes after a successful login whether or not the main screen
                    // was started.
                    finish();
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_v3);
        // Must run after setContentView and before initViews, which reads the bound view fields at
        // once.
        ButterKnife.bind(this);
        // Created before any request can be made, since every network method here posts through
        // apiClient.
        apiClient = new HttpRequester<>(logTag);
        initViews();
        fillSavedAccount();
        registerSmsReceiver();
    }

    private void initViews() {
        // Every visit starts in SMS-code mode, with the code button visible and the code hint in
        // the second field.
        loginType = LoginType.LOGIN_TYPE_AUTH.ordinal();
        mUserPasswordEt.setHint(getString(R.string.login_password_tips_auth));
        // nextInt(3) yields 0, 1 or 2, so one of the three cases always picks the background.
        switch (new Random().nextInt(3)) {
            case 0:
                loginLayout.setBackgroundResource(R.drawable.bg_login_1);
                break;
            case 1:
                loginLayout.setBackgroundResource(R.drawable.bg_login_2);
                break;
            case 2:
                loginLayout.setBackgroundResource(R.drawable.bg_login_3);
                break;
        }
        startLogin = getIntent().getBooleanExtra("isStartLogin", false);
        initMessage = (InitMessageData) getIntent().getSerializableExtra("initMessage");
        mUserAuthCodeBtn.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mAuthProtocolLayout.setOnClickListener(this);
        mLoginTypeTv.setOnClickListener(this);
    }

    private void registerSmsReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // Integer.MAX_VALUE asks for the highest priority among receivers of the SMS broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new SmsCodeReceiver();
        registerReceiver(smsReceiver, intentFilter);
        // Routes each code that the receiver extracts to onSmsCodeReceived.
        smsReceiver.setCallback(this);
    }

    private void fillSavedAccount() {
        // Prefills the account with the device's own number when one is available; otherwise the
        // field is left as the layout set it.
        String phoneNumber = DeviceNetworkUtils.getPhoneNumber(this);
        if (!TextUtils.isEmpty(phoneNumber)) {
            mUserAccountEt.setText(phoneNumber);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_auth_tv:
                // The same button has two roles: in account mode it opens password reset, and in
                // SMS-code mode it requests a new code.
                if (loginType == LoginType.LOGIN_TYPE_ACCOUNT.ordinal()) {
                    startActivity(new Intent(this, ResetPasswordActivity.class));
                } else if (loginType == LoginType.LOGIN_TYPE_AUTH.ordinal()) {
                    requestAuthCode();
                }
                break;
            case R.id.user_login_btn:
                try {
                    // The boolean passed on tells submitLogin whether the second field holds an
                    // invitation code (true) or an SMS code (false).
                    if (loginType == LoginType.LOGIN_TYPE_INVITE.ordinal()) {
                        submitLogin(true);
                    } else if (loginType == LoginType.LOGIN_TYPE_AUTH.ordinal()) {
                        submitLogin(false);
                    }
                } catch (Exception e) {
                    LogUtils.error(logTag, e.toString());
                }
                break;
            case R.id.login_type_btn_tv:
                // Switches between the two modes. The hint and toggle label change together, and
                // the code button's layout is hidden in invitation mode, where no SMS code is
                // requested.
                if (loginType == LoginType.LOGIN_TYPE_AUTH.ordinal()) {
                    loginType = LoginType.LOGIN_TYPE_INVITE.ordinal();
                    mLoginTypeTv.setText(getString(R.string.login_input_type_auth_tips));
                    mUserPasswordEt.setHint(getString(R.string.login_input_invite_tips));
                    mAuthBtnLayout.setVisibility(View.GONE);
                } else if (loginType == LoginType.LOGIN_TYPE_INVITE.ordinal()) {
                    loginType = LoginType.LOGIN_TYPE_AUTH.ordinal();
                    mLoginTypeTv.setText(getString(R.string.login_input_type_invite_tips));
                    mUserPasswordEt.setHint(getString(R.string.login_password_tips_auth));
                    mAuthBtnLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.login_auth_protocol_layout:
                openProtocolPage();
                break;
        }
    }

    private void openProtocolPage() {
        Intent intent = new Intent(this, CommonPWebViewActivity.class);
        // The page address comes from a string resource, so the protocol page can change without
        // touching this code.
        intent.putExtra("url", getString(R.string.user_protocol));
        startActivity(intent);
    }

    /**
     * Password login: posts loginType "1" with the account and password, and sends the reply to
     * handleLoginResponse with phoneLogin false, so no invitation code is stored.
     */
    private void requestLogin() {
        if ("".equals(mUserAccountEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.login_account_tips), Toast.LENGTH_SHORT).show();
        } else if ("".equals(mUserPasswordEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.login_password_tips), Toast.LENGTH_SHORT).show();
        } else {
            try {
                final String[] paramNames = {"loginType", "mobile", "password"};
                final String[] paramValues = {"1", mUserAccountEt.getText().toString(),
                        mUserPasswordEt.getText().toString()};
                apiClient.postEncrypted("http://api.video-service.example:8090/video/3.0.0/userLogin", paramNames,
                        paramValues, true, new LoginCallback() {
                    @Override
                    public void onResponse(Object datas) {
                        handleLoginData((LoginData) datas);
                    }

                    public void handleLoginData(LoginData data) {
                        try {
                            handleLoginResponse(data, false);
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(logTag, e);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(LoginActivityV2.this, getString(R.string.connect_error_tips),
                                Toast.LENGTH_SHORT).show();
                    }

                });
            } catch (Exception e) {
                CrashHandler.getInstance().logException(logTag, e);
            }
        }
    }

    /**
     * Whatever message the server sends is toasted, even on success. A status of "0" means
     * success; any other status, or a null reply, unlocks the account only if no countdown holds
     * it.
     */
    private void handleLoginResponse(LoginData data, boolean phoneLogin) throws Exception {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getMessage())) {
                Toast.makeText(LoginActivityV2.this, data.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(LoginActivityV2.this, getString(R.string.connect_error_tips),
                        Toast.LENGTH_SHORT).show();
            }
            if ("0".equals(data.getStatus())) {
                // Stored before saveLoginState and message 3, so the account manager already has
                // the key and token when the main screen opens.
                WOTVApplication.getInstance().getAccountManager().setLoginUserKey(data.getUserId());
                WOTVApplication.getInstance().getAccountManager().setToken(data.getToken());
                if (phoneLogin) {
                    // In invitation mode the second field holds the invitation code, so it is
                    // saved trimmed for later requests.
                    WOTVApplication.getInstance().getAccountManager().setUserInviteCode(mUserPasswordEt.getText().toString().trim());
                }
                saveLoginState();
                // Navigation goes through uiHandler so that starting the next screen and finishing
                // this one run on the main thread.
                uiHandler.sendEmptyMessage(3);
            } else {
                enableAccountIfIdle();
            }
        } else {
            Toast.makeText(LoginActivityV2.this, getString(R.string.connect_error_tips), Toast.LENGTH_SHORT)
                    .show();
            enableAccountIfIdle();
        }
    }

    /**
     * Checks in this order: protocol agreement, a non-empty eleven-digit account, and a non-empty
     * code. Only then is the account locked and the request posted.
     */
    private void submitLogin(boolean phoneLogin) {
        if (!protocolAgreed) {
            Toast.makeText(this, getString(R.string.login_agree_protocol_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(mUserAccountEt.getText().toString())
                || !DeviceNetworkUtils.isElevenDigitNumber(mUserAccountEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.login_account_tips), Toast.LENGTH_SHORT).show();
        } else if ("".equals(mUserPasswordEt.getText().toString())) {
            if (phoneLogin) {
                Toast.makeText(this, getString(R.string.login_input_invite_tips), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.login_password_tips_auth), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "正在登录...", Toast.LENGTH_SHORT).show();
            // Locked for the whole request; handleLoginResponse on failure and onError both
            // release it through enableAccountIfIdle.
            setInputEnabled(mUserAccountEt, false);
            // The server tells the two modes apart only by this loginType value; both send the
            // field's text as messagecode.
            String logType = "";
            if (phoneLogin) {
                logType = "invitationCode";
            } else {
                logType = "recaptchaCode";
            }
            try {
                final String[] paramNames = {"loginType", "mobile", "messagecode", "momentType"};
                // The mobile number is trimmed but the code is sent exactly as typed.
                final String[] paramValues = {logType, mUserAccountEt.getText().toString().trim(),
                        mUserPasswordEt.getText().toString(), "0"};
                apiClient.postEncrypted("http://api.video-service.example:8090/video/3.0.0/userLogin", paramNames,
                        paramValues, true, new LoginCallback() {
                    @Override
                    public void onResponse(Object datas) {
                        handleLoginData((LoginData) datas);
                    }

                    public void handleLoginData(LoginData data) {
                        try {
                            handleLoginResponse(data, phoneLogin);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(LoginActivityV2.this, getString(R.string.connect_error_tips),
                                Toast.LENGTH_SHORT).show();
                        enableAccountIfIdle();
                    }

                });
            } catch (Exception e) {
                CrashHandler.getInstance().logException(logTag, e);
            }
        }
    }

    /**
     * Records the login mode as its ordinal string, for example "1" for SMS-code login. It also
     * sets the nickname to the trimmed account, which fetchUserInfo may later replace with the
     * server's nickname.
     */
    private void saveLoginState() {
        try {
            WOTVApplication.getInstance().getAccountManager().setLoginType("" + loginType);
            WOTVApplication.getInstance().getAccountManager().setLoginStatus(true);
            // The login id is written only when the account is non-empty, so a blank field never
            // overwrites a stored id.
            if (!TextUtils.isEmpty(mUserAccountEt.getText().toString().trim())) {
                WOTVApplication.getInstance().getAccountManager().setLoginId(mUserAccountEt.getText().toString()
                        .trim());
            }
            WOTVApplication.getInstance().getAccountManager().setUserNickname((mUserAccountEt.getText().toString()
                    .trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when a user key is stored and the login flag is set. It posts the user id, login
     * id and an invitation code, and copies the reply into the account manager.
     */
    private void fetchUserInfo() {
        if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginUserKey())
                && WOTVApplication.getInstance()
                .getAccountManager().isLoginStatus()) {
            String[] paramNames = {"userId", "mobile", "invitationCode"};
            String invitationCode = "";
            if (WOTVApplication.getInstance().getAccountManager().getLoginType()
                    .equals(LoginType.LOGIN_TYPE_INVITE.ordinal())) {
                invitationCode = WOTVApplication.getInstance().getAccountManager().getUserInviteCode();
            }
            String[] paramValues = {WOTVApplication.getInstance().getAccountManager().getLoginUserKey(),
                    WOTVApplication.getInstance().getAccountManager().getLoginId(), invitationCode};
            try {
                apiClient.postEncrypted("http://api.video-service.example:8090/video/1.2.0/gainUserInfo", paramNames,
                        paramValues, true, new UserInfoDatasCallback() {
                            @Override
                            public void onResponse(Object datas) {
                                handleUserInfo((UserInfoDatas) datas);
                            }

                            public void handleUserInfo(UserInfoDatas datas) {
                                if (datas != null && datas.getUserInfoItem() != null) {
                                    if (!TextUtils.isEmpty(datas.getUserInfoItem().getUserHeadPhoto())) {
                                        WOTVApplication.getInstance().getAccountManager().setUserAvatar(datas.getUserInfoItem()
                                                .getUserHeadPhoto());
                                    }
                                    // Any sex value other than "0", including null, stores the
                                    // second label.
                                    if ("0".equals(datas.getUserInfoItem().getSex())) {
                                        WOTVApplication.getInstance().getAccountManager().setUserSex("男");
                                    } else {
                                        WOTVApplication.getInstance().getAccountManager().setUserSex("女");
                                    }
                                    if (!TextUtils.isEmpty(datas.getUserInfoItem().getPhone())) {
                                    }
                                    try {
                                        // The nickname arrives URL-encoded and is decoded with the
                                        // charset from CryptoUtils. If decoding throws, for
                                        // example on a null nickname, the nickname saved earlier
                                        // is kept.
                                        WOTVApplication.getInstance().getAccountManager().setUserNickname(URLDecoder
                                                .decode(datas.getUserInfoItem().getNickName(), CryptoUtils
                                                        .CHARSET_NAME));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    WOTVApplication.getInstance().getAccountManager().setUserChargeStatus(datas.getUserInfoItem().getIsCharge());

                                }
                            }

                            @Override
                            public void onError(Call call, Exception e) {

                            }

                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike submitLogin, this gives separate toasts for an empty account and an account that is
     * not eleven digits, then locks the account and asks for a code with type "01".
     */
    private void requestAuthCode() {
        if ("".equals(mUserAccountEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.login_account_tips), Toast.LENGTH_SHORT).show();
        } else if (!DeviceNetworkUtils.isElevenDigitNumber(mUserAccountEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.login_mobile_phone_error_tips), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "正在获取", Toast.LENGTH_SHORT).show();
            setInputEnabled(mUserAccountEt, false);
            String[] paramNames = {"mobile", "itemName", "type"};
            String[] paramValues = {mUserAccountEt.getText().toString().trim(), "wotv", "01"};
            try {
                apiClient.postEncrypted("http://api.video-service.example:8090/video/1.1.2/sendMessage", paramNames,
                        paramValues, true,
                        new CheckCodeCallback() {
                            @Override
                            public void onResponse(Object datas) {
                                onCheckCodeData((CheckCodeData) datas);
                            }

                            public void onCheckCodeData(CheckCodeData data) {
                                try {
                                    LoginActivityV2.this.handleCheckCodeResponse(data);
                                } catch (Exception e) {
                                    CrashHandler.getInstance().logException(logTag, e);
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                Toast.makeText(LoginActivityV2.this,
                                        getString(R.string.login_obtain_code_failure_tips), Toast
                                                .LENGTH_SHORT).show();
                                // The countdown starts only on a successful reply, so the account
                                // is unlocked directly here instead of through
                                // enableAccountIfIdle.
                                setInputEnabled(mUserAccountEt, true);
                            }

                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A status of "0" starts the countdown; anything else unlocks the account. The server message
     * is toasted only on failure. An empty message shows the connection-error toast even when the
     * status is "0".
     */
    private void handleCheckCodeResponse(CheckCodeData data) throws Exception {
        if (data != null) {
            if ("0".equals(data.getStatus())) {
                startCountdown();
            } else {
                setInputEnabled(mUserAccountEt, true);
            }
            if (!TextUtils.isEmpty(data.getMessage())) {
                if (!"0".equals(data.getStatus())) {
                    Toast.makeText(LoginActivityV2.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(LoginActivityV2.this, getString(R.string.connect_error_tips), Toast
                        .LENGTH_SHORT).show();
            }
        } else {
            // A null reply unlocks the account with no toast.
            setInputEnabled(mUserAccountEt, true);
        }
    }

    /**
     * The task runs at once and then every 1000 ms. Starting from 60, runs 1 to 60 show 60S down
     * to 1S and decrement, and run 61 sees 0 and calls stopCountdown, about 60 seconds after the
     * start.
     */
    private void startCountdown() {
        mUserAuthCodeBtn.setClickable(false);
        setInputEnabled(mUserAccountEt, false);
        authBottomView.setBackgroundColor(getResources().getColor(R.color.login_text_color));
        mUserAuthCodeBtn.setTextColor(getResources().getColor(R.color.login_text_color));
        // stopCountdown sets both fields to null, so each countdown normally gets a new Timer and
        // TimerTask; reusing a cancelled one would make schedule throw.
        if (timer == null) {
            timer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, which is why the view update is sent as a
                    // uiHandler message.
                    if (countdownSeconds == 0) {
                        stopCountdown();
                    } else {
                        uiHandler.obtainMessage(1, countdownSeconds, 0).sendToTarget();
                        countdownSeconds--;
                    }
                }
            };
        }
        try {
            timer.schedule(countdownTask, 0, SECOND_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Synchronized with enableAccountIfIdle so the unlock check never sees the timer half-cleared.
     * Message 2 is sent even when no timer exists, so calling this also restores the button and
     * account field.
     */
    private synchronized void stopCountdown() {
        uiHandler.sendEmptyMessage(2);
        if (timer != null) {
            // Cancelling from inside the timer's own task is allowed; the current run finishes and
            // no further runs start.
            timer.cancel();
            timer = null;
            countdownTask.cancel();
            countdownTask = null;
            // Reset here so the next countdown starts again from 60.
            countdownSeconds = 60;
        }
    }

    /**
     * A running countdown keeps the account locked; its end enables it again.
     */
    private synchronized void enableAccountIfIdle() {
        // For example, a failed login in the middle of a countdown leaves the field locked until
        // message 2 arrives.
        if (timer == null) {
            setInputEnabled(mUserAccountEt, true);
        }
    }

    /**
     * All four flags change together so a locked field can be neither focused nor edited, and
     * unlocking restores each of them.
     */
    private void setInputEnabled(EditText et, boolean enable) {
        et.setFocusable(enable);
        et.setClickable(enable);
        et.setEnabled(enable);
        et.setFocusableInTouchMode(enable);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so it posts no more ticks to a finished screen.
        stopCountdown();
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onSmsCodeReceived(final String smsCode) {
        // Only six-character codes are accepted, so "12345" or an empty string leaves the field
        // unchanged.
        if (!TextUtils.isEmpty(smsCode) && smsCode.length() == 6) {
            // runOnUiThread runs the update at once when already on the main thread, and posts it
            // there otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUserPasswordEt.setText(smsCode);
                }
            });
        }
    }

    /**
     * A public method taking a View, in the form a layout's onClick attribute calls.
     */
    public void pageBack(View view) {
        finish();
    }

    /**
     * Only the ordinals are used, and saveLoginState stores them, so changing this order changes
     * the stored login types; AUTH is 1 and INVITE is 6.
     */
    private enum LoginType {
        LOGIN_TYPE_BROWSE,
        LOGIN_TYPE_AUTH,
        LOGIN_TYPE_QQ,
        LOGIN_TYPE_WEIXIN,
        LOGIN_TYPE_SINA,
        LOGIN_TYPE_ACCOUNT,
        LOGIN_TYPE_INVITE;
    }

}
