/*
 * Builds the ad screen with an image url and a page url and checks its three exits. After three
 * seconds it goes to the login with isStartLogin set and finishes. A tap on the image opens the
 * page in the web view screen and stops the timer. Skip while logged in goes to the main screen
 * and disables itself.
 */
package com.unicom.wotv.controller.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.unicom.common.WOTVApplication;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.CommonHWebViewActivity;
import com.unicom.wotv.controller.account.LoginActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.RunningBackend;

/** The splash ad: StartActivity hands it the ad's image and page; it leaves after 3 s or on skip. */
@RunWith(RobolectricTestRunner.class)
public class ADActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        RunningBackend.get();
    }

    /**
     * Both extras are set on every screen built here; the tap test expects the page extra to be
     * passed on unchanged as the web view's url.
     */
    private static ADActivity start() {
        Intent intent = new Intent().putExtra("image", "http://img.example:8090/ad/1.png")
                .putExtra("page", "http://tv.example:8090/ad/page.html");
        return Robolectric.buildActivity(ADActivity.class, intent).setup().get();
    }

    @Test
    public void leavesForTheLoginAfterThreeSeconds() {
        ADActivity ad = start();
        // Running 2900 ms starts nothing, and 200 ms more, reaching 3100 ms in total, starts the
        // login. So the delay is above 2.9 s and at most 3.1 s.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(ad).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(ad).getNextStartedActivity();
        assertEquals(LoginActivityV2.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isStartLogin", false));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void aTapOpensTheAdPageAndStopsTheTimer() {
        ADActivity ad = start();
        ad.findViewById(R.id.wo_start_adver_iv).performClick();
        Intent page = shadowOf(ad).getNextStartedActivity();
        assertEquals(CommonHWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://tv.example:8090/ad/page.html", page.getStringExtra("url"));
        // Five seconds is well past the delay. No further started intent shows that the tap
        // stopped the timer.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(ad).getNextStartedActivity());
    }

    @Test
    public void skipWhenLoggedInOpensTheMainScreenAndTurnsItselfOff() {
        // Logs in before the screen is built, so skip leads to the main screen rather than the
        // login.
        WOTVApplication.getInstance().getAccountManager().setLoginStatus(true);
        ADActivity ad = start();
        ad.findViewById(R.id.wo_start_ad_tv).performClick();
        assertEquals(TVMainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        // The skip view is not clickable after its tap, so a second tap cannot start the main
        // screen twice.
        assertFalse(ad.findViewById(R.id.wo_start_ad_tv).isClickable());
    }
}
