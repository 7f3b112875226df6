/*
 * Handles navigation, loading feedback and error display for a web view. shouldOverrideUrlLoading
 * sends bridge URLs to BackCallback or PlayCallback, and either loads http(s) links in place or
 * opens them in CommonHWebViewActivity. onPageStarted shows the loading dialog, records the URL
 * and marks the load as good, and onReceivedError marks it as failed. onPageFinished dismisses the
 * dialog and, from that flag, shows either the web view or the error layout. The callbacks and
 * routing settings come from setters and may stay null.
 */
package com.unicom.wotv.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.unicom.common.base.callback.BackCallback;
import com.unicom.common.base.callback.PlayCallback;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.view.LoadingDialog;
import com.unicom.wotv.controller.CommonHWebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebPageClient extends WebViewClient {

    private WebView webView;
    private RelativeLayout errorLayout;
    private Context context;
    private ProgressBar progressBar;
    /**
     * When interception is on, URLs that begin with this prefix still load in the current view.
     */
    private String inlinePrefix = "";
    private String currentUrl;
    /**
     * False by default, so every http(s) link loads in the current view until
     * setInterceptExternal(true) is called.
     */
    private boolean interceptExternal = false;
    // 进度框
    private LoadingDialog loadingDialog;
    /**
     * Set to true at each page start and to false on a load error; onPageFinished reads it to
     * decide what to show.
     */
    private boolean pageLoaded;
    // 首次开始加载页面时reload一次
    private boolean needReload = true;
    private BackCallback backCallback;
    private PlayCallback playCallback;

    public WebPageClient(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(true);
    }

    public WebPageClient(Context context, WebView webView, ProgressBar progressBar, RelativeLayout errorLayout) {
        this.context = context;
        this.webView = webView;
        this.progressBar = progressBar;
        this.errorLayout = errorLayout;
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The method always returns true, so the web view never navigates on its own; every load
        // happens through an explicit loadUrl call below.
        LogUtils.debug("WebViewClient", "Url:\n" + url);

        //返回回调的url
        if(url.startsWith("http://bridge.example/back")){
            // Without a BackCallback, the back URL is consumed with no effect.
            if(backCallback != null){
                backCallback.onClose();
            }
        //播放回调的url,参数以&&分隔
        }else if(url.startsWith("http://bridge.example/play")){
            // Play URLs carry "&&"-separated fields. Index 1 is URL-decoded and index 2 is passed
            // as is, so "play&&a%20b&&7" gives onLogin("a b", "7"). With fewer than three fields,
            // onLogin gets two empty strings.
            String params[] = url.split("&&");
            // Without a PlayCallback, play URLs are consumed and nothing happens.
            if(playCallback != null){
                if(params != null && params.length >= 3){
                    try {
                        playCallback.onLogin(URLDecoder.decode(params[1],"utf-8"), params[2]);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else{
                    playCallback.onLogin("","");
                }
            }
        }else if(url.startsWith("http:") || url.startsWith("https:")){
            if(this.interceptExternal){
                // A null prefix sends every link to the new activity.
                if(inlinePrefix != null && url.startsWith(inlinePrefix)) {
                    view.loadUrl(url);
                } else {
                    // The link opens in a new CommonHWebViewActivity, which receives it under the
                    // "url" extra.
                    Intent intent = new Intent(context, CommonHWebViewActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            }else{
                view.loadUrl(url);
            }
        }
        // URLs with any other scheme match no branch and are dropped, because true is still
        // returned.
        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    // 访问新页面开始...
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // 页面加载开始,显示进度框
        try {
            // Errors from showing the dialog are caught and printed, so page loading carries on.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }catch(Exception e) {
            e.printStackTrace();
        }

        this.currentUrl = url;
        // Reset on every start, so an error from an earlier load does not mark this one as failed.
        pageLoaded = true;

        // The first page start triggers exactly one reload; later starts skip it because the flag
        // stays false.
        if(true == needReload){
            webView.reload();
            needReload = false;
        }

    }

    // 访问页面终止
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        try {
            // 页面加载完毕,关闭进度框
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        // 根据加载结果切换webview与错误页的显示
        if(true == pageLoaded){
            if(webView.getVisibility() == View.INVISIBLE) {
                webView.setVisibility(View.VISIBLE);
                if(progressBar != null) progressBar.setVisibility(View.VISIBLE);
            }

            if(progressBar != null) progressBar.setVisibility(View.INVISIBLE);

            if(errorLayout != null && errorLayout.getVisibility() != View.GONE) {
                errorLayout.setVisibility(View.GONE);
            }

        }else{
            webView.setVisibility(View.INVISIBLE);
            if(progressBar != null) progressBar.setVisibility(View.GONE);
            if(errorLayout != null) errorLayout.setVisibility(View.VISIBLE);
        }
    }

    // 页面加载错误时的操作(显示errorpage)
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if(errorLayout != null) errorLayout.setVisibility(View.VISIBLE);
        // Marks the load as failed, so a following onPageFinished shows the error layout rather
        // than the page.
        pageLoaded = false;
        LogUtils.info("", "receive error: error code="+errorCode+",description:"+description);
    }

    public String getCurrentUrl(){
        return currentUrl;
    }

    /**
     * The value is overwritten by the next onPageStarted.
     */
    public void setCurrentUrl(String currentUrl){
        this.currentUrl = currentUrl;
    }

    public void setInlinePrefix(String inlinePrefix){
        this.inlinePrefix = inlinePrefix;
    }

    public void setInterceptExternal(boolean interceptExternal){
        this.interceptExternal = interceptExternal;
    }

    public void setBackCallback(BackCallback backCallback){
        this.backCallback = backCallback;
    }

    public void setPlayCallback(PlayCallback playCallback){
        this.playCallback = playCallback;
    }
}
