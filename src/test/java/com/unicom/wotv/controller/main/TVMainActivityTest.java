/*
 * Drives the landscape home screen against the running backend, covering its tabs, pages, menu
 * editing, back handling and login redirect. Every test starts logged in as MOBILE. waitUntil
 * advances both real time and Robolectric's clock, texts gathers TextView strings from a view
 * tree, tap clicks the nearest clickable holder of a text, and page finds a fragment's view in
 * nested fragment managers. Menus are read from and saved to JsonCacheStore under MENUS_KEY, both
 * on its own and with the login id appended.
 */
package com.unicom.wotv.controller.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unicom.common.WOTVApplication;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.playback.PlaybackTestSupport;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.account.LoginActivityV2;
import com.unicom.wotv.controller.dialog.ChooserDialog;
import com.unicom.wotv.controller.dialog.EnjoyFreePackageDialog;
import com.unicom.wotv.controller.main.personal.SignedIn;
import com.unicom.wotv.controller.main.recommend.V3.FragmentRecommendV3;
import com.unicom.wotv.controller.main.template.FragmentHasColumnMenu;
import com.unicom.wotv.controller.main.template.VrVideoFragment;
import com.unicom.wotv.model.VideoDetailsParams;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import host.RunningBackend;

/** The landscape home screen: tabs from the backend's menu list, one fragment per menu style. */
@RunWith(RobolectricTestRunner.class)
public class TVMainActivityTest {

    /**
     * Cache key of the menu list; MENUS_KEY + MOBILE is the per-user copy that the editing tests
     * read back.
     */
    static final String MENUS_KEY = "http://api.example:8090/video/3.0.0/start/queryMenus";
    static final String MOBILE = "13000000006";

    @BeforeClass
    public static void backend() throws Exception {
        RunningBackend.get();
    }

    @Before
    public void logIn() {
        // Each test begins logged in as MOBILE; aLoggedOutUserIsSentToTheLogin and homeOnTab
        // override this inside the test.
        WOTVApplication.getInstance().getAccountManager().setLoginStatus(true);
        WOTVApplication.getInstance().getAccountManager().setLoginId(MOBILE);
    }

