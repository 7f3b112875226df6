/*
 * Opens the web page activities with a url extra and calls their WebView client callbacks by hand.
 * It checks the URL that is actually loaded, how bridge links are handled, the load-failure view
 * and the shared bottom bar, reading results from the shadow WebView's recorded loads, reloads and
 * go-backs. The last test builds a WebPageClient directly around an activity's web view and
 * records what its play link passes to a PlayCallback.
 */
package com.unicom.wotv.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.common.WOTVApplication;
import com.unicom.common.base.callback.PlayCallback;
import com.unicom.common.encrypt.EncryptParams;
import com.unicom.common.utils.CryptoUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.main.TVMainActivity;
import com.unicom.wotv.web.WebPageClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The landscape web page: loads through the X5 stand-in, routes bridge links, shows load errors; the bottom bar of both web pages. */
@RunWith(RobolectricTestRunner.class)
public class CommonHWebViewActivityTest {

    private static final String FAQ = "http://media.example:8090/wovideo/h5/faq.html";

    /**
     * setup() runs creation and resume, so the first load has already been requested when the
     * activity is returned.
     */
    private static CommonHWebViewActivity open(String url) {
        return Robolectric.buildActivity(CommonHWebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    private static WebView webView(CommonHWebViewActivity activity) {
        return (WebView) activity.findViewById(R.id.webview);
    }

    @Test
    public void thePageLoadsWithTheEncryptedMobileAndTheBackBridgeClosesIt() throws Exception {
        // The @mobile@ placeholder becomes the signed-in number, DES-encrypted with the H5 key and
        // then URL-encoded. The expected URL is built the same way.
        WOTVApplication.getInstance().getAccountManager().setLoginId("13100000040");
        CommonHWebViewActivity activity = open("http://media.example:8090/wovideo/h5/activity/1.html?mobile=@mobile@");
        WebView web = webView(activity);
        assertEquals("http://media.example:8090/wovideo/h5/activity/1.html?mobile="
                        + URLEncoder.encode(CryptoUtils.desEncrypt("13100000040", EncryptParams.getH5Info()), "UTF-8"),
                shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // An ordinary page link returns true, and the client loads it into the same view itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://media.example:8090/wovideo/h5/activity/2.html"));
        assertEquals("http://media.example:8090/wovideo/h5/activity/2.html", shadowOf(web).getLastLoadedUrl());
        // The bridge back link closes the page by finishing the activity.
        client.shouldOverrideUrlLoading(web, "http://bridge.example/back");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadShowsTheErrorPageUntilATapReloadsIt() {
        CommonHWebViewActivity activity = open("http://media.example:8090/wovideo/h5/faq.html");
        WebView web = webView(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "http://media.example:8090/wovideo/h5/faq.html", null);
        // At this point one reload has been counted; the later assertions measure reloads from
        // this baseline.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Error code -2 is WebViewClient.ERROR_HOST_LOOKUP. An error followed by the page
        // finishing shows the failure view and makes the web view INVISIBLE, so it keeps its
        // layout space.
        client.onReceivedError(web, -2, "unreachable", "http://media.example:8090/wovideo/h5/faq.html");
        client.onPageFinished(web, "http://media.example:8090/wovideo/h5/faq.html");
        View error = activity.findViewById(R.id.main_load_fail);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.INVISIBLE, web.getVisibility());

        // The tap adds exactly one reload, from 1 to 2. The clean start and finish that follow add
        // none and swap the views back, with the error view now GONE.
        error.performClick();
        assertEquals(2, shadowOf(web).getReloadInvocations());
        client.onPageStarted(web, "http://media.example:8090/wovideo/h5/faq.html", null);
        client.onPageFinished(web, "http://media.example:8090/wovideo/h5/faq.html");
        assertEquals(2, shadowOf(web).getReloadInvocations());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void theBottomBarOfBothPagesGoesBackReloadsAndOpensTheMainScreen() {
        // Both page classes share the same banner view ids, so one loop covers both.
        for (Class<? extends Activity> page : Arrays.asList(CommonHWebViewActivity.class, CommonPWebViewActivity.class)) {
            Activity activity = Robolectric.buildActivity(page, new Intent().putExtra("url", FAQ)).setup().get();
            WebView web = (WebView) activity.findViewById(R.id.webview);
            activity.findViewById(R.id.webview_banner_reload).performClick();
            assertEquals(1, shadowOf(web).getReloadInvocations());
            // With history reported, back steps back in the web view instead of finishing the
            // page.
            shadowOf(web).setCanGoBack(true);
            activity.findViewById(R.id.webview_banner_back).performClick();
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            assertFalse(activity.isFinishing());
            // The index button starts TVMainActivity and finishes the web page.
            activity.findViewById(R.id.webview_banner_index).performClick();
            assertEquals(TVMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void thePlayBridgeHandsOnTheDecodedFieldsOrEmptyOnes() {
        CommonHWebViewActivity activity = open("http://media.example:8090/wovideo/h5/faq.html");
        WebView web = webView(activity);
        final List<String> calls = new ArrayList<>();
        // The cast shows that the view from the layout is the X5 WebView class the client expects.
        WebPageClient client = new WebPageClient(activity, (com.tencent.smtt.sdk.WebView) web);
        client.setPlayCallback(new PlayCallback() {
            @Override
            public void onLogin(String first, String second) {
                calls.add(first + "|" + second);
            }
        });
        // Play link fields are separated by "&&" and URL-decoded, giving "电影 1" and "7". A link
        // with fewer fields passes two empty strings, recorded as "|".
        client.shouldOverrideUrlLoading((com.tencent.smtt.sdk.WebView) web, "http://bridge.example/play&&%E7%94%B5%E5%BD%B1%201&&7");
        client.shouldOverrideUrlLoading((com.tencent.smtt.sdk.WebView) web, "http://bridge.example/play&&only");
        assertEquals(Arrays.asList("电影 1|7", "|"), calls);
    }
}
