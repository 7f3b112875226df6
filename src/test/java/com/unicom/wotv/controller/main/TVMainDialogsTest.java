/*
 * Checks the home screen's top-bar buttons, the personal-options dialog and what it posts, and the
 * dialogs and scroll bar driven by an "initMessage" extra. The init tests parse the fixed INIT
 * JSON into InitMessageData and advance the looper clock by set amounts. The shown helper picks a
 * dialog that is still showing from Robolectric's shown-dialog list.
 */
package com.unicom.wotv.controller.main;

import static com.unicom.wotv.controller.main.TVMainActivityTest.texts;
import static com.unicom.wotv.controller.main.TVMainActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.iflytek.wo.wotv.activity.WoTvSearchActivity;
import com.unicom.common.WOTVApplication;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.dialog.AppVersionDialog;
import com.unicom.wotv.controller.dialog.AppVersionDialog2;
import com.unicom.wotv.controller.dialog.EnjoyFreePackageDialog;
import com.unicom.wotv.controller.dialog.MovieUpdateDialog;
import com.unicom.wotv.controller.dialog.PersonalOptionsDialog;
import com.unicom.wotv.controller.main.personal.PersonInfoActivityV2;
import com.unicom.wotv.model.network.InitMessageData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import host.RunningBackend;
import standin.backend.Backend;

/** The home screen's top bar, its scrolling notice bar and the dialogs it shows at start. */
@RunWith(RobolectricTestRunner.class)
public class TVMainDialogsTest {