    /** Lets real and looper time run together until the condition holds or 10 s pass. */
    static void waitUntil(java.util.function.BooleanSupplier condition) throws Exception {
        // A timeout is not reported here; callers detect it through their own assertions.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Unlike the no-argument form, this advances the looper clock 20 ms on each pass, so
            // delayed posts come due while real time passes.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Walks the tree depth-first, starting with the view itself; an id of 0 matches every
     * TextView. It appends to out and returns it, so callers can pass a fresh list inline.
     */
    static List<String> texts(View view, int id, List<String> out) {
        if ((id == 0 || view.getId() == id) && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
        return out;
    }

    /** A finger on the text under root: the nearest clickable view that holds it takes the tap. */
    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws if no view under root shows the text, and only the first match is used.
        View view = found.get(0);
        // Climbs the parents until it reaches a clickable view, which assumes some ancestor of the
        // match is clickable.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work that the click posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** The home screen of a user whose menus no other test edits, with the named tab tapped. */
    static TVMainActivity homeOnTab(String menuName) throws Exception {
        // Overrides the MOBILE login from @Before, so the menu edits that other tests save for
        // MOBILE cannot change the six tabs waited for below.
        WOTVApplication.getInstance().getAccountManager().setLoginId("13000000016");
        TVMainActivity main = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        final View strip = main.findViewById(R.id.index_menu_category_strip);
        waitUntil(() -> texts(strip, R.id.category_text, new ArrayList<String>()).size() == 6);
        tap(strip, menuName);
        return main;
    }

    /**
     * Returns the view of the first fragment of the given kind that has a view, or null if there
     * is none.
     */
    static View page(TVMainActivity main, Class<?> kind) {
        return page(main.getSupportFragmentManager(), kind);
    }

    /** Looks through the fragments of this manager and, below them, of their child managers. */
    private static View page(android.support.v4.app.FragmentManager manager, Class<?> kind) {
        for (android.support.v4.app.Fragment f : manager.getFragments()) {
            if (kind.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
            // Child managers are only searched for added fragments, because the support library's
            // getChildFragmentManager throws for a fragment that is not attached.
            View child = f.isAdded() ? page(f.getChildFragmentManager(), kind) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void theTvTabsColumnMenuSitsLeftOfItsPageAndItsTodayColumnOpensTheTopic() throws Exception {
        TVMainActivity main = homeOnTab("电视");
        RecyclerView menu = page(main, FragmentTVV2.class).findViewById(R.id.tv_model_list);
        // The page's second child after the column menu, which the layout checks below expect to
        // sit to the menu's right.
        View container = ((ViewGroup) menu.getParent()).getChildAt(1);
        // The page's first load asks for the channels and the today notice together.
        waitUntil(() -> texts(container, 0, new ArrayList<String>()).contains("综合频道"));
        SignedIn.settle();
        assertTrue(menu.getHeight() > 0 && menu.getChildCount() > 0);
        // The container starts at or past the menu's right edge, so the two sit side by side
        // rather than overlapping.
        assertTrue(container.getLeft() >= menu.getRight() && container.getWidth() > 0);
        // Scrolls item 3 into view so that the "今日话题" row exists as a view for tap to find.
        menu.scrollToPosition(3);
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes each intent it returns, so this empty loop drains the
        // queue and the next call returns only the tap's intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the home screen started before the tap
        }
        tap(menu, "今日话题");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailsTodayShowPartActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("46", ((VideoDetailsParams) open.getParcelableExtra("params")).getVideoName());
    }

    @Test
    public void theHotTabsVideoRowsScrollOnUnderItsHeadlines() throws Exception {
        TVMainActivity main = homeOnTab("热点");
        View hot = page(main, FragmentHotVideoV3.class);
        final RecyclerView list = hot.findViewById(R.id.recycler_view);
        // The hot page's rows arrive asynchronously; this waits for a known title to appear.
        waitUntil(() -> texts(list, R.id.title, new ArrayList<String>()).contains("今日早新闻"));
        View headlines = hot.findViewById(R.id.top_headline_label_layout);
        assertTrue(list.getHeight() > 0);
        // The list starts exactly at the headline block's bottom edge.
        assertEquals(headlines.getBottom(), list.getTop());
        // The list's grandparent can still scroll down, so the rows scroll on under the headlines.
        assertTrue(((View) list.getParent().getParent()).canScrollVertically(1));
    }

    @Test
    public void homeShowsTheBackendMenusAsTabsAndTheRecommendPage() throws Exception {
        TVMainActivity main = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        final View strip = main.findViewById(R.id.index_menu_category_strip);
        // Waits both for the six tabs and for the recommend page's content to reach the window.
        waitUntil(() -> texts(strip, R.id.category_text, new ArrayList<String>()).size() == 6
                && texts(strip.getRootView(), 0, new ArrayList<String>()).contains("热播电影"));
        assertEquals(Arrays.asList("推荐", "电视", "热点", "影视", "娱乐", "体育"),
                texts(strip, R.id.category_text, new ArrayList<String>()));
        List<String> home = new ArrayList<>();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentRecommendV3 && f.getView() != null) {
                texts(f.getView(), 0, home);
            }
        }
        // The collected texts are the failure message, so a miss shows what the page held.
        assertTrue(home.toString(), home.containsAll(Arrays.asList("猜你喜欢", "热播电影", "星河远航")));
    }

    @Test
    public void theFilmCardsChangeBatchShowsItsLastThreeThenTheNextThree() throws Exception {
        TVMainActivity main = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        // The card is null until the recommend page is inflated and bound.
        waitUntil(() -> main.findViewById(R.id.iv_huanyipi_item_card1) != null);
        // The texts are read without waiting, so the first press must show the loaded batch's last
        // three straight away.
        main.findViewById(R.id.iv_huanyipi_item_card1).performClick();
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.tv_tag_1_card1, R.id.tv_tag_2_card1, R.id.tv_tag_3_card1}) {
            shown.add(((TextView) main.findViewById(id)).getText().toString());
        }
        assertEquals(Arrays.asList("最后一班车", "钢铁城", "老街的猫"), shown);

        // The next press asks the server for the items after those six, 7 to 9 (wrapping round).
        main.findViewById(R.id.iv_huanyipi_item_card1).performClick();
        TextView first = main.findViewById(R.id.tv_tag_1_card1);
        // The second press fetches from the server, so the test waits until the first card's text
        // changes.
        waitUntil(() -> !"最后一班车".equals(first.getText().toString()));
        shown.clear();
        for (int id : new int[]{R.id.tv_tag_1_card1, R.id.tv_tag_2_card1, R.id.tv_tag_3_card1}) {
            shown.add(((TextView) main.findViewById(id)).getText().toString());
        }
        assertEquals(Arrays.asList("风暴边缘", "纸飞机", "星河远航"), shown);
    }

