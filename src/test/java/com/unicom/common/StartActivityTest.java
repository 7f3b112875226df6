/*
 * Each test sets stored version code, login state and display mode through WOTVApplication,
 * launches StartActivity, and reads the next started intent or the shown dialog. startAndWait can
 * first spend real time letting the init request's reply reach the main looper. It then advances
 * the looper clock 3 s so the 2.8 s delayed move fires without waiting for real. Without the app's
 * version code stored, the splash opens the guide pages and stores it. With it stored, login
 * status and vertical mode pick the landscape login, the portrait login or the main screen. A
 * stored login id with a stale token brings up the login-expired dialog.
 */
package com.unicom.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.unicom.common.database.CacheKeys;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.playback.PlaybackTestSupport;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.controller.account.LoginActivityV2;
import com.unicom.wotv.controller.main.TVMainActivity;
import com.unicom.wotv.controller.main.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.RunningBackend;

/**
 * The splash job: StartActivity asks the backend for the init message and after 2.8 s moves to
 * the screen that the install, login and display mode call for.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Started once, so every splash launch can reach the init endpoint.
        RunningBackend.get();
    }

    private static Intent startAndWait(long waitForInitMs) throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Real-time loop of 50 ms sleeps and idles that lets the network reply, posted from
        // another thread, run; with 0 ms it is skipped.
        long end = System.currentTimeMillis() + waitForInitMs;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Advancing Robolectric's clock 3 s passes the 2.8 s delay and runs the delayed move at
        // once.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Null if nothing was started; callers dereference it directly.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static WOTVApplication app() {
        return WOTVApplication.getInstance();
    }

    @Test
    public void firstRunShowsTheGuidePagesAndRecordsTheVersion() throws Exception {
        Intent next = startAndWait(0);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // The first run records the current version code, so a later launch skips the guide.
        assertEquals(DeviceNetworkUtils.getAppVersionCode(app()), app().getDataManager().getVersionCode());
    }

    @Test
    public void loggedOutRunGoesToLoginAndLoggedInRunToTheMainScreenWithTheInitMessage() throws Exception {
        // Storing the current version code skips the guide pages.
        app().getDataManager().setVersionCode(DeviceNetworkUtils.getAppVersionCode(app()));
        Intent next = startAndWait(0);
        assertEquals(LoginActivityV2.class.getName(), next.getComponent().getClassName());
        // isStartLogin marks that the login screen was opened by the splash.
        assertTrue(next.getBooleanExtra("isStartLogin", false));

        app().getAccountManager().setLoginStatus(true);
        // The 1500 ms wait lets the init reply arrive, so the main-screen intent carries
        // initMessage and the keyRrsInfo cache entry is filled.
        next = startAndWait(1500);
        assertEquals(TVMainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getSerializableExtra("initMessage"));
        assertNotNull(new JsonCacheStore().getCacheValue(CacheKeys.keyRrsInfo));
    }

    @Test
    public void portraitModeOpensThePortraitLogin() throws Exception {
        app().getDataManager().setVersionCode(DeviceNetworkUtils.getAppVersionCode(app()));
        app().getModelManager().setVertical(true);
        Intent next = startAndWait(0);
        assertEquals(com.unicom.wotvvertical.ui.login.LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anExpiredLoginShowsTheLoginExpiredDialog() throws Exception {
        app().getDataManager().setVersionCode(DeviceNetworkUtils.getAppVersionCode(app()));
        // A login id and a token the backend rejects trigger the expired-login dialog, and the app
        // is flagged as pending exit.
        app().getAccountManager().setLoginId("13000000000");
        app().getAccountManager().setToken("stale");
        startAndWait(1500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(app().isPendingExit());
    }

    @Test
    public void inPortraitModeTheExpiredDialogsExitOpensThePortraitLogin() throws Exception {
        app().getDataManager().setVersionCode(DeviceNetworkUtils.getAppVersionCode(app()));
        app().getModelManager().setVertical(true);
        app().getAccountManager().setLoginStatus(true);
        app().getAccountManager().setLoginId("13000000000");
        app().getAccountManager().setToken("stale");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Waits until any alert dialog exists instead of advancing the looper clock.
        PlaybackTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The negative button exits the expired login; in portrait mode it opens the portrait
        // login and clears login status.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.unicom.wotvvertical.ui.login.LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(false, app().getAccountManager().isLoginStatus());
    }

    @Test
    public void backOnTheSplashOpensNoNextScreen() throws Exception {
        app().getDataManager().setVersionCode(DeviceNetworkUtils.getAppVersionCode(app()));
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
        // Back finishes the splash; after it is destroyed, moving the clock past 2.8 s starts
        // nothing, so the pending move is dropped.
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
