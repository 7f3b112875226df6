/*
 * Tests exercise shared widgets and helpers through the app's own adapters and screens, with the
 * backend started once and kept for booking counts. The back-to-see test builds one day of four
 * programs and checks each row's type, layout, icon and click action. The order-product test
 * checks two view types and convert-view reuse. Another test covers the hot-recommend tabs,
 * SwitchButton, ClearableEditText and CornerMarkView. The pull test drives gestures through drag,
 * and the last pins date shifts and phone-number checks. waitFor polls a condition while idling
 * the main looper.
 */
package com.unicom.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.unicom.common.database.DbManager;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.SubscribedVideoDao;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.DateUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.view.ClearableEditText;
import com.unicom.common.view.CornerMarkView;
import com.unicom.common.view.PagerSlidingTabStrip;
import com.unicom.common.view.SwitchButton;
import com.unicom.common.view.refreash.PullToRefreshBase;
import com.unicom.common.view.refreash.PullToRefreshListView;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.BackToSeeAdapter;
import com.unicom.wotv.adapter.OrderProductAdapter;
import com.unicom.wotv.controller.main.BackToSeeProgramActivity;
import com.unicom.wotv.controller.main.sopcast.SopcastTVListInfoActivityV2;
import com.unicom.wotv.controller.main.sopcast.hot.HottestRecommendLayout;
import com.unicom.wotv.model.network.LiveChannelProgramInfo;
import com.unicom.wotv.model.network.OrderProduct;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import host.RunningBackend;
import standin.backend.Backend;