    @Test
    public void eachMenuStyleGetsItsFragmentAndUnlovedOrUnknownMenusGetNone() {
        // The six menus have styles 4, 2, 3, 9, 1 and 1, with E unloved. As asserted below, style
        // 4 maps to FragmentHasColumnMenu, 2 to FragmentHotVideoV3 titled "热点" rather than "B", 3
        // to FragmentTVV2 and 1 to FragmentRecommendV3. D's unknown style 9 and the unloved E get
        // no page.
        String menus = "{\"menus\":[" + menu("A", "4", true) + "," + menu("B", "2", true) + "," + menu("C", "3", true)
                + "," + menu("D", "9", true) + "," + menu("E", "1", false) + "," + menu("F", "1", true) + "]}";
        // Both the general and the per-user cache entries are set, and the pager is read straight
        // after setup without waiting, so the pages come from these cached menus.
        new JsonCacheStore().saveCache(MENUS_KEY, menus);
        new JsonCacheStore().saveCache(MENUS_KEY + MOBILE, menus);
        TVMainActivity main = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        TVMainActivity.MainPagerAdapter pages = (TVMainActivity.MainPagerAdapter)
                ((ViewPager) main.findViewById(R.id.wotv_main_viewpager)).getAdapter();
        List<String> titles = new ArrayList<>();
        List<Class<?>> kinds = new ArrayList<>();
        for (int i = 0; i < pages.getCount(); i++) {
            titles.add(pages.getPageTitle(i).toString());
            kinds.add(pages.getItem(i).getClass());
        }
        assertEquals(Arrays.asList("A", "热点", "C", "F"), titles);
        assertEquals(Arrays.<Class<?>>asList(FragmentHasColumnMenu.class, FragmentHotVideoV3.class, FragmentTVV2.class,
                FragmentRecommendV3.class), kinds);
    }

    /**
     * Builds one menu object whose name doubles as its id, with an empty column list.
     */
    private static String menu(String name, String style, boolean love) {
        return "{\"menu_id\":\"" + name + "\",\"menu_name\":\"" + name + "\",\"menu_style\":\"" + style
                + "\",\"love\":" + love + ",\"columns\":[]}";
    }

    @Test
    public void backTwiceLeaves() {
        TVMainActivity main = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        // The first back press is consumed, shows the toast and leaves the activity open; the
        // second is not consumed and finishes it.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(main.getString(R.string.two_times_back_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLoggedOutUserIsSentToTheLogin() {
        // Overrides the login made in @Before.
        WOTVApplication.getInstance().getAccountManager().setLoginStatus(false);
        TVMainActivity main = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivityV2.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isStartLogin", false));
        assertTrue(main.isFinishing());
    }

