/*
 * Robolectric tests for the welcome guide activity. A shared helper moves the ViewPager to its
 * third page, clicks the button only that page shows, and returns the intent the activity started.
 * Each test then checks the destination for one login state. Logged out, the button leads to the
 * login screen with isStartLogin set. Logged in, it leads to the main screen and carries the
 * initMessage extra through.
 */
package com.unicom.wotv.controller.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.unicom.common.WOTVApplication;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.account.LoginActivityV2;
import com.unicom.wotv.model.network.InitMessageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The guide pages after an upgrade: three pages, the last one's button goes on. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The helper returns the next intent Robolectric recorded. That is null if the click started
     * nothing, and the callers dereference it without a check.
     */
    private static Intent swipeToTheEndAndStart(WelcomeActivity welcome) {
        ViewPager pager = welcome.findViewById(R.id.welcome_view_vp);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager jumps straight to index 2, the last of three pages, without smooth scrolling.
        pager.setCurrentItem(2, false);
        // Draining the main looper lets the pager create and attach the new page before its button
        // is looked up.
        ShadowLooper.idleMainLooper();
        // The third page is the one added last; only its button is shown.
        View button = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.welcome_page_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void threePagesThenTheLoginWhenLoggedOut() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = swipeToTheEndAndStart(welcome);
        assertEquals(LoginActivityV2.class.getName(), next.getComponent().getClassName());
        // The login screen is told, through the isStartLogin extra, to begin a login.
        assertTrue(next.getBooleanExtra("isStartLogin", false));
        // The welcome activity finishes itself once it has handed off.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void theMainScreenWithTheInitMessageWhenLoggedIn() {
        // Login status is set before the activity is built, so the button's destination reflects
        // it.
        WOTVApplication.getInstance().getAccountManager().setLoginStatus(true);
        Intent start = new Intent().putExtra("initMessage", new InitMessageData());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, start).setup().get();
        Intent next = swipeToTheEndAndStart(welcome);
        assertEquals(TVMainActivity.class.getName(), next.getComponent().getClassName());
        // The init message handed to the welcome activity must be forwarded to the main screen.
        assertNotNull(next.getSerializableExtra("initMessage"));
    }
}
