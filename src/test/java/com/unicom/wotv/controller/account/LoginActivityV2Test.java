/*
 * Tests the SMS-code login screen and holds the helpers that the other account tests import: await
 * polls a condition while running the main looper, type sets an EditText, and click taps a view
 * and drains the looper. Each flow types into the screen, reads the sent code back from the
 * backend's record, and checks the result in the application's account store and in the next
 * started intent. The portrait test reaches its login screen through the start screen rather than
 * building it directly, so it also covers the intent the start screen passes on.
 */
package com.unicom.wotv.controller.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.unicom.common.StartActivity;
import com.unicom.common.WOTVApplication;
import com.unicom.common.model.UserInfoStore;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.CommonPWebViewActivity;
import com.unicom.wotv.controller.main.TVMainActivity;
import com.unicom.wotvvertical.ui.PortMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import host.RunningBackend;
import standin.backend.AccountApi;

/** Login V2: SMS-code login against the backend stand-in, and the checks before and after it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityV2Test {

    /**
     * Set once before the class's tests. It reads the codes the backend recorded for each mobile.
     */
    private static AccountApi account;

    @BeforeClass
    public static void backend() throws Exception {
        account = RunningBackend.get().account();
    }

    /**
     * Polls done every 20 ms for up to 10000 ms, which is at most about 500 rounds. Between checks
     * it runs the main looper's due tasks, so work posted to the main thread, such as handling a
     * backend reply, can run. The final call sits outside the loop, so a timeout ends in an
     * assertion failure rather than a silent return. A condition that turns true right at the
     * deadline still passes.
     */
    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /**
     * Sets the text directly, with no key events. The id must belong to an EditText, or the cast
     * throws.
     */
    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper's queue: ButterKnife takes a further tap only after that. */
    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static LoginActivityV2 start(Class<? extends LoginActivityV2> screen) {
        // Every screen built here carries isStartLogin=true, the same extra that ADActivityTest
        // expects the ad to pass on its way to this login.
        Intent intent = new Intent().putExtra("isStartLogin", true);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Requests a code for mobile on the screen and waits until the backend has sent one. */
    private static String requestCode(LoginActivityV2 activity, String mobile) throws Exception {
        type(activity, R.id.login_account_et, mobile);
        click(activity, R.id.login_auth_tv);
        // Also waits for the code button to turn unclickable, so the screen, and not only the
        // backend, has taken the reply before the code is typed.
        await(() -> account.lastCode(mobile) != null && !activity.findViewById(R.id.login_auth_tv).isClickable());
        return account.lastCode(mobile);
    }

    @Test
    public void smsCodeLoginSavesTheAccountAndOpensTheMainScreen() throws Exception {
        LoginActivityV2 activity = start(LoginActivityV2.class);
        type(activity, R.id.login_auth_et, requestCode(activity, "13990001001"));
        click(activity, R.id.user_login_btn);
        // Finishing marks a completed login. The store and the started intent are read only after
        // it.
        await(activity::isFinishing);

        UserInfoStore store = WOTVApplication.getInstance().getAccountManager();
        assertTrue(store.isLoginStatus());
        assertEquals("13990001001", store.getLoginId());
        assertFalse(store.getLoginUserKey().isEmpty());
        assertFalse(store.getToken().isEmpty());
        // After the login, the screen is expected to start the main activity with isLogin set to
        // true.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TVMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isLogin", false));
    }

    @Test
    public void thePortraitLoginFromTheStartOpensThePortraitHome() throws Exception {
        WOTVApplication app = WOTVApplication.getInstance();
        // Before the start screen runs, this stores the installed version code and turns on
        // portrait mode. The test then expects the start screen to launch the portrait login.
        app.getDataManager().setVersionCode(DeviceNetworkUtils.getAppVersionCode(app));
        app.getModelManager().setVertical(true);
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs three seconds of the main looper's delayed tasks so the start screen launches its
        // next activity. That intent is reused unchanged to build the portrait login.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        LoginActivityV2 activity = Robolectric.buildActivity(com.unicom.wotvvertical.ui.login.LoginActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        type(activity, R.id.login_auth_et, requestCode(activity, "13990001002"));
        click(activity, R.id.user_login_btn);
        await(activity::isFinishing);
        assertEquals("13990001002", app.getAccountManager().getLoginId());
        assertEquals(PortMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theProtocolLinkOpensTheAgreementPage() {
        LoginActivityV2 activity = start(LoginActivityV2.class);
        click(activity, R.id.login_auth_protocol_layout);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonPWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The url extra is expected to equal the user_protocol string resource, so the agreement
        // address comes from resources.
        assertEquals(activity.getString(R.string.user_protocol), next.getStringExtra("url"));
    }

    @Test
    public void emptyOrShortFieldsAreRefusedBeforeAnyRequest() throws Exception {
        LoginActivityV2 activity = start(LoginActivityV2.class);
        // Each refusal shows a tip toast and never reaches the backend. The 7-digit mobile 1399000
        // is refused as malformed, and the assertNull below confirms that no code was recorded for
        // it.
        type(activity, R.id.login_account_et, "");
        click(activity, R.id.login_auth_tv);
        assertEquals(activity.getString(R.string.login_account_tips), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.login_account_et, "1399000");
        click(activity, R.id.login_auth_tv);
        assertEquals(activity.getString(R.string.login_mobile_phone_error_tips), ShadowToast.getTextOfLatestToast());
        assertNull(account.lastCode("1399000"));

        click(activity, R.id.user_login_btn);
        assertEquals(activity.getString(R.string.login_account_tips), ShadowToast.getTextOfLatestToast());
        // With a well-formed mobile but no code, login is refused with the code tip.
        type(activity, R.id.login_account_et, "13990001003");
        click(activity, R.id.user_login_btn);
        assertEquals(activity.getString(R.string.login_password_tips_auth), ShadowToast.getTextOfLatestToast());
        // the invitation-code mode asks for the invitation code instead
        click(activity, R.id.login_type_btn_tv);
        // After switching to invitation mode, the same empty field is refused with the invitation
        // tip, and the screen never finishes.
        click(activity, R.id.user_login_btn);
        assertEquals(activity.getString(R.string.login_input_invite_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheBackendsMessageAndStaysLoggedOut() throws Exception {
        LoginActivityV2 activity = start(LoginActivityV2.class);
        String code = requestCode(activity, "13990001004");
        // Types a six-digit code that cannot match the one sent: 111111 if the backend sent
        // 000000, otherwise 000000.
        type(activity, R.id.login_auth_et, code.equals("000000") ? "111111" : "000000");
        click(activity, R.id.user_login_btn);
        // The backend's wrong-code message must reach a toast, and the store must then show no
        // login.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(WOTVApplication.getInstance().getAccountManager().isLoginStatus());
    }
}
