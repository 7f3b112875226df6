/*
 * Robolectric tests for the personal centre activity. open signs a fixed mobile in, builds the
 * activity from an intent, and waits until the left menu fetched from the backend holds nine
 * columns. menu and shown read that list and the fragment currently in the right-hand container.
 * The tests cover the fragment behind each column, preselection through the id extra, and what
 * survives an expired token.
 */
package com.unicom.wotv.controller.main.personal;

import com.unicom.common.playback.PlaybackTestSupport;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.unicom.common.WOTVApplication;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.main.personal.myaward.FragmentMyAwardV2;
import com.unicom.wotv.controller.main.personal.orderinfo.FragmentOrderInfoV2;
import com.unicom.wotv.controller.main.template.FragmentWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import host.RunningBackend;

/** The personal centre: the menu from the backend, each column showing its own fragment. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityV2Test {

    @BeforeClass
    public static void backend() throws Exception {
        RunningBackend.get();
    }

    private static PersonInfoActivityV2 open(Intent intent) throws Exception {
        PlaybackTestSupport.signIn("13100000010");
        final PersonInfoActivityV2 activity = Robolectric.buildActivity(PersonInfoActivityV2.class, intent).setup().get();
        // Nine is the number of columns the menu must reach. The expected list in the first test
        // has one fragment class for each column, in menu order.
        SignedIn.await(() -> menu(activity).getAdapter().getItemCount() == 9);
        return activity;
    }

    private static RecyclerView menu(PersonInfoActivityV2 activity) {
        return (RecyclerView) activity.findViewById(R.id.personal_left_menu_list);
    }

    private static Fragment shown(PersonInfoActivityV2 activity) {
        // Clicks commit fragment replacements asynchronously. Running pending transactions first
        // keeps findFragmentById from returning the previous fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.person_info_right_content_layout);
    }

    @Test
    public void eachColumnOfTheMenuShowsItsFragment() throws Exception {
        PersonInfoActivityV2 activity = open(new Intent());
        List<Class<?>> expected = Arrays.<Class<?>>asList(FragmentMyLove.class, FragmentOrderInfoV2.class,
                FragmentMyWOTV.class, FragmentMyAwardV2.class, FragmentActivityCenter.class,
                CustomServiceFragment.class, FragmentWebView.class, FragmentCenterSetting.class,
                FragmentCenterExitApp.class);
        // With no id extra, FragmentMyLove, the first column, is shown.
        assertEquals(FragmentMyLove.class, shown(activity).getClass());
        RecyclerView menu = menu(activity);
        // Each pass scrolls column i into view, then measures and lays out the list at 480 by
        // 4000. That layout step is needed because findViewHolderForAdapterPosition returns null
        // for a position that is not laid out.
        for (int i = expected.size() - 1; i >= 0; i--) {
            menu.scrollToPosition(i);
            menu.measure(0, 0);
            menu.layout(0, 0, 480, 4000);
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(expected.get(i), shown(activity).getClass());
        }
    }

    @Test
    public void theIdExtraPreselectsItsColumn() throws Exception {
        // The string extra "6" selects FragmentCenterSetting, which sits at position 7 in the menu
        // order. The id is therefore not a menu position.
        PersonInfoActivityV2 activity = open(new Intent().putExtra("id", "6"));
        assertEquals(FragmentCenterSetting.class, shown(activity).getClass());
    }

    @Test
    public void anExpiredLoginKeepsThisAccountsCachedMenuAndAsksToLogInAgain() throws Exception {
        // A first visit with a valid login loads and caches the menu for this account, then that
        // activity is finished.
        open(new Intent()).finish();
        // Replacing the token with "stale" makes the next menu request fail as an expired login.
        WOTVApplication.getInstance().getAccountManager().setToken("stale");
        PersonInfoActivityV2 activity = Robolectric.buildActivity(PersonInfoActivityV2.class).setup().get();
        SignedIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("登录已过期，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The nine columns still appear from the earlier visit's cache for this account, and
        // FragmentMyLove is shown beneath the alert.
        assertEquals(9, menu(activity).getAdapter().getItemCount());
        assertEquals(FragmentMyLove.class, shown(activity).getClass());
    }
}