    @Test
    public void editingTheMenusSavesThemAndRebuildsTheTabs() throws Exception {
        TVMainActivity main = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        final View strip = main.findViewById(R.id.index_menu_category_strip);
        waitUntil(() -> texts(strip, R.id.category_text, new ArrayList<String>()).size() == 6);
        // The manage icon opens the popup, and the first edit press puts it into edit mode.
        // Clicking item 1 (电视) drops that menu, and the second edit press makes the strip rebuild
        // with five tabs.
        main.findViewById(R.id.index_menu_category_strip_manage_iv).performClick();
        View popup = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.content_popup_edit_btn).performClick();
        RecyclerView mine = popup.findViewById(R.id.content_popup_my_channel_list);
        waitUntil(() -> mine.getChildCount() == 6);
        mine.getChildAt(1).performClick();
        popup.findViewById(R.id.content_popup_edit_btn).performClick();
        waitUntil(() -> texts(strip, R.id.category_text, new ArrayList<String>()).size() == 5);
        assertEquals(Arrays.asList("推荐", "热点", "影视", "娱乐", "体育"), texts(strip, R.id.category_text, new ArrayList<String>()));
        String saved = new JsonCacheStore().getCacheValue(MENUS_KEY + MOBILE);
        // [^}]* keeps the match within one object, so love:false must follow the 电视 name before
        // any closing brace.
        assertTrue(saved, saved.matches(".*\"menu_name\":\"电视\"[^}]*\"love\":false.*"));
    }

    @Test
    public void aColumnAddedInTheEditPanelIsSavedWithTheMenu() throws Exception {
        filmsWithVrAdded(Robolectric.buildActivity(TVMainActivity.class).setup().get());
        String saved = new JsonCacheStore().getCacheValue(MENUS_KEY + MOBILE);
        // The same regex form requires love:true to come after column v4's id within one object.
        assertTrue(saved, saved.matches(".*\"column_id\":\"v4\"[^}]*\"love\":true.*"));
    }

    /** The films tab with the VR column added through the edit panel's add button. */
    private static View filmsWithVrAdded(TVMainActivity main) throws Exception {
        final View strip = main.findViewById(R.id.index_menu_category_strip);
        waitUntil(() -> texts(strip, R.id.category_text, new ArrayList<String>()).size() == 6);
        ((ViewPager) main.findViewById(R.id.wotv_main_viewpager)).setCurrentItem(3, false);
        // One-element arrays let the lambdas store what they find, since locals a lambda uses must
        // be effectively final.
        final View[] films = new View[1];
        waitUntil(() -> (films[0] = columnPage(main, "影视")) != null
                && texts(films[0].findViewById(R.id.left_menu_list), 0, new ArrayList<String>()).contains("电视剧"));
        films[0].findViewById(R.id.add_btn).performClick();
        final RecyclerView[] panel = new RecyclerView[1];
        // Waits for the edit panel to appear with its two entries before reading it.
        waitUntil(() -> (panel[0] = main.findViewById(R.id.recommend_menu)) != null && panel[0].getAdapter().getItemCount() == 2);
        // Brings row 1 into view so it gets bound; the next wait then expects it to read "VR", and
        // the test takes it as the last child.
        panel[0].scrollToPosition(1);
        waitUntil(() -> texts(panel[0], R.id.menu_name, new ArrayList<String>()).contains("VR"));
        View vr = panel[0].getChildAt(panel[0].getChildCount() - 1);
        assertEquals("VR", ((TextView) vr.findViewById(R.id.menu_name)).getText().toString());
        // Clicking VR's status control adds the column, after which the test waits for VR to show
        // in the left menu.
        vr.findViewById(R.id.menu_status).performClick();
        waitUntil(() -> texts(films[0].findViewById(R.id.left_menu_list), 0, new ArrayList<String>()).contains("VR"));
        films[0].findViewById(R.id.add_btn).performClick();
        return films[0];
    }

    @Test
    public void aVrDownloadCancelledInTheChooserPlaysNothing() throws Exception {
        // A separate number is signed in and authenticated for this test.
        PlaybackTestSupport.signInAndAuthenticate("13000000026");
        TVMainActivity main = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        View films = filmsWithVrAdded(main);
        tap(films.findViewById(R.id.left_menu_list), "VR");
        final Dialog[] offer = new Dialog[1];
        // Waits until the VR page has loaded and the free-package offer is showing, and keeps that
        // dialog.
        waitUntil(() -> texts(films, 0, new ArrayList<String>()).contains("VR雪山之巅")
                && (offer[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof EnjoyFreePackageDialog).findFirst().orElse(null)) != null);
        // The offer is closed before the page's video is clicked.
        offer[0].findViewById(R.id.close_btn).performClick();
        page(main, VrVideoFragment.class).findViewById(R.id.video_page_left_iv_0).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChooserDialog && ShadowDialog.getLatestDialog().isShowing());
        View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(chooser, "下载后播放");
        tap(chooser, "取消");
        // Were the download left running, its end would play the file here.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        // String.valueOf turns a missing toast into "null", which passes the check.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("VR播放"));
    }

    /**
     * Searches only the top-level fragments, matching the "menuName" argument. It returns that
     * fragment's view, which is null until it is created, or null when no fragment matches.
     */
    private static View columnPage(TVMainActivity main, String menuName) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentHasColumnMenu && menuName.equals(f.getArguments().getString("menuName"))) {
                return f.getView();
            }
        }
        return null;
    }
}
