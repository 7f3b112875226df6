/*
 * Shows a start-up ad image, then moves on to the main screen or the login screen after a 3-second
 * delay. The image URL, the ad page URL and a serialized InitMessageData arrive as intent extras,
 * and the message is passed on to whichever screen comes next. skipRunnable sends a message to a
 * SkipHandler that holds the activity weakly, and the handler calls gotoNextScreen(). The timer
 * starts in onCreate and restarts once the image loads; a tap on the loaded image opens the ad
 * page, and a tap on the skip label leaves at once.
 */
package com.unicom.wotv.controller.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.ImageLoader;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.CommonHWebViewActivity;
import com.unicom.wotv.controller.account.LoginActivityV2;
import com.unicom.wotv.model.network.InitMessageData;

import java.lang.ref.WeakReference;

public class ADActivity extends BaseActivity {
    private final String tag = ADActivity.class.getSimpleName();
    @BindView(R.id.wo_start_adver_iv)
    ImageView adIv;
    @BindView(R.id.wo_start_ad_tv)
    TextView skipTv;

    protected SkipHandler delayHandler = new SkipHandler(this);
    private boolean adLoaded = false;
    /**
     * Delay in milliseconds, counted first from creation and then again from the moment the image
     * is ready.
     */
    private final int skipDelayMillis = 3000;
    private InitMessageData initMessageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        setupViews();
        // Starting the timer here means the screen still moves on after 3 seconds even if the
        // image never loads.
        delayHandler.postDelayed(skipRunnable, skipDelayMillis);
    }

    private void setupViews() {
        String imageUrl = getIntent().getStringExtra("image");
        final String pageUrl = getIntent().getStringExtra("page");
        initMessageData = (InitMessageData) getIntent().getSerializableExtra("initMessage");

        // The image ignores taps until it has loaded, so tapping a blank area cannot open the
        // ad page.
        adIv.setClickable(false);
        loadAdImage(imageUrl);
        adIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adLoaded blocks taps before the image appears; an empty page URL makes the tap
                // do nothing while the timer keeps running.
                if (adLoaded && !TextUtils.isEmpty(pageUrl)) {
                    Intent intent = new Intent(ADActivity.this, CommonHWebViewActivity.class);
                    intent.putExtra("url", pageUrl);
                    intent.putExtra("isShowAD", true);
                    if (delayHandler != null) {
                        // Cancels the pending timer so it does not also open the next screen once
                        // the ad page has started.
                        delayHandler.removeCallbacks(skipRunnable);
                    }
                    startActivity(intent);
                    finish();
                }
            }
        });

        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so a second tap cannot open the next screen twice.
                skipTv.setClickable(false);
                if (delayHandler != null) {
                    // The null token removes both the pending runnable and any skip message
                    // already queued, which removeCallbacks alone would not.
                    delayHandler.removeCallbacksAndMessages(null);
                }
                gotoNextScreen();
            }
        });
    }

    private void gotoNextScreen() {
        Intent intent;
        // Both branches forward initMessageData only when it was supplied; the login branch also
        // sets isStartLogin.
        if (WOTVApplication.getInstance().getAccountManager().isLoginStatus()) {
            //已经登录过直接进入主页
            intent = new Intent(ADActivity.this, TVMainActivity.class);
            if (initMessageData != null) {
                intent.putExtra("initMessage", initMessageData);
            }
        } else {
            //没有登录就先登录
            intent = new Intent(ADActivity.this, LoginActivityV2.class);
            intent.putExtra("isStartLogin", true);
            if (initMessageData != null) {
                intent.putExtra("initMessage", initMessageData);
            }
        }
        startActivity(intent);
        finish();
    }

    private void loadAdImage(String imageUrl) {
        try {
            ImageLoader.getInstance().loadIntoTarget(this, imageUrl, new GlideDrawableImageViewTarget(adIv) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    super.onResourceReady(resource, animation);
                    // adLoaded limits the restart to the first ready callback, and the null check
                    // stops it after onDestroy has cleared the handler. Example: if the image is
                    // ready 1.2 s after creation, the first timer is cancelled and the next screen
                    // opens at about 4.2 s.
                    if (delayHandler != null && !adLoaded) {
                        adLoaded = true;
                        //加载好了图片之后再开始倒计时
                        delayHandler.removeCallbacks(skipRunnable);
                        delayHandler.postDelayed(skipRunnable, skipDelayMillis);
                        adIv.setClickable(true);
                        skipTv.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
    }

    private static class SkipHandler extends Handler {
        /**
         * Must match case 1 in handleMessage; changing one without the other makes the skip
         * message do nothing.
         */
        final int skipWhat = 1;
        /**
         * The weak reference keeps delayed messages from holding the activity in memory after it
         * has gone.
         */
        private WeakReference<Context> activityRef;

        public SkipHandler(Context activityContext) {
            activityRef = new WeakReference<Context>(activityContext);
        }

        @Override
        public void handleMessage(Message msg) {
            ADActivity activity = (ADActivity) activityRef.get();
            switch (msg.what) {
                case 1:
                    activity.gotoNextScreen();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 定时执行线程
     */
    Runnable skipRunnable = new Runnable() {
        public void run() {
            delayHandler.sendEmptyMessage(delayHandler.skipWhat);
        }
    };

    @Override
    protected void onDestroy() {
        adIv = null;
        initMessageData = null;

        // Pending runnables and queued messages are both dropped before the handler is nulled, so
        // no skip fires after destruction.
        delayHandler.removeCallbacks(skipRunnable);
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler = null;
        super.onDestroy();
    }
}
