/*
 * Hosts a WebView from the smtt SDK that loads the URL passed in the "content" argument, with a
 * progress bar and a tap-to-retry failure panel. onCreate reads the URL, and onCreateView inflates
 * the layout and binds the views. onActivityCreated then sets up the web view, builds its clients
 * and loads the page, in that order. Before loading, the "@mobile@" marker in the URL is replaced
 * with the URL-encoded, DES-encrypted login id. onDestroy detaches and destroys the web view.
 */
package com.unicom.wotv.controller.main.template;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.encrypt.EncryptParams;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.CryptoUtils;
import com.unicom.common.view.DownloadProgressDialog;
import com.unicom.wotv.R;
import com.unicom.wotv.web.FileDownloader;
import com.unicom.wotv.web.ProgressChromeClient;
import com.unicom.wotv.web.WebPageClient;

import java.net.URLEncoder;

public class FragmentWebView extends BaseFragment {
    private final String tag = FragmentWebView.class.getSimpleName();
    /**
     * Views below are filled by ButterKnife.bind in onCreateView and are null until then.
     */
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.myProgressBar)
    ProgressBar bar;
    @BindView(R.id.main_load_fail)
    RelativeLayout loadFailLayout;
    @BindView(R.id.webview_banner_back)
    LinearLayout backPageBtn;
    @BindView(R.id.webview_banner_index)
    LinearLayout indexBtn;
    @BindView(R.id.webview_banner_reload)
    LinearLayout reloadBtn;
    @BindView(R.id.webview_banner_share)
    LinearLayout shareBtn;
    @BindView(R.id.webview_left_back_iv)
    ImageView backBtn;

    private Context context;
    private ProgressChromeClient webChromeClient;
    private WebPageClient webViewClient;
    private FileDownloader jsBridge;
    private DownloadProgressDialog helper;

    /**
     * Raw URL from the arguments; loadContent overwrites it with the version where the login id
     * has been substituted.
     */
    private String contentUrl;

    private Bundle args;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_common_webview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments();
        if (args != null) {
            contentUrl = args.getString("content");
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist; setupClients has to come before
        // loadContent because loading calls webViewClient.setCurrentUrl.
        context = getActivity();
        configureWebView();
        setupClients();
        loadContent();
    }

    private void loadContent() {
        if (!TextUtils.isEmpty(contentUrl)) {
            try {
                // Every "@mobile@" in the URL becomes the encrypted login id; URL encoding turns
                // any '$' or '\' into %24 or %5C, so the replacement text holds no characters
                // special to replaceAll.
                contentUrl = contentUrl.replaceAll("@mobile@", URLEncoder.encode(
                        CryptoUtils.desEncrypt(WOTVApplication.getInstance().getAccountManager().getLoginId(), EncryptParams.getH5Info()),
                        "UTF-8"));
            } catch (Exception e) {
                // If encryption or encoding throws, the URL keeps its marker and is still loaded.
                e.printStackTrace();
            }

            webViewClient.setCurrentUrl(contentUrl);
            webView.loadUrl(contentUrl);
        } else {
            // With no URL, an empty address is set and loaded instead.
            webViewClient.setCurrentUrl("");
            webView.loadUrl("");
        }
    }

    private void configureWebView() {
        backBtn.setVisibility(View.GONE);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is on, so this takes away any interface registered under that name before
        // page scripts can reach it.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.getSettings().setDomStorageEnabled(true);
    }

    private void setupClients() {
        helper = new DownloadProgressDialog(context);
        // Uses the application context so it does not hold the activity; the dialog helper created
        // just above is passed in.
        jsBridge = new FileDownloader(context.getApplicationContext(), 101, helper);
        webViewClient = new WebPageClient(context, webView, bar, loadFailLayout);
        webView.setWebViewClient(webViewClient);

        webChromeClient = new ProgressChromeClient(bar);
        webView.setWebChromeClient(webChromeClient);
        // Tapping the failure panel hides it and reloads the current page.
        loadFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFailLayout.setVisibility(View.GONE);
                webView.reload();
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            webView.freeMemory();
            // The view is removed from its parent before destroy so it is no longer in the view
            // hierarchy; any error is logged through CrashHandler and not rethrown.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }

    }
}