    /**
     * Kept so the tests can read what the backend received through playback().userActions().
     */
    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = RunningBackend.get();
    }

    @Before
    public void logIn() {
        WOTVApplication.getInstance().getAccountManager().setLoginStatus(true);
        // Shares TVMainActivityTest's number, so both classes act as the same user.
        WOTVApplication.getInstance().getAccountManager().setLoginId(TVMainActivityTest.MOBILE);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T shown(Class<T> kind) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (kind.isInstance(d) && d.isShowing()) {
                return (T) d;
            }
        }
        return null;
    }

    @Test
    public void theTopBarOpensSearchAndTheUserPage() {
        TVMainActivity main = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        main.findViewById(R.id.index_top_search_btn).performClick();
        // Each click is checked straight away, so each button must start its activity
        // synchronously.
        assertEquals(WoTvSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.main_menu_user_info_iv).performClick();
        assertEquals(PersonInfoActivityV2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChosenPreferencesArePostedAsUserActions() throws Exception {
        Robolectric.buildActivity(TVMainActivity.class).setup();
        waitUntil(() -> shown(PersonalOptionsDialog.class) != null);
        PersonalOptionsDialog dialog = shown(PersonalOptionsDialog.class);
        GridView grid = dialog.findViewById(R.id.personal_options_grid);
        assertTrue(grid.getCount() > 1);
        // The adapter builds a fresh item view here, apart from the grid's own children, and the
        // click below relies on the listeners the adapter sets on it.
        View option = grid.getAdapter().getView(1, null, grid);
        String name = ((TextView) option.findViewById(R.id.list_item_enjoy_type_name_tv)).getText().toString();
        option.findViewById(R.id.list_item_enjoy_type_icon_iv).performClick();
        dialog.findViewById(R.id.personal_options_confirm_btn).performClick();
        assertFalse(dialog.isShowing());
        List<JsonObject> mine = new ArrayList<>();
        // Rebuilds the match list on each pass from every action the backend has received, keeping
        // those with operateId 600 and the chosen option's name.
        waitUntil(() -> {
            mine.clear();
            for (JsonObject a : backend.playback().userActions()) {
                if (a.get("operateId").getAsInt() == 600 && name.equals(a.get("operateValue").getAsString())) {
                    mine.add(a);
                }
            }
            return !mine.isEmpty();
        });
        // The option must be posted exactly once.
        assertEquals(1, mine.size());
        assertEquals(TVMainActivityTest.MOBILE, mine.get(0).get("mobile").getAsString());
        assertTrue(WOTVApplication.getInstance().getDataManager().hasCollectedActions());
    }

    /**
     * The update offer uses versionNumber 99999 with androidImposed "0". The notice text has
     * alertImpose "1", and noticeKey k7 carries one new film. The scroll bar has two messages.
     */
    private static final String INIT = "{\"versionInfo\":{\"versionNumber\":\"99999\",\"versionName\":\"9.9\",\"versionDesc\":\"更快\","
        + "\"versionUrl\":\"http://dl.example:8090/app.apk\",\"androidImposed\":\"0\",\"minAndroidVersion\":0},"
        + "\"textOrImageNotice\":{\"alertImpose\":\"1\",\"alertType\":\"0\",\"alertViewTitle\":\"停机维护\",\"alertViewText\":\"今晚维护\"},"
        + "\"newVideoNotice\":{\"noticeKey\":\"k7\",\"noticeDatas\":[{\"contentName\":\"新片甲\",\"firstColumnName\":\"影视\","
        + "\"secondColumnName\":\"电影\",\"cid\":\"1\",\"pageStyle\":\"3\"}]},"
        + "\"scrollBar\":[{\"message\":\"第一条\",\"menuName\":\"大片\"},{\"message\":\"第二条\",\"menuName\":\"大片\"}]}";

    @Test
    public void theInitMessageShowsTheUpdateNoticeNewMoviesAndScrollBar() throws Exception {
        InitMessageData init = new Gson().fromJson(INIT, InitMessageData.class);
        TVMainActivity main = Robolectric.buildActivity(TVMainActivity.class, new Intent().putExtra("initMessage", init)).setup().get();
        // The start-up dialogs come due within 1.5 s of looper time.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        AppVersionDialog update = shown(AppVersionDialog.class);
        assertTrue(texts(update.getWindow().getDecorView(), 0, new ArrayList<String>()).contains("更快"));
        AppVersionDialog2 notice = shown(AppVersionDialog2.class);
        assertEquals("停机维护", ((TextView) notice.findViewById(R.id.app_version_name_tv)).getText().toString());
        assertEquals("今晚维护", ((TextView) notice.findViewById(R.id.app_version_intro_tv)).getText().toString());
        MovieUpdateDialog movies = shown(MovieUpdateDialog.class);
        GridView grid = movies.findViewById(R.id.new_movies);
        assertEquals(1, grid.getCount());
        // The location label joins the first and second column names with a hyphen.
        assertEquals("影视-电影", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.video_location)).getText().toString());
        assertEquals("k7", WOTVApplication.getInstance().getDataManager().getMovieUpdateKey());

        // The scroll bar shows its items in turn, 8 s apart.
        TextView bar = main.findViewById(R.id.index_message_content_tv);
        // After 8 s of looper time the first message is up, and after another 8 s the second one.
        ShadowLooper.idleMainLooper(8000, TimeUnit.MILLISECONDS);
        assertEquals("第一条", bar.getText().toString());
        ShadowLooper.idleMainLooper(8000, TimeUnit.MILLISECONDS);
        assertEquals("第二条", bar.getText().toString());
    }

    @Test
    public void theNoticeAndNewMoviesShowOncePerValueWhileTheUpdateShowsEachStart() {
        // The same intent is reused, so the second start carries the same notice and key.
        Intent start = new Intent().putExtra("initMessage", new Gson().fromJson(INIT, InitMessageData.class));
        Robolectric.buildActivity(TVMainActivity.class, start).setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(shown(AppVersionDialog2.class) != null && shown(MovieUpdateDialog.class) != null);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // They are dismissed so that shown() finds only what the next start opens.
            d.dismiss();
        }
        Robolectric.buildActivity(TVMainActivity.class, start).setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(shown(AppVersionDialog.class) != null);
        // On a second start with the same values only the update dialog comes back.
        assertEquals(null, shown(AppVersionDialog2.class));
        assertEquals(null, shown(MovieUpdateDialog.class));

        // A later notice shows only its own movies.
        Robolectric.buildActivity(TVMainActivity.class, new Intent().putExtra("initMessage",
                new Gson().fromJson(INIT.replace("k7", "k8"), InitMessageData.class))).setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        GridView grid = shown(MovieUpdateDialog.class).findViewById(R.id.new_movies);
        assertEquals(1, grid.getCount());
    }

    @Test
    public void aFirstStartOffersTheFirstRecommendedProduct() throws Exception {
        Robolectric.buildActivity(TVMainActivity.class).setup();
        // Shows only after the backend replies, so the test waits for it.
        waitUntil(() -> shown(EnjoyFreePackageDialog.class) != null);
        assertTrue(shown(EnjoyFreePackageDialog.class) != null);
    }
}
