/*
 * Checks when the red-packet overlay appears on TVMainActivity. find searches a view tree
 * depth-first for the RedPacket view. The first test expects no overlay with default settings. The
 * second turns the data manager's flag on and caches a redPack event under keySpringFestival
 * before the screen is built. It then expects the overlay as the content's last child and, after a
 * second of stepped time, its pendant GONE. logIn sets a logged-in account before each test.
 */
package com.unicom.wotv.controller.main.springfestival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.unicom.common.WOTVApplication;
import com.unicom.common.database.CacheKeys;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.main.TVMainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.RunningBackend;

/**
 * The red-packet rain overlay that BaseActivity adds when the init message turned the event on.
 * The backend's event is off.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    @BeforeClass
    public static void backend() throws Exception {
        RunningBackend.get();
    }

    @Before
    public void logIn() {
        WOTVApplication.getInstance().getAccountManager().setLoginStatus(true);
        WOTVApplication.getInstance().getAccountManager().setLoginId("13000000007");
    }

    /**
     * Depth-first search in child index order that returns the first RedPacket, or null if none
     * exists; package-private so RedPacketRainTest can reuse it.
     */
    static RedPacket find(View view) {
        if (view instanceof RedPacket) {
            return (RedPacket) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RedPacket found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity home() {
        // Builds a new TVMainActivity on each call, so each test sees the settings that were in
        // place when it called this.
        return Robolectric.buildActivity(TVMainActivity.class).setup().get();
    }

    @Test
    public void withTheEventOffTheHomeScreenHasNoOverlay() {
        assertNull(find(home().getWindow().getDecorView()));
    }

    @Test
    public void withTheEventOnTheOverlayStaysOverTheHomeContentWithNoPendantWhileNoEventRuns() throws Exception {
        // Both the flag and the cached event are set before home() builds the activity, so they
        // are in place during its setup.
        WOTVApplication.getInstance().getDataManager().setShowRedpacket(true);
        new JsonCacheStore().saveCache(CacheKeys.keySpringFestival, "{\"redPack\":true}");
        Activity home = home();
        RedPacket overlay = find(home.getWindow().getDecorView());
        assertNotNull(overlay);
        ViewGroup content = home.findViewById(android.R.id.content);
        // Being the last child of the content view puts the overlay above every other content
        // child.
        assertEquals(overlay, content.getChildAt(content.getChildCount() - 1));
        // One second of real and looper time passes in 20 ms steps, so any timers the overlay
        // posts run before the pendant is checked.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        View pendant = overlay.findViewById(R.id.pendant);
        assertEquals(View.GONE, pendant.getVisibility());
    }
}
