/*
 * Runs the account registration screen: the user types a phone number, asks for an SMS code, then
 * submits the code with a password typed twice. Asking for a code locks the phone field, checks
 * the number with the server and posts the SMS request. A status of "0" starts a 60-second
 * countdown, driven by a Timer thread that posts messages to the handler, which updates the code
 * button on its own looper thread. The countdown state (timer, timerTask, countdownSeconds) is
 * shared between that Timer thread and the UI, and stopCountdown resets it both when the count
 * reaches zero and in onDestroy. Submitting validates the fields locally before posting the
 * registration, and a reply status of "0" closes the screen.
 */
package com.unicom.wotv.controller.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.unicom.common.base.BaseActivity;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.network.callback.BaseBeanCallback;
import com.unicom.wotv.model.network.BaseBean;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * @description 注册页面
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.register_input_phone_et) EditText mUserAuthAccountEt;    //手机号
    @BindView(R.id.register_input_code_et) EditText mCodeEt;    //验证码
    @BindView(R.id.register_input_password_et) EditText mPasswordEt;    //密码
    @BindView(R.id.register_input_password_again_et) EditText mPasswordAgainEt; //确认密码
    @BindView(R.id.common_top_bar_title_tv) TextView mTitleView;
    //计时器
    private static final int INTERVAL_MS = 1000;
    /**
     * Created lazily in startCountdown and set back to null in stopCountdown, so a null timer
     * means no countdown is scheduled.
     */
    private Timer timer;
    /**
     * Seconds still to show on the code button; each tick posts the current value and then
     * decrements it, and stopCountdown restores 60.
     */
    private int countdownSeconds = 60;
    private TimerTask timerTask;
    //获取验证码
    @BindView(R.id.register_auth_tv) TextView mUserAuthCodeBtn;
    /**
     * Message codes for handler: MSG_ENABLE_AUTH carries the seconds to display in arg1, MSG_CLOSE
     * restores the code button and phone field, and MSG_FINISH finishes the activity.
     */
    private final int MSG_ENABLE_AUTH = 1;
    private final int MSG_CLOSE = 2;
    private final int MSG_FINISH = 3;
    @BindView(R.id.register_auth_tv_bottom_view) View authBottomView;
    //请求Http客户端
    private HttpRequester requestClient;


    /**
     * ButterKnife.bind must run after setContentView so the ids are found in the inflated layout,
     * and before initViews, which uses mTitleView.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTitleView.setText(getString(R.string.register_tips));
        // Client shared by checkUserAccount and submitRegister; sendAuthCode builds its own for
        // each request.
        requestClient = new HttpRequester<>(this);
    }

    /**
     * Locks the code button and phone field, grays them, and schedules timerTask to run at once
     * and then every INTERVAL_MS. It must only be called when no countdown is scheduled, because
     * Timer.schedule throws IllegalStateException for a task that is already scheduled; the button
     * stays unclickable until MSG_CLOSE, which keeps that rule for clicks. Synchronized on the
     * activity, the same lock that run and stopCountdown take.
     */
    private synchronized void startCountdown() {
        mUserAuthCodeBtn.setClickable(false);
        setInputEnabled(mUserAuthAccountEt, false);
        authBottomView.setBackgroundColor(getResources().getColor(R.color.login_btn_gray_color));
        mUserAuthCodeBtn.setTextColor(getResources().getColor(R.color.login_btn_gray_color));
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                public void run() {
                    // Holding the activity lock keeps the check, post and decrement from
                    // interleaving with stopCountdown's reset. Trace: the first tick posts 60 and
                    // leaves 59; the sixtieth tick, about 59 s in, posts 1 and leaves 0; the next
                    // tick finds 0 and stops.
                    synchronized (RegisterActivity.this) {
                        if (countdownSeconds == 0) {
                            // Runs on the Timer thread, which already holds the lock that
                            // stopCountdown synchronizes on, so the call re-enters without
                            // blocking.
                            stopCountdown();
                        } else {
                            // arg1 carries the value before the decrement, so the handler shows
                            // what was current at posting time even if the field has changed
                            // since.
                            handler.obtainMessage(MSG_ENABLE_AUTH, countdownSeconds, 0).sendToTarget();
                            countdownSeconds--;         //递减
                        }
                    }
                }
            };
        }
        timer.schedule(timerTask, 0, INTERVAL_MS);     //开始计时
    }

    /**
     * Sends MSG_CLOSE even when no timer exists, so the button and phone field are always
     * restored. Only when a timer exists does it cancel the timer and task and drop them, so the
     * next startCountdown builds new ones (a cancelled TimerTask cannot be scheduled again), then
     * reset the count to 60.
     */
    private synchronized void stopCountdown() {
        handler.sendEmptyMessage(MSG_CLOSE);
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask.cancel();
            timerTask = null;
            countdownSeconds = 60;               //重置倒计时
        }
    }
    /**
     * 检查手机号是否注册过
     */
    private void checkUserAccount() {
        String phoneNo = mUserAuthAccountEt.getText().toString().trim();
        // The trimmed number must be non-empty and pass isElevenDigitNumber; otherwise no request
        // is sent.
        if (!TextUtils.isEmpty(phoneNo) && DeviceNetworkUtils.isElevenDigitNumber(mUserAuthAccountEt.getText().toString().trim())) {
            String[] bodyKey = {"mobile"};
            String[] bodyValue = {mUserAuthAccountEt.getText().toString().trim()};
            try {
                // sendAuthCode goes on to post the SMS request as soon as this method returns;
                // nothing here makes it wait for this reply.
                requestClient.postEncrypted("http://tv.video.example:8090/video/1.1.2/checkUser", bodyKey, bodyValue, true, new BaseBeanCallback() {
                    @Override
                    public void onResponse(Object o) {
                        handleResult((BaseBean) o);
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    public void handleResult(BaseBean   resultBean) {
                        // Any exception from handleCheckUserResult, for example a null bean
                        // reaching getStatus, is printed and dropped.
                        try {
                            handleCheckUserResult(resultBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a status equal to the string "true" with a non-empty message has an effect: the message
     * is shown and the phone field is cleared. Any other reply, including a null status, changes
     * nothing.
     */
    private void handleCheckUserResult(BaseBean resultBean) throws Exception {
        if ("true".equals(resultBean.getStatus())) {
            if (!TextUtils.isEmpty(resultBean.getMessage())) {
                Toast.makeText(this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                mUserAuthAccountEt.setText("");
            }
        }
    }

    /**
     * A null bean does nothing. Otherwise the server message is shown, or the generic connection
     * error when the message is empty. A status of "0" then closes the screen through pageBack;
     * any other status leaves the form filled in for another try.
     */
    private void handleRegisterResult(BaseBean resultBean) throws Exception {
        if (resultBean != null) {
            if (!TextUtils.isEmpty(resultBean.getMessage())) {
                Toast.makeText(RegisterActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.connect_error_tips), Toast.LENGTH_SHORT).show();
            }
            if ("0".equals(resultBean.getStatus())) {
                pageBack(null);
            }
        }
    }

    /**
     * Decides whether the phone field stays locked: status "0" starts the countdown, which keeps
     * the field locked until MSG_CLOSE, while any other status or a null bean unlocks it at once.
     * The toast follows the same message-or-fallback rule as handleRegisterResult, but a null bean
     * shows no toast.
     */
    private void handleSendCodeResult(BaseBean resultBean) throws Exception {
        if(resultBean != null) {
            if (!TextUtils.isEmpty(resultBean.getMessage())) {
                Toast.makeText(RegisterActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.connect_error_tips), Toast.LENGTH_SHORT).show();
            }
            if ("0".equals(resultBean.getStatus())) {
                startCountdown();
            } else {
                setInputEnabled(mUserAuthAccountEt, true);
            }
        } else {
            setInputEnabled(mUserAuthAccountEt, true);
        }
    }

    /* handler for auth countdown */
    private Handler handler = new Handler() {
        // The no-argument Handler constructor binds to the looper of the thread that creates the
        // activity, so the Timer thread changes views only by sending messages here.
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLOSE:
                    authBottomView.setBackgroundColor(getResources().getColor(R.color.common_blue));
                    mUserAuthCodeBtn.setTextColor(getResources().getColor(R.color.common_blue));
                    mUserAuthCodeBtn.setClickable(true);
                    mUserAuthCodeBtn.setText(getResources().getText(R.string.login_auth_code));
                    setInputEnabled(mUserAuthAccountEt, true);
                    break;
                case MSG_ENABLE_AUTH:
                    // Shows the seconds posted in arg1; for example, arg1 60 gives "60S".
                    mUserAuthCodeBtn.setText(msg.arg1 + "S");
                    break;
                case MSG_FINISH:
                    finish();
                    break;
            }
        }
    };

    /**
     * Takes a View so it can serve as a click handler; the code here passes null.
     */
    public void pageBack(View view) {
        finish();
    }

    /**
     * Toggles focusability, clickability, the enabled state and touch focus together, so a locked
     * field can be neither focused nor edited, and an unlocked one behaves normally again.
     */
    private void setInputEnabled(EditText et, boolean enable) {
        et.setFocusable(enable);
        et.setClickable(enable);
        et.setEnabled(enable);
        et.setFocusableInTouchMode(enable);
    }

    /**
     * Stops the countdown before destruction so the Timer thread stops ticking and posting to the
     * handler.
     */
    @Override protected void onDestroy() {
        stopCountdown();
        super.onDestroy();
    }

    /**
     * 注册
     */
    private void submitRegister() {
        // Checks run in this order and only the first failure is shown; fields are compared with
        // "" untrimmed, so text made only of spaces passes. For example, an empty code together
        // with mismatched passwords reports only the missing code.
        if ("".equals(mUserAuthAccountEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.login_account_tips), Toast.LENGTH_SHORT).show();
        } else if ("".equals(mCodeEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.login_password_tips_auth), Toast.LENGTH_SHORT).show();
        } else if ("".equals(mPasswordEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.register_password_tips), Toast.LENGTH_SHORT).show();
        } else if ("".equals(mPasswordAgainEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.register_password_again_tips), Toast.LENGTH_SHORT).show();
        } else if(!mPasswordEt.getText().toString().equals(mPasswordAgainEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.register_password_again_error_tips), Toast.LENGTH_SHORT).show();
        } else {
            //mobile,userChannel,userPassword,code
            String[] bodyKey = {"mobile", "userChannel", "userPassword", "code"};
            // Values line up by index with bodyKey, and userChannel is always sent as "00".
            String[] bodyValue = {mUserAuthAccountEt.getText().toString(), "00",
                    mPasswordEt.getText().toString(), mCodeEt.getText().toString()};
            try {
                requestClient.postEncrypted("http://tv.video.example:8090/video/1.1.2/register", bodyKey, bodyValue, true, new BaseBeanCallback() {
                    @Override
                    public void onResponse(Object o) {
                        handleResult((BaseBean) o);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(RegisterActivity.this, getString(R.string.connect_error_tips), Toast.LENGTH_SHORT).show();
                    }

                    public void handleResult(BaseBean resultBean) {
                        try {
                             handleRegisterResult(resultBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 发送验证码
     */
    private void sendAuthCode() {
        // Unlike checkUserAccount, these checks use the untrimmed text.
        if ("".equals(mUserAuthAccountEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.login_account_tips), Toast.LENGTH_SHORT).show();
        } else if (!DeviceNetworkUtils.isElevenDigitNumber(mUserAuthAccountEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.login_mobile_phone_error_tips), Toast.LENGTH_SHORT).show();
        } else {
            // Locks the phone field before the requests go out; handleSendCodeResult or onError
            // unlocks it again unless the countdown starts.
            setInputEnabled(mUserAuthAccountEt, false);
            checkUserAccount();
            String[] bodyKey = {"mobile", "itemName", "type"};
            //短信验证码类型 00 用户注册 02 重置密码
            String[] bodyValue = {mUserAuthAccountEt.getText().toString(), "wotv", "00"};
            try {
                // A fresh client for this request rather than requestClient.
                HttpRequester httpClient = new HttpRequester<>(this);
                httpClient.postEncrypted("http://tv.video.example:8090/video/1.1.2/sendMessage", bodyKey, bodyValue, true, new BaseBeanCallback() {
                    @Override
                    public void onResponse(Object o) {
                        handleResult((BaseBean) o);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(RegisterActivity.this, getString(R.string.login_obtain_code_failure_tips), Toast.LENGTH_SHORT).show();
                        // A failed request unlocks the field so the number can be corrected and
                        // the request retried.
                        setInputEnabled(mUserAuthAccountEt, true);
                    }

                    public void handleResult(BaseBean resultBean) {
                        try {
                            handleSendCodeResult(resultBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.register_auth_tv, R.id.register_submit_tv})
    public void onViewClicked(View view) {
        // The view binding class wires both ids to this method and passes in the clicked view.
        switch (view.getId()) {
            case R.id.register_auth_tv:     //发送短信
                sendAuthCode();
                break;
            case R.id.register_submit_tv:   //提交注册
                submitRegister();
                break;
        }
    }
}
