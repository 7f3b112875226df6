/*
 * Robolectric tests drive WoTvSearchActivity and WoTvResultActivity against a backend started once
 * for the class. awaitRender treats the activity's content as rendered once its first child
 * becomes a FrameLayout. The offline case clears the active network and expects a visible action
 * bar and no such FrameLayout. The voice test binds a WXEventModule to the activity's SDK instance
 * and answers each voice dialog through say. It then checks the intents openURL starts and that
 * back finishes the activity.
 */
package com.iflytek.wo.wotv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.iflytek.wo.wotv.module.WXEventModule;
import com.taobao.weex.bridge.JSCallback;
import com.unicom.wotv.controller.main.VideoDetailsMoviePartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import host.RunningBackend;

/** The voice search pages: rendered by Weex online, native offline; voice words and video links. */
@RunWith(RobolectricTestRunner.class)
public class WoTvSearchActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Started before any test, so both pages have a backend to load their bundles from.
        RunningBackend.get();
    }

    private static View page(Activity activity) {
        // The first child under android.R.id.content is the view the activity set as its content;
        // the tests tell the rendered and native pages apart by its class.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void awaitRender(Activity activity) throws InterruptedException {
        // Polls for up to 5000 ms, sleeping 20 ms and then idling the main looper so posted render
        // callbacks run; if time runs out the assert below fails.
        long end = System.currentTimeMillis() + 5000;
        while (!(page(activity) instanceof FrameLayout) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(page(activity) instanceof FrameLayout);
    }

    @Test
    public void searchAndResultPagesRenderTheirBundlesOnlineAndSearchIsNativeOffline() throws Exception {
        WoTvSearchActivity search = Robolectric.buildActivity(WoTvSearchActivity.class).setup().get();
        // Online the action bar stays hidden; offline it shows.
        assertFalse(search.getSupportActionBar().isShowing());
        awaitRender(search);
        awaitRender(Robolectric.buildActivity(WoTvResultActivity.class).setup().get());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity manager report no connection, so the
        // activity built next takes the native path.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppCompatActivity offline = Robolectric.buildActivity(WoTvSearchActivity.class).setup().get();
        // Runs anything the offline setup posted before its state is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(offline.getSupportActionBar().isShowing());
        assertFalse(page(offline) instanceof FrameLayout);
    }

    @Test
    public void voiceWordsReachThePageAndAVideoLinkOpensTheDetailPage() throws Exception {
        WoTvSearchActivity search = Robolectric.buildActivity(WoTvSearchActivity.class).setup().get();
        WXEventModule module = new WXEventModule();
        // Sharing the activity's instance makes the module's calls act on that search screen.
        module.mWXSDKInstance = search.mWXSDKInstance;
        final List<Object> heard = new ArrayList<>();
        JSCallback callback = new JSCallback() {
            @Override
            public void invoke(Object data) {
                heard.add(data);
            }
        };

        // Each listener call shows a voice dialog that say answers; the first answer is empty and
        // reaches no callback, so only the second word is heard.
        module.listener(callback);
        say("");
        module.listener(callback);
        say("欢乐颂");
        assertEquals("[欢乐颂]", heard.toString());

        module.openURL("video?type=1&id=12345");
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals("wotv_video://video?type=1&id=12345", open.getDataString());
        assertEquals("type=1&id=12345", open.getStringExtra("data"));
        ResolveInfo detail = search.getPackageManager().resolveActivity(open, 0);
        assertEquals(VideoDetailsMoviePartActivity.class.getName(), detail.activityInfo.name);
        // A full http link passes through unchanged and carries no "data" extra.
        module.openURL("http://m.example/page");
        open = shadowOf(search).getNextStartedActivity();
        assertEquals("http://m.example/page", open.getDataString());
        assertNull(open.getStringExtra("data"));

        module.back();
        assertTrue(search.isFinishing());
    }

    private static void say(String words) {
        // Answers the newest dialog: its content's first child is the form, with the text field at
        // index 0 and the submit button at index 1.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup layout = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup form = (ViewGroup) layout.getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(words);
        ((Button) form.getChildAt(1)).performClick();
        // Runs the main-thread work the click posted, so the callback has fired before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }
}
