/*
 * Starts the portrait web view screen with a url extra and checks, in order, its requested
 * orientation, the url its WebView loaded, and that a back-bridge url closes the screen.
 */
package com.unicom.wotv.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;

import com.unicom.wotv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The portrait web page, as the login screen opens it for the user protocol. */
@RunWith(RobolectricTestRunner.class)
public class CommonPWebViewActivityTest {

    @Test
    public void thePageLoadsInPortraitAndTheBackBridgeClosesIt() {
        CommonPWebViewActivity activity = Robolectric.buildActivity(CommonPWebViewActivity.class,
                new Intent().putExtra("url", "http://media.example:8090/wovideo/h5/protocol.html")).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webview);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("http://media.example:8090/wovideo/h5/protocol.html", shadowOf(web).getLastLoadedUrl());
        // Calls the page's WebViewClient directly with the bridge url, as a link in the page
        // would. The next assertion expects the screen to be finishing, so this url must end the
        // activity rather than load.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://bridge.example/back");
        assertEquals(true, activity.isFinishing());
    }
}
