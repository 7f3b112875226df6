/*
 * Checks the portrait start flow. With vertical mode and login set, StartActivity must have
 * started PortMainActivity after three seconds of looper time. That intent then builds the home
 * screen, whose content area starts on IndexFragment. Clicking tabs 2, 3, 4 and then 1 must show
 * the matching fragment and mark that tab selected. shown returns the single unhidden fragment in
 * the content container. Finally, one back press keeps the activity open and a second one finishes
 * it.
 */
package com.unicom.wotvvertical.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.unicom.common.StartActivity;
import com.unicom.common.WOTVApplication;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.R;
import com.unicom.wotvvertical.ui.discover.DiscoverFragment;
import com.unicom.wotvvertical.ui.index.IndexFragment;
import com.unicom.wotvvertical.ui.person.PersonFragment;
import com.unicom.wotvvertical.ui.vip.VipFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.RunningBackend;

/** The portrait home: reached from the start in vertical mode, four tabs, back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class PortMainActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        RunningBackend.get();
    }

    @Test
    public void loggedInVerticalStartOpensPortraitHomeWhoseTabsSwitchAndBackTwiceExits() throws Exception {
        WOTVApplication app = WOTVApplication.getInstance();
        app.getDataManager().setVersionCode(DeviceNetworkUtils.getAppVersionCode(app));
        app.getModelManager().setVertical(true);
        app.getAccountManager().setLoginStatus(true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances three seconds of looper time so any delayed navigation from the start screen
        // runs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Robolectric records started intents instead of launching them; this reads the one
        // StartActivity issued.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(PortMainActivity.class.getName(), next.getComponent().getClassName());

        // The home screen is built from that same intent, so whatever extras the start screen put
        // in reach it.
        PortMainActivity home = Robolectric.buildActivity(PortMainActivity.class, next).setup().get();
        assertTrue(shown(home) instanceof IndexFragment);
        int[] tabs = {R.id.home_tab_menu_layout_item2, R.id.home_tab_menu_layout_item3,
                R.id.home_tab_menu_layout_item4, R.id.home_tab_menu_layout_item1};
        // Parallel to tabs; ending on tab 1 checks that the screen can return to IndexFragment
        // after the other three have been shown.
        Class<?>[] expected = {DiscoverFragment.class, VipFragment.class, PersonFragment.class, IndexFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(expected[i].isInstance(shown(home)));
            assertTrue(home.findViewById(tabs[i]).isSelected());
        }

        // The first back press alone must not finish the screen.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    private static Fragment shown(PortMainActivity home) {
        Fragment visible = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Only fragments in the home content container count; the assertion fails if a second
            // visible fragment turns up, and null is returned if none is visible.
            if (f.getId() == R.id.home_content_layout && !f.isHidden()) {
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }
}