/**
 * The building blocks as the app's own adapters and screens use them: row click routing and view
 * types (recycler and list adapters), the views whose behaviour a screen rests on, and the date and
 * phone-number rules.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildingBlocksTest {

    /**
     * Set once for the class; read to count bookings before and after a click.
     */
    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = RunningBackend.get();
    }

    /**
     * Returns silently after 5 s even if the condition stays false; callers assert the outcome
     * afterwards.
     */
    private static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!cond.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The start string and the millis parsed from it describe one moment; playType, uiType and
     * reserved are the fields the adapter picks row type and icon from.
     */
    private static LiveChannelProgram program(String cid, String playType, int uiType, boolean reserved) {
        LiveChannelProgram p = new LiveChannelProgram();
        p.setCid(cid);
        p.setContentId("content-" + cid);
        p.setName("节目" + cid);
        p.setStart("2026-12-15 20:30:00");
        p.setStartTime(DateUtils.parseToMillis("2026-12-15 20:30:00"));
        p.setPlayType(playType);
        p.setUiType(uiType);
        p.setReservation(reserved);
        return p;
    }

    @Test
    public void backToSeeRowsTakeTheLayoutOfTheirTypeAndAClickActsByThatType() throws Exception {
        BackToSeeProgramActivity activity = Robolectric.buildActivity(BackToSeeProgramActivity.class,
                new Intent().putExtra("videoName", "综合频道")).setup().get();
        LiveChannelProgramInfo day = new LiveChannelProgramInfo();
        // The day's id becomes the replay intent's channelId.
        day.setId("101");
        day.setData("周二  12-15");
        day.setAttributionTime("20261215");
        // p0 is a replay row, p1 a booked row, p2 an unbooked row and p3 has no play type.
        day.setLiveChannelPrograms(new ArrayList<>(Arrays.asList(
                program("p0", "1", BackToSeeAdapter.UI_TYPE_ONE, false),
                program("p1", "1", BackToSeeAdapter.UI_TYPE_THREE, true),
                program("p2", "1", BackToSeeAdapter.UI_TYPE_THREE, false),
                program("p3", "", BackToSeeAdapter.UI_TYPE_ONE, false))));
        BackToSeeAdapter adapter = new BackToSeeAdapter(activity, R.layout.item_back_to_see_parent,
                new ArrayList<>(Arrays.asList(day)), new HttpRequester("test"));
        // The channel id set here comes back as the replay intent's columnId.
        adapter.setChannelId("col7");
        RecyclerView days = new RecyclerView(activity);
        days.setLayoutManager(new LinearLayoutManager(activity));
        days.setAdapter(adapter);
        activity.setContentView(days);
        // Idling lets the RecyclerView lay out, so the view holders looked up below exist.
        ShadowLooper.idleMainLooper();

        View dayRow = days.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("周二  12-15", ((TextView) dayRow.findViewById(R.id.bts_item_header_date)).getText().toString());
        RecyclerView programs = (RecyclerView) dayRow.findViewById(R.id.back_to_seek_recycler_view);
        assertEquals(4, programs.getAdapter().getItemCount());
        View[] rows = new View[4];
        int[] types = new int[4];
        for (int i = 0; i < 4; i++) {
            rows[i] = programs.findViewHolderForAdapterPosition(i).itemView;
            types[i] = programs.getAdapter().getItemViewType(i);
        }
        // Type 1 uses the replay row, types 3 and 0 the booking row with its icon.
        assertEquals("[1, 3, 3, 0]", Arrays.toString(types));
        // The replay layout has no booking icon at all.
        assertNull(rows[0].findViewById(R.id.bts_item_video_yuyue_iv));
        assertEquals("节目p0", ((TextView) rows[0].findViewById(R.id.bts_item_video_name)).getText().toString());
        // The time shows as HH:mm followed by " : ".
        assertEquals("20:30 : ", ((TextView) rows[0].findViewById(R.id.bts_item_time)).getText().toString());
        // The icon follows the reservation flag: booked rows show the success icon, unbooked rows
        // the gray one.
        assertEquals(R.drawable.icon_yuyuechenggong, shadowOf(((ImageView) rows[1].findViewById(R.id.bts_item_video_yuyue_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_yuyue_gray, shadowOf(((ImageView) rows[2].findViewById(R.id.bts_item_video_yuyue_iv)).getDrawable()).getCreatedFromResId());

        // A replay row opens the channel's replay at that program.
        rows[0].performClick();
        // The replay intent targets the channel list screen with the day id, the row's index 0 as
        // position, and the column id.
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals(SopcastTVListInfoActivityV2.class.getName(), replay.getComponent().getClassName());
        assertEquals("101", replay.getStringExtra("channelId"));
        assertEquals(0, replay.getIntExtra("position", -1));
        assertEquals("col7", replay.getStringExtra("columnId"));

        // A booked row only says so; a row of no play type does nothing.
        rows[1].performClick();
        assertEquals(activity.getString(R.string.subscribe_program_video_success), ShadowToast.getTextOfLatestToast());
        // The toast count taken here shows that p3's click shows no toast as well as starting
        // nothing.
        int toasts = ShadowToast.shownToastCount();
        rows[3].performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(toasts, ShadowToast.shownToastCount());

        // An unbooked row books the program, is marked at once and, on status "0", recorded.
        int booked = backend.playback().bookings().size();
        rows[2].performClick();
        // The program is flagged reserved at once, before the server answers.
        assertTrue(day.getLiveChannelPrograms().get(2).isReservation());
        final SubscribedVideoDao dao = DbManager.getInstance().getDaoSession().getSubscribedVideoDao();
        // The local record is written only after the booking reply, so the test waits for it.
        waitFor(() -> dao.queryBuilder().where(SubscribedVideoDao.Properties.Cid.eq("p2")).count() == 1);
        assertEquals(booked + 1, backend.playback().bookings().size());
        assertEquals(1, dao.queryBuilder().where(SubscribedVideoDao.Properties.Cid.eq("p2")).count());
        // The holder is looked up again because the row may have been rebound after the change;
        // its icon now shows success.
        View row2 = programs.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(R.drawable.icon_yuyuechenggong, shadowOf(((ImageView) row2.findViewById(R.id.bts_item_video_yuyue_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void orderProductRowsTakeTheLayoutOfTheirTypeAndAreReusedOnlyForTheSameLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        List<OrderProduct> products = new ArrayList<>();
        // Gson's fromJson reads leniently, so single-quoted JSON parses; isType true makes the
        // first item a type header.
        for (String json : new String[]{"{'isType':true,'productName':'包月'}",
                "{'productName':'影视包','productPrice':'15元'}", "{'productName':'体育包','productPrice':'20元'}"}) {
            products.add(gson.fromJson(json, OrderProduct.class));
        }
        OrderProductAdapter adapter = new OrderProductAdapter(activity, products);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);

        // Two layouts: type headers report 0, products report 1.
        assertEquals(2, adapter.getViewTypeCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        View typeRow = adapter.getView(0, null, list);
        assertEquals("包月", ((TextView) typeRow.findViewById(R.id.list_item_product_type_tv)).getText().toString());
        View productRow = adapter.getView(1, null, list);
        assertEquals("影视包", ((TextView) productRow.findViewById(R.id.list_item_product_name_tv)).getText().toString());
        // A product row handed back for another product is rebound in place.
        assertSame(productRow, adapter.getView(2, productRow, list));
        assertEquals("体育包", ((TextView) productRow.findViewById(R.id.list_item_product_name_tv)).getText().toString());
        assertEquals("20元", ((TextView) productRow.findViewById(R.id.list_item_order_right_price_tv)).getText().toString());
        // A product row handed back for a type item gives way to a type row.
        View other = adapter.getView(0, productRow, list);
        assertNotSame(productRow, other);
        assertNotNull(other.findViewById(R.id.list_item_product_type_tv));
    }

    @Test
    public void tabsSelectThePagerPageAndTheSwitchesClearFieldAndCornerMarkFollowTheUser() {
        // The hot-recommend panel of the live screen: a tab click shows its page, and the page
        // change forwarded by the panel marks that tab.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The full live screen layout is inflated only to obtain the panel inside it.
        View screen = LayoutInflater.from(host).inflate(R.layout.activity_sopcast_tvlist_info_activity_v2, null);
        HottestRecommendLayout panel = (HottestRecommendLayout) screen.findViewById(R.id.tv_hot_recommend_layout);
        // Tabs and pages exist only after setupPager is given the fragment manager.
        panel.setupPager(host.getSupportFragmentManager());
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) panel.findViewById(R.id.local_tv_recommend_layer_tabs);
        ViewPager pager = (ViewPager) panel.findViewById(R.id.local_tv_recommend_layer_pager);
        // The strip's first child holds one view per tab, three here.
        LinearLayout tabs = (LinearLayout) strip.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("收藏", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        // The settings switches report each toggle to their listener.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchButton switchButton = new SwitchButton(activity);
        final List<Boolean> reported = new ArrayList<>();
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reported.add(isChecked);
            }
        });
        // Each click toggles the switch from unchecked, so the listener hears true and then false.
        switchButton.performClick();
        switchButton.performClick();
        assertEquals(Arrays.asList(true, false), reported);

        // The nick name field clears on a touch of its clear icon, and only there.
        ClearableEditText field = new ClearableEditText(activity);
        FrameLayout root = new FrameLayout(activity);
        // A 400 by 100 field puts x = 20 at the left edge and x = 395 on the right-hand clear
        // icon.
        root.addView(field, new FrameLayout.LayoutParams(400, 100));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        field.requestFocus();
        field.setText("小明");
        // Compound drawable index 2 is the right-hand one; it appears once the focused field holds
        // text.
        assertNotNull(field.getCompoundDrawables()[2]);
        touchUp(field, 20);
        assertEquals("小明", field.getText().toString());
        touchUp(field, 395);
        assertEquals("", field.getText().toString());
        // The icon goes away once the field is empty.
        assertNull(field.getCompoundDrawables()[2]);

        // A poster's corner mark shows the mark given and hides for none.
        CornerMarkView mark = new CornerMarkView(activity);
        mark.setCornerMark("VIP");
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("VIP", mark.getText().toString());
        // An empty mark hides the view as GONE, which frees its space.
        mark.setCornerMark("");
        assertEquals(View.GONE, mark.getVisibility());
    }

    @Test
    public void aListPulledPastTheThresholdAtItsTopOrBottomAsksOnceForRefreshOrTheNextPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView list = new PullToRefreshListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        // Fixed 480 by 800 bounds; the two items fit on screen, so the list is at its top and
        // bottom at once.
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        ShadowLooper.idleMainLooper();
        final List<String> calls = new ArrayList<>();
        list.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        // A 56 dp threshold turned into pixels for this display's density.
        float threshold = 56 * activity.getResources().getDisplayMetrics().density;
        // A pull of exactly one threshold is too short to trigger anything.
        drag(list, 300, 300 + threshold);
        assertEquals("a short pull refreshes nothing", "[]", calls.toString());
        assertFalse(list.isRefreshing());
        // A pull of three thresholds starts refreshing and reports down.
        drag(list, 200, 200 + 3 * threshold);
        assertTrue(list.isRefreshing());
        // A second pull while still refreshing adds no call.
        drag(list, 200, 200 + 3 * threshold);
        assertEquals("[down]", calls.toString());
        // Completing the refresh clears the state, so the next pull can fire.
        list.onRefreshComplete();
        assertFalse(list.isRefreshing());
        // An upward drag from near the bottom asks for the next page.
        drag(list, 600, 600 - 3 * threshold);
        assertEquals("[down, up]", calls.toString());
    }

    private static void drag(View view, float fromY, float toY) {
        // Sends a down, four moves at quarter steps 10 ms apart and an up at 50 ms; for 300 to 300
        // + t the moves land at 300 + t/4, t/2, 3t/4 and t.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static void touchUp(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // Only an up event is sent, straight to onTouchEvent at y = 50; the field acts on the up
        // event's x position.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50, 0));
    }

    @Test
    public void dayShiftsCrossMonthAndYearEndsAndPhoneChecksTakeOnlyElevenDigitNumbers() {
        // The replay screen's seven columns are the server day shifted by -6..0.
        assertEquals("20260226", DateUtils.addDaysToDate("2026-03-04 08:00:00", -6));
        // One day after December 31 rolls into the next year.
        assertEquals("20270101", DateUtils.addDaysToDate("2026-12-31 23:59:59", 1));
        assertEquals("20261215", DateUtils.addDaysToDate("2026-12-15 00:00:00", 0));
        // Empty input yields an empty result instead of failing.
        assertEquals("", DateUtils.addDaysToDate("", -1));
        assertEquals("20:30", DateUtils.formatTime("2026-12-15 20:30:00"));

        // Exactly eleven digits pass; ten digits or a letter fail.
        assertTrue(DeviceNetworkUtils.isElevenDigitNumber("13012345678"));
        assertFalse(DeviceNetworkUtils.isElevenDigitNumber("1301234567"));
        assertFalse(DeviceNetworkUtils.isElevenDigitNumber("1301234567a"));
        // Numbers starting 130 and 170 count as isUnicomNumber, one starting 139 does not.
        assertTrue(DeviceNetworkUtils.isUnicomNumber("13012345678"));
        assertTrue(DeviceNetworkUtils.isUnicomNumber("17091234567"));
        assertFalse(DeviceNetworkUtils.isUnicomNumber("13912345678"));
        // isPhoneNumber accepts this number with an 86 prefix and rejects an eleven-digit number
        // starting 120.
        assertTrue(DeviceNetworkUtils.isPhoneNumber("8613912345678"));
        assertFalse(DeviceNetworkUtils.isPhoneNumber("12012345678"));
    }
}
