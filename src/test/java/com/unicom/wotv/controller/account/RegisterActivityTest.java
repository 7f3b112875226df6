/*
 * Tests the register screen and provides requestCode, submit and register, which the login and
 * reset tests reuse; they work on the reset screen because it uses the same field ids. register
 * fetches a code through the screen, submits it with matching passwords and waits for the screen
 * to finish, so a caller can log in with that mobile afterwards. The other tests check that an
 * already registered mobile is cleared when a code is requested, and that each local check refuses
 * a bad field.
 */
package com.unicom.wotv.controller.account;

import static com.unicom.wotv.controller.account.LoginActivityV2Test.await;
import static com.unicom.wotv.controller.account.LoginActivityV2Test.click;
import static com.unicom.wotv.controller.account.LoginActivityV2Test.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.unicom.wotv.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.RunningBackend;
import standin.backend.AccountApi;

/** Register: checkUser and an SMS code of type 00, then register; the screen's own checks. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Obtains the running backend before any test. This class fetches the account API where it
        // needs it rather than keeping it in a field.
        RunningBackend.get();
    }

    /** Asks for a code on a register-style screen (register or reset) and waits for it. */
    static String requestCode(Activity activity, String mobile) throws Exception {
        AccountApi account = RunningBackend.get().account();
        type(activity, R.id.register_input_phone_et, mobile);
        click(activity, R.id.register_auth_tv);
        // Waits both for the recorded code and for the code button to turn unclickable, so the
        // screen has taken the reply before the code is used.
        await(() -> account.lastCode(mobile) != null && !activity.findViewById(R.id.register_auth_tv).isClickable());
        return account.lastCode(mobile);
    }

    /** Fills code and both passwords on a register-style screen and submits it. */
    static void submit(Activity activity, String code, String password, String again) {
        type(activity, R.id.register_input_code_et, code);
        type(activity, R.id.register_input_password_et, password);
        type(activity, R.id.register_input_password_again_et, again);
        click(activity, R.id.register_submit_tv);
    }

    /** Registers mobile with password through the register screen. */
    static Activity register(String mobile, String password) throws Exception {
        Activity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        submit(activity, requestCode(activity, mobile), password, password);
        // Returns only once the screen is finishing, which callers treat as registration done.
        await(activity::isFinishing);
        return activity;
    }

    @Test
    public void registeringWithTheSmsCodeCompletes() throws Exception {
        register("13990002001", "secret1");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRegisteredMobileIsClearedByCheckUser() throws Exception {
        register("13990002002", "secret2");
        Activity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.register_input_phone_et, "13990002002");
        // A second code request for a registered mobile gets the backend's message, and the screen
        // empties the phone field. showedToast checks every toast shown, not only the latest one.
        click(activity, R.id.register_auth_tv);
        await(() -> ShadowToast.showedToast("该手机号已注册"));
        assertEquals("", ((android.widget.EditText) activity.findViewById(R.id.register_input_phone_et)).getText().toString());
    }

    @Test
    public void emptyFieldsMismatchedPasswordsAndAWrongCodeAreRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(activity, R.id.register_auth_tv);
        assertEquals(activity.getString(R.string.login_account_tips), ShadowToast.getTextOfLatestToast());
        // The nine-digit mobile 139900023 is refused locally, and no code is recorded for it.
        type(activity, R.id.register_input_phone_et, "139900023");
        click(activity, R.id.register_auth_tv);
        assertEquals(activity.getString(R.string.login_mobile_phone_error_tips), ShadowToast.getTextOfLatestToast());
        assertNull(RunningBackend.get().account().lastCode("139900023"));

        type(activity, R.id.register_input_phone_et, "13990002003");
        // Each submit leaves exactly one field bad: the code, then the password, then the repeated
        // password, then a mismatch between the two. The toast names that one check.
        submit(activity, "", "a", "a");
        assertEquals(activity.getString(R.string.login_password_tips_auth), ShadowToast.getTextOfLatestToast());
        submit(activity, "123456", "", "a");
        assertEquals(activity.getString(R.string.register_password_tips), ShadowToast.getTextOfLatestToast());
        submit(activity, "123456", "a", "");
        assertEquals(activity.getString(R.string.register_password_again_tips), ShadowToast.getTextOfLatestToast());
        submit(activity, "123456", "a", "b");
        assertEquals(activity.getString(R.string.register_password_again_error_tips), ShadowToast.getTextOfLatestToast());

        String code = requestCode(activity, "13990002003");
        // Submits a code that cannot match the one sent: 111111 if the sent code is 000000,
        // otherwise 000000. The screen must stay open after the backend refuses it.
        submit(activity, code.equals("000000") ? "111111" : "000000", "a", "a");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
