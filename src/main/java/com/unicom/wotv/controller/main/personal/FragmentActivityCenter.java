/*
 * Shows a list of banners fetched from the server and opens a banner's web page in a web view that
 * slides up over the list. onActivityCreated wires the list adapter, the web view clients and the
 * click handlers before it creates the requester and sends the first banner request, because the
 * callbacks and loaders use all of these. The banners list is shared between the adapter and the
 * response handler, and it is refilled in place. currentUrl remembers the last opened page so the
 * reload button can open it again.
 */
package com.unicom.wotv.controller.main.personal;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.encrypt.EncryptParams;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.CryptoUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.BannerAdapter;
import com.unicom.wotv.model.network.Banner;
import com.unicom.wotv.model.network.BannersResponse;
import com.unicom.wotv.web.ProgressChromeClient;
import com.unicom.wotv.web.WebPageClient;
import com.unicom.wotv.network.callback.BannersCallback;

import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;

public class FragmentActivityCenter extends BaseFragment implements View.OnClickListener {

    private RecyclerView activityList;
    private BannerAdapter bannerAdapter;
    private TextView noActivityTip;
    @BindView(R.id.main_load_fail)
    RelativeLayout loadFailLayout; //加载失败

    /**
     * Created in onActivityCreated with tag5 as its tag; loadBanners must not run before that.
     */
    private HttpRequester httpRequest;
    private TextView reloadBtn;

    private String currentUrl; //当前加载的h5页面
    private ArrayList<Banner> banners = new ArrayList<>();

    private WebView webView;
    @BindView(R.id.webView_layout)
    RelativeLayout webViewLayout;
    @BindView(R.id.close_webView)
    ImageView closeWebViewBtn;

    @BindView(R.id.myProgressBar)
    ProgressBar bar;

    private WebPageClient webViewClient;
    private ProgressChromeClient webChromeClient;

    /**
     * Filled from the screen size once the activity exists. A value of 0 or less makes both slide
     * animations fall back to 1500 pixels.
     */
    private int screenHeight;

