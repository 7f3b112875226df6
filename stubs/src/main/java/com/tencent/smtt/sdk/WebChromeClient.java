// Stand-in for the Tencent X5 web SDK (com.tencent.smtt.sdk): progress and title events of its WebView, fed from android.webkit.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
