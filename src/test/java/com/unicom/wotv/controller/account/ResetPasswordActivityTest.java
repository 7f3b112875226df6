/*
 * Tests the reset-password screen with the register test's helpers, which work here because the
 * two screens share field ids. The success path registers a mobile, resets its password with a
 * fresh code, then logs in on the older login screen with the new password to show the change took
 * effect. The refusal test covers the local checks first, then the backend's answer for a mobile
 * that was never registered.
 */
package com.unicom.wotv.controller.account;

import static com.unicom.wotv.controller.account.LoginActivityV2Test.await;
import static com.unicom.wotv.controller.account.RegisterActivityTest.register;
import static com.unicom.wotv.controller.account.RegisterActivityTest.requestCode;
import static com.unicom.wotv.controller.account.RegisterActivityTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.unicom.wotv.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.RunningBackend;

/** Reset password: an SMS code of type 02, then resetPassword; the screen's own checks. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        RunningBackend.get();
    }

    @Test
    public void resettingWithTheSmsCodeSetsTheNewPassword() throws Exception {
        register("13990003001", "old-secret");
        Activity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        submit(activity, requestCode(activity, "13990003001"), "new-secret", "new-secret");
        await(activity::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // Login with the new password must produce the success toast, which passwordLogin waits
        // for.
        LoginActivityTest.passwordLogin("13990003001", "new-secret");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnregisteredMobileOrMismatchedPasswordsAreRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // With no mobile typed, the mobile check fires before the password mismatch is looked at.
        submit(activity, "123456", "a", "b");
        assertEquals(activity.getString(R.string.login_account_tips), ShadowToast.getTextOfLatestToast());
        String code = requestCode(activity, "13990003002");
        submit(activity, code, "a", "b");
        assertEquals(activity.getString(R.string.register_password_again_error_tips), ShadowToast.getTextOfLatestToast());
        submit(activity, code, "a", "a");
        // Matching passwords and a valid code still fail, because this mobile was never
        // registered. The backend's message is awaited, and the screen stays open.
        await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
