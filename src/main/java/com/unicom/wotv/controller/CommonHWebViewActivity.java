/*
 * Hosts a web page in a WebView. The address comes from the intent's "url" extra, with the
 * @mobile@ placeholder swapped for the encrypted, URL-encoded login id. onCreate binds views,
 * applies WebView settings and wires WebPageClient, ProgressChromeClient and FileDownloader into
 * the WebView before loading the address; that order matters because loading calls into the page
 * client. Back handling depends on whether TVMainActivity reports a live instance: with none, web
 * history is not walked and a running download blocks exit. On destroy the WebView is torn down,
 * and if the isShowAD extra was true the main screen is opened.
 */
package com.unicom.wotv.controller;

import android.content.Context;
import android.content.Intent;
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

public class CommonHWebViewActivity extends BaseActivity implements View.OnClickListener,BackCallback, PlayCallback {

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
     * Address as loaded, after placeholder replacement; null when the intent carries no "url"
     * extra.
     */
    private String url;
    private FileDownloader downloadController;
    // 处理返回键的类
    private WebPageClient webViewClient;
    // 处理进度条显示隐藏的类
    private ProgressChromeClient chromeClient;
    /**
     * Set to this activity in onCreate and cleared at the end of onDestroy, so it is only valid
     * between the two.
     */
    private Context context;
    // 记录退出时是否打开主界面
    private boolean showAd = false ;
    private DownloadProgressDialog loadingDialog2;
    private String TAG = CommonHWebViewActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        ButterKnife.bind(this);
        context = this;
        // Views must be bound before these calls, and initViews must run before loadUrlFromIntent,
        // which calls setCurrentUrl on the page client that initViews creates.
        initWebSettings();
        initViews();
        loadUrlFromIntent();
    }

    private void loadUrlFromIntent() {
        url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // 将url中的@mobile@替换为加密后的手机号
            try {
                // Encrypts the login id with the key from EncryptParams.getH5Info, then
                // URL-encodes it. The encoded text holds no $ or backslash, so replaceAll inserts
                // it literally. Every occurrence is replaced, so two @mobile@ tokens both get the
                // same value.
                url = url.replaceAll("@mobile@",URLEncoder.encode(CryptoUtils.desEncrypt(WOTVApplication.getInstance().getAccountManager().getLoginId(), EncryptParams.getH5Info()),"UTF-8"));
            } catch (Exception e) {
                // If the account lookup or encryption throws, url keeps the raw @mobile@ text and
                // is still loaded below.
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
            // A missing or empty extra still loads an empty address rather than leaving the
            // WebView untouched.
            webView.loadUrl("");
        }
    }


    private void initWebSettings() {
        // 首先从intent中取出退出时是否打开主界面
        showAd = getIntent().getBooleanExtra("isShowAD",false);
        // 设置webview的参数
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.getSettings().setDomStorageEnabled(true);
    }

    private void initViews() {
        // The dialog is handed to the downloader, which is registered below as the WebView's
        // download listener, so downloads started by pages go through it.
        loadingDialog2 = new DownloadProgressDialog(context);
        downloadController = new FileDownloader(context.getApplicationContext(), 101, loadingDialog2);

        // The page client shares the progress bar and failure layout with this activity and calls
        // back into onClose through the BackCallback set next.
        webViewClient = new WebPageClient(context, webView, bar, loadFailLayout);
        // 设置返回键的监听
        webViewClient.setBackCallback(this);
        // 设置播放界面的监听
        webViewClient.setPlayCallback(this);
        webView.setWebViewClient(webViewClient);
        chromeClient = new ProgressChromeClient(bar);
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(downloadController);
        // 此处为设置按钮的点击监听
        backPageBtn.setOnClickListener(this);
        indexBtn.setOnClickListener(this);
        reloadBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        // The top arrow only walks web history or closes; unlike the hardware back key, it skips
        // the download and main-screen checks.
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
        loadFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the failure view hides it before reloading the current page.
                loadFailLayout.setVisibility(View.GONE);
                webView.reload();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, and returning false reports it as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no live main screen, web history is not walked. While the downloader's service
            // reports an active download, the key is swallowed with a toast instead of closing.
            if (TVMainActivity.getInstance() == null) {
                if (downloadController != null && downloadController.getService() != null && downloadController.getService().isDownloading()) {
                    Toast.makeText(context, "正在下载中，关闭则退出下载，请稍等片刻", Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    finish();
                    return false;
                }
            } else {
                // With the main screen alive, back steps through web history and closes only from
                // the first page.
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
        // The download is stopped only when no main-screen instance exists; otherwise stopDownload
        // is not called here.
        if (TVMainActivity.getInstance() == null) {
            if (downloadController != null) {
                downloadController.stopDownload();
            }
        }
        try {
            // The WebView is cleared, released and destroyed before the field is nulled. A failure
            // is logged so the rest of teardown still runs.
            webView.clearView();
            webView.freeMemory();
            webView.destroy();
            webView = null;
        } catch (Exception e) {
            CrashHandler.getInstance().logException(TAG, e);
        }
        if(showAd){//退出后打开主界面
            // This uses context, which is nulled just below, so the block must stay above that
            // assignment.
            Intent intent = new Intent(context,TVMainActivity.class);
            context.startActivity(intent);
        }
        context = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the three banner ids have cases; any other view registered here takes the default
        // branch.
        switch (v.getId()) {
            case R.id.webview_banner_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    closeActivity();
                }
                break;
            case R.id.webview_banner_index:
                // Home opens the main screen only if the package resolves it, then closes this
                // page in either case.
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
        // Builds an explicit intent for TVMainActivity in this package. resolveActivity returns
        // null when no such activity is declared, which gives false.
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
