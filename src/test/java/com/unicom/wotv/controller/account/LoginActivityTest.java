/*
 * Drives the older login screen under Robolectric against the running backend, reusing the
 * polling, typing and tapping helpers of LoginActivityV2Test. passwordLogin is shared with the
 * reset-password tests: it types both fields, taps login and returns once any toast has appeared,
 * for a refusal as well as for a success. Tests that need an existing account first create it
 * through RegisterActivityTest.register, and each test uses a different mobile number. Whether a
 * login took effect is read from the application's account store.
 */
package com.unicom.wotv.controller.account;

import static com.unicom.wotv.controller.account.LoginActivityV2Test.await;
import static com.unicom.wotv.controller.account.LoginActivityV2Test.click;
import static com.unicom.wotv.controller.account.LoginActivityV2Test.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.unicom.common.WOTVApplication;
import com.unicom.common.model.UserInfoStore;
import com.unicom.woshipin.WBShareActivity;
import com.unicom.woshipin.wxapi.WXEntryActivity;
import com.unicom.wotv.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.RunningBackend;
import standin.backend.AccountApi;

/** The older login screen: password, SMS code, third-party sign-in; and the share callback screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Set once before the class's tests. The SMS test reads from it the code the backend recorded
     * for a mobile.
     */
    private static AccountApi account;

    @BeforeClass
    public static void backend() throws Exception {
        account = RunningBackend.get().account();
    }

    /** Logs in with a password on the login screen and waits for the backend's answer. */
    static Activity passwordLogin(String mobile, String password) throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Cleared before typing, so the wait below cannot be met by a toast left over from an
        // earlier screen or test. The caller then reads the toast that this login produced.
        ShadowToast.reset();
        type(activity, R.id.login_account_et, mobile);
        type(activity, R.id.login_auth_et, password);
        click(activity, R.id.user_login_btn);
        // Waits for any toast, not for success. An empty field gives a tip toast at once, a
        // backend answer gives one later, and each caller checks which one it got.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void passwordLoginSavesTheAccountAndCloses() throws Exception {
        RegisterActivityTest.register("13990004001", "secret");
        Activity activity = passwordLogin("13990004001", "secret");
        // The toast that passwordLogin waited for can come before the screen closes, so finishing
        // is awaited separately and only then is the store read.
        await(activity::isFinishing);
        UserInfoStore store = WOTVApplication.getInstance().getAccountManager();
        assertTrue(store.isLoginStatus());
        assertEquals("13990004001", store.getLoginId());
        assertFalse(store.getLoginUserKey().isEmpty());
    }

    @Test
    public void smsCodeLoginFetchesTheUserInfoThenCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches to code mode. In this mode the login_auth_tv tap below asks for an SMS code,
        // while in password mode the same view opens the reset screen, as the register-link test
        // shows.
        click(activity, R.id.login_type_btn_auth);
        type(activity, R.id.login_account_et, "13990004002");
        click(activity, R.id.login_auth_tv);
        // Polls the backend until it holds a code for this mobile, then types that code as a user
        // would.
        await(() -> account.lastCode("13990004002") != null);
        type(activity, R.id.login_auth_et, account.lastCode("13990004002"));
        click(activity, R.id.user_login_btn);
        await(activity::isFinishing);
        assertTrue(WOTVApplication.getInstance().getAccountManager().isLoginStatus());
        assertEquals("13990004002", WOTVApplication.getInstance().getAccountManager().getLoginId());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        RegisterActivityTest.register("13990004003", "secret");
        Activity activity = passwordLogin("", "secret");
        assertEquals(activity.getString(R.string.login_account_tips), ShadowToast.getTextOfLatestToast());
        activity = passwordLogin("13990004003", "");
        assertEquals(activity.getString(R.string.login_password_tips), ShadowToast.getTextOfLatestToast());
        // Switches to code mode on the same screen with the auth field still empty, which changes
        // the refusal to the code-missing tip.
        click(activity, R.id.login_type_btn_auth);
        click(activity, R.id.user_login_btn);
        assertEquals(activity.getString(R.string.login_password_tips_auth), ShadowToast.getTextOfLatestToast());

        // A wrong password reaches the backend. Its message is shown, the screen stays open, and
        // the store stays logged out.
        activity = passwordLogin("13990004003", "wrong");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(WOTVApplication.getInstance().getAccountManager().isLoginStatus());
    }

    @Test
    public void theRegisterLinkAndInPasswordModeTheCodeButtonOpenRegisterAndReset() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each tap records a started intent. getNextStartedActivity returns and removes them in
        // order, so the second assertion sees the reset screen and not the register screen again.
        click(activity, R.id.common_top_bar_right_tv);
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.login_auth_tv);
        assertEquals(ResetPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thirdPartySignInReportsTheStandInsFailureAndFreesItsButton() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // For each of the three sign-in buttons, the toast is cleared, the button is tapped and
        // the failure toast is awaited. The button must be clickable again afterwards, so that a
        // later tap still works.
        for (int id : new int[]{R.id.login_qq_btn, R.id.login_weixin_btn, R.id.login_sina_btn}) {
            ShadowToast.reset();
            click(activity, id);
            await(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(activity.findViewById(id).isClickable());
        }
        assertFalse(WOTVApplication.getInstance().getAccountManager().isLoginStatus());
    }

    @Test
    public void theWeiboAndWechatCallbackScreensStartAndClose() {
        // Each callback screen is expected to be finishing by the end of its own setup, with no
        // input given.
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
