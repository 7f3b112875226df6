/*
 * Drives a ProgressBar from the web view's load progress and keeps the latest page title for
 * getTitle.
 */
package com.unicom.wotv.web;

import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class ProgressChromeClient extends WebChromeClient {

    private ProgressBar progressBar;

    private String title = "";

    public ProgressChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden. Any lower value makes it visible again if it was hidden and
        // sets it to that value, so a new load after a finished one shows the bar again. For
        // example, 40 shows the bar at 40.
        if(newProgress == 100){
            progressBar.setVisibility(View.INVISIBLE);
        }else{
            if(View.INVISIBLE == progressBar.getVisibility()){
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Each received title replaces the previous one, so getTitle returns the title last
        // reported.
        this.title = title;
        super.onReceivedTitle(view, title);
    }

    public String getTitle(){
        return title;
    }
}
