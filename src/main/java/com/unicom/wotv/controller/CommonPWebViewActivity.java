/*
 * Portrait-locked counterpart of CommonHWebViewActivity: it loads the intent's "url" extra into a
 * WebView after replacing @mobile@ with the encrypted, URL-encoded login id. onCreate forces
 * portrait, binds views and calls initWebView. initWebView applies settings, wires WebPageClient,
 * ProgressChromeClient and FileDownloader, registers click listeners and loads the page last, so
 * the page client exists before loadUrlFromIntent uses it. Back handling depends on whether
 * TVMainActivity reports a live instance. Unlike the landscape variant, this page never opens the
 * main screen when destroyed.
 */
package com.unicom.wotv.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.base.callback.BackCallback;
import com.unicom.common.base.callback.PlayCallback;
import com.unicom.common.encrypt.EncryptParams;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.CryptoUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.view.DownloadProgressDialog;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.main.TVMainActivity;
import com.unicom.wotv.web.FileDownloader;
import com.unicom.wotv.web.ProgressChromeClient;
import com.unicom.wotv.web.WebPageClient;

import java.net.URLEncoder;

/**
 * 这个是一个竖屏的辅助页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class CommonPWebViewActivity extends BaseActivity implements View.OnClickListener,BackCallback, PlayCallback {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.myProgressBar)
    ProgressBar bar;
    @BindView(R.id.main_load_fail)
    RelativeLayout loadFailLayout;
    // 下面的是底部栏的
    @BindView(R.id.webview_banner_back)
    LinearLayout backPageBtn;
    @BindView(R.id.webview_banner_index)
    LinearLayout indexBtn;
    @BindView(R.id.webview_banner_reload)
    LinearLayout reloadBtn;
    @BindView(R.id.webview_banner_share)
    LinearLayout shareBtn;
    // 返回键，位于最上方的位置
    @BindView(R.id.webview_left_back_iv)
    ImageView backBtn;
    /**
     * Address as loaded, after placeholder replacement; null when no "url" extra was supplied.
     */
    private String url;
    private FileDownloader downloadController;
    // 处理返回键的类
    private WebPageClient webViewClient;
    // 处理进度条显示隐藏的类
    private ProgressChromeClient chromeClient;
    private DownloadProgressDialog loadingDialog3;
    private String TAG = CommonPWebViewActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 强制显示竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_common_webview);
        ButterKnife.bind(this);
        // All setup, including the first load, happens inside initWebView, after the views are
        // bound.
        initWebView();
    }

    private void loadUrlFromIntent() {
        url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // 将url中的@mobile@替换为加密后的手机号
            try {
                // The login id is encrypted with the H5 key and URL-encoded. The encoded text has
                // no $ or backslash, so replaceAll inserts it literally at every @mobile@.
                url = url.replaceAll("@mobile@", URLEncoder.encode(CryptoUtils.desEncrypt(WOTVApplication.getInstance().getAccountManager().getLoginId(), EncryptParams.getH5Info()), "UTF-8"));
            } catch (Exception e) {
                // On any failure the placeholder stays in url and the page is still loaded.
                e.printStackTrace();
            }
            LogUtils.log(TAG,"url:"+url);
            // 将当前的url传进去
            webViewClient.setCurrentUrl(url);
            // 加载url
            webView.loadUrl(url);
        } else {
            // 将当前的url传进去
            webViewClient.setCurrentUrl("");
            // A missing or empty extra still loads an empty address.
            webView.loadUrl("");
        }
    }

    private void initWebView() {
        // 支持缩放并启用js
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // 开启DOM存储
        webView.getSettings().setDomStorageEnabled(true);
        // Tapping the failure view hides it and reloads the current page.
        loadFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFailLayout.setVisibility(View.GONE);
                webView.reload();
            }
        });
        loadingDialog3 = new DownloadProgressDialog(this);
        // Downloads started by pages reach this downloader through setDownloadListener below; it
        // is given loadingDialog3.
        downloadController = new FileDownloader(getApplicationContext(), 101, loadingDialog3);
        // The page client shares the progress bar and failure layout and calls back into onClose
        // through the BackCallback set next.
        webViewClient = new WebPageClient(this, webView, bar, loadFailLayout);
        webViewClient.setBackCallback(this);
        webViewClient.setPlayCallback(this);
        webView.setWebViewClient(webViewClient);
        chromeClient = new ProgressChromeClient(bar);
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(downloadController);
        // 增加监听
        backPageBtn.setOnClickListener(this);
        indexBtn.setOnClickListener(this);
        reloadBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        // The top arrow walks web history first and then closes; it skips the download and
        // main-screen checks that the back key makes.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webView.canGoBack()){
                    webView.goBack();
                }else{
                    finish();
                }
            }
        });
        // This must stay last, because loadUrlFromIntent calls setCurrentUrl on the webViewClient
        // created above.
        loadUrlFromIntent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // True consumes the back key and false reports it as not handled; every other key is left
        // unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no main screen alive, history is not walked. An active download on the
            // downloader's service swallows the key with a toast instead of closing.
            if (TVMainActivity.getInstance() == null) {
                if (downloadController != null && downloadController.getService() != null && downloadController.getService().isDownloading()) {
                    Toast.makeText(this, "正在下载中，关闭则退出下载，请稍等片刻", Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    finish();
                    return false;
                }
            } else {
                // With the main screen alive, back steps through history and closes only from the
                // first page.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                } else {
                    finish();
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // The download is stopped here only when there is no main-screen instance.
        if (TVMainActivity.getInstance() == null) {
            if (downloadController != null) {
                downloadController.stopDownload();
            }
        }
        try {
            // Teardown failures are logged so that super.onDestroy still runs.
            webView.clearView();
            webView.freeMemory();
            webView.destroy();
            webView = null;
        } catch (Exception e) {
            CrashHandler.getInstance().logException(TAG, e);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the three banner ids have cases; any other registered view does nothing.
        switch (v.getId()) {
            case R.id.webview_banner_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    closeActivity();
                }
                break;
            case R.id.webview_banner_index:
                // Home opens the main screen when the package resolves it and closes this page
                // either way.
                if (isMainActivityAvailable()) {
                    startActivity(new Intent(this, TVMainActivity.class));
                }
                closeActivity();
                break;
            case R.id.webview_banner_reload:
                webView.reload();
                break;
            default:
                break;
        }
    }


    private void closeActivity() {
        finish();
    }

    private boolean isMainActivityAvailable() {
        // Explicit intent for TVMainActivity in this package; a null ResolveInfo means it is not
        // declared, which gives false.
        Intent intent = new Intent();
        intent.setClassName(getPackageName(),
                TVMainActivity.class.getName());
        PackageManager packageManager = getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if (resolveInfo != null) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onLogin(String loginType, String mobile) {

    }


}