    private String tag5 = "FragmentActivityCenter";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_acitivity_center, container, false);
        activityList = (RecyclerView) rootView.findViewById(R.id.activity_list);
        webView = (WebView) rootView.findViewById(R.id.webview);
        webViewLayout = (RelativeLayout) rootView.findViewById(R.id.webView_layout);
        closeWebViewBtn = (ImageView) rootView.findViewById(R.id.close_webView);
        noActivityTip = (TextView) rootView.findViewById(R.id.no_activity_tip);
        reloadBtn = (TextView) rootView.findViewById(R.id.reload);
        // Binding runs after the manual lookups and assigns the annotated fields again from the
        // same root view.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and web view must be set up before loadBanners, because its callback
        // notifies the adapter.
        setupBannerList();
        initWebView();
        setClickListeners();
        httpRequest = new HttpRequester(tag5);
        screenHeight = ScreenUtils.getScreenHeight((Context) getActivity());
        loadBanners();
    }

    public void setupBannerList() {

        bannerAdapter = new BannerAdapter(getContext(), R.layout.banner_item_layout, banners);
        bannerAdapter.setListener(new BannerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                //点击item事件
                if (position < banners.size() && !TextUtils.isEmpty(banners.get(position).getBanner_h5())) {
                    showWebView();
                    currentUrl = banners.get(position).getBanner_h5(); //记录当前h5页面,失败重试时使用
                    loadH5Page(currentUrl);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activityList.setLayoutManager(linearLayoutManager);
        activityList.setAdapter(bannerAdapter);
    }

    private void initWebView() {
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.getSettings().setDomStorageEnabled(true);

        webViewClient = new WebPageClient(getContext(), webView, bar, loadFailLayout);
        webView.setWebViewClient(webViewClient);
        webChromeClient = new ProgressChromeClient(bar);
        webView.setWebChromeClient(webChromeClient);
    }

    private void showWebView() {
        // Slides the layout up from below the screen to its resting place. With a screen height of
        // 1920, translationY animates from 1920 to 0 over 500 ms, and the layout becomes visible
        // as the animation starts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(webViewLayout, "translationY", screenHeight > 0 ? screenHeight : 1500, 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                webViewLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(500);
        animator.start();
    }

    public void hideWebView() {
        // The reverse slide moves the layout back below the screen without changing its
        // visibility, so showWebView can slide it in again from the same starting point.
        ObjectAnimator animator = ObjectAnimator.ofFloat(webViewLayout, "translationY", 0, screenHeight > 0 ? screenHeight : 1500);
        animator.setDuration(500);
        animator.start();
    }

    private void setClickListeners() {
        closeWebViewBtn.setOnClickListener(this);
        reloadBtn.setOnClickListener(this);
        noActivityTip.setOnClickListener(this);
    }

    private void loadBanners() {
        try {
            String[] keys = {"mobile", "version", "appName"};
            String userMobile = WOTVApplication.getInstance().getAccountManager().getLoginId();
            // The key and value arrays pair up by index, so both must keep the same length and
            // order.
            String values[] = {userMobile, DeviceNetworkUtils.getAppVersionName(getActivity()), "woshipin"};

            httpRequest.postEncrypted("http://media.example:8090/wovideo/user/1/queryBanner", keys, values, true, new BannersCallback() {
                @Override
                public void onResponse(Object response) {
                    handleBannersResponse((BannersResponse)response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    // A failed request keeps whatever banners were loaded before. The tip, which
                    // also acts as the retry control, is shown only when the list is empty.
                    if (banners.size() > 0) {
                        noActivityTip.setVisibility(View.GONE);
                    } else {
                        noActivityTip.setVisibility(View.VISIBLE);
                    }
                }

                public void handleBannersResponse(BannersResponse bannersResponse) {
                        // Only a status of "0" counts as success. Any other status, or a null
                        // response, leaves the old list in place and shows the tip.
                        if (bannersResponse != null && "0".equals(bannersResponse.getStatus())) {
                            // The list is cleared and refilled in place, then the adapter is
                            // notified; the field itself is never reassigned.
                            banners.clear();
                            banners.addAll(bannersResponse.getBanners());
                            bannerAdapter.notifyDataSetChanged();

                            if (banners.size() > 0) {
                                noActivityTip.setVisibility(View.GONE);
                            } else {
                                noActivityTip.setVisibility(View.VISIBLE);
                            }

                        } else {
                            //load banner fail
                            noActivityTip.setVisibility(View.VISIBLE);
                        }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadH5Page(String h5Url) {
        if (!TextUtils.isEmpty(h5Url)) {
            try {
                // Replaces each @mobile@ placeholder with the login id, encrypted with the
                // parameters from EncryptParams.getH5Info() and then URL-encoded. If encryption or
                // encoding throws, the address is loaded with the placeholder still in it.
                h5Url = h5Url.replaceAll("@mobile@", URLEncoder.encode(CryptoUtils.desEncrypt(WOTVApplication.getInstance().getAccountManager().getLoginId(), EncryptParams.getH5Info()), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The page client is given the same address that is loaded, and it is set before the
            // load starts.
            webViewClient.setCurrentUrl(h5Url);
            webView.loadUrl(h5Url);
        } else {
            // An empty or null address loads an empty string and clears the address held by the
            // page client.
            webViewClient.setCurrentUrl("");
            webView.loadUrl("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_webView:
                hideWebView();
                break;
            case R.id.reload: //重新加载H5
                // Reload passes the unmodified banner address, so the placeholder is substituted
                // again on each attempt.
                loadH5Page(currentUrl);
                break;
            case R.id.no_activity_tip:
                // The no-banners tip doubles as a retry control for the banner request.
                loadBanners();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The web view is detached from its parent before it is destroyed. Any exception here
            // is only printed, so the fragment's teardown continues.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
