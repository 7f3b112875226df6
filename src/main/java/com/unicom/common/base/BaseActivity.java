/*
 * Base activity that sets screen orientation and window chrome from the application's model
 * manager. It registers each instance with push, crash tracking and session callbacks, and manages
 * an optional full-screen red packet overlay. The overlay is added in onCreate, re-attached in
 * onContentChanged, paused and resumed with onPause and onResume, and released in onDestroy.
 * Loading, no-network and login-expired prompts are built lazily and reused. The login-expired
 * prompt and onKeyDown share the application-wide pending-exit flag. Subclasses hook in through
 * onSessionReset and canShowRedPacket.
 */
package com.unicom.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.a.a.b_2;
import com.a.a.f;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.unicom.common.WOTVApplication;
import com.unicom.common.playback.AuthManager;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.view.LoadingDialog;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.main.springfestival.RedPacket;
import com.zhy.a.b.a_2;

/**
 * Activity基类
 */
public class BaseActivity extends a_2{
    //上下文
    private Context context;
    //日志用
    private String logTag = "WOTVBaseFragmentActivityV2";
    //加载框
    private LoadingDialog loadingDialog;
    //无网提示框
    private b_2 networkDialog;
    //登录过期提示框
    private b_2 kickoutDialog;


    /**
     * One listener instance is kept so that the object passed to addCallback in onCreate is the
     * same one handed to removeCallback in onDestroy.
     */
    private SessionListener sessionListener = new SessionListener();
    protected RedPacket redPacket;

    /**
     * Receives authentication results: failures are only logged under logTag, and success is
     * forwarded to onSessionReset.
     */
    private class SessionListener implements AuthManager.AuthListener {
        @Override
        public void onAuthFailure(String message) {
            LogUtils.log(logTag, message);
        }

        @Override
        public void onAuthSuccess() {
            onSessionReset();
        }
    }

    /**
     * Hook run on each successful authentication while this activity is registered; it is empty by
     * default, so subclasses override it to refresh session-dependent state.
     */
    protected void onSessionReset() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // requestWindowFeature in the landscape branch must run before any content is added, which
        // holds because it comes before the red packet overlay and before any subclass
        // setContentView.
        if (WOTVApplication.getInstance().getModelManager().isVertical()) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getSupportActionBar().hide();
        } else {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // 隐藏actionbar
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().hide();
        }
        // 注册推送
        PushAgent.getInstance(this).onAppStart();
        // Paired with removeActivity in onDestroy.
        CrashHandler.getInstance().addActivity(this);
        //子类未禁止且红包已开启时添加红包
        if (redPacket == null && !canShowRedPacket() && WOTVApplication.getInstance().getDataManager().isShowRedpacket()) {
            // The overlay is added only when canShowRedPacket() returns false and the data
            // manager's red packet flag is on. canShowRedPacket() is called from inside this
            // onCreate, so a subclass override runs before the subclass's own onCreate body and
            // cannot rely on fields set there.
            redPacket = new RedPacket(this);
            ViewGroup.LayoutParams mlayoutparam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // addContentView layers the overlay over the existing window content at full width and
            // height.
            addContentView(redPacket, mlayoutparam);
            startRedPacket();
        }
        //注册监听
        if (WOTVApplication.getInstance().getAuthManager() != null) {
            // Registered only when the auth manager exists; onDestroy makes the same null check
            // before removing.
            WOTVApplication.getInstance().getAuthManager().addCallback(sessionListener);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // A subclass's setContentView, run after onCreate added the overlay, replaces the content:
        // the overlay is put back on top of the new content.
        if (redPacket != null && redPacket.getParent() == null) {
            addContentView(redPacket, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 返回true时不添加红包，子类可覆写
     */
    protected boolean canShowRedPacket(){
        // The default false means the overlay is added; a subclass returns true to keep it off.
        return false;
    }

    /**
     * Only reloads cached events; scheduling is left to onResume.
     */
    protected void startRedPacket(){
        if (redPacket != null) {
            redPacket.loadCachedEvents();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // onPause clears the play flag, so every resume after a pause reloads cached events,
        // re-enables play and schedules again; while the flag stays set, none of this repeats.
        if (redPacket != null && !redPacket.isCanPlay()) {
            redPacket.loadCachedEvents();
            redPacket.setCanPlay(true);
            redPacket.scheduleRedPacket();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the overlay from playing while the activity is out of the foreground; the next
        // onResume turns it back on.
        if (redPacket != null) {
            redPacket.setCanPlay(false);
        }
        MobclickAgent.onPause(this);
    }

    /**
     * 覆写此方法，保证APP在系统设置里字体变化时还能保持原来的大小不变
     */
    @Override
    public Resources getResources() {
        // This runs on every getResources call. Only the font scale is reset, and only when it
        // differs from the default.
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration config = new Configuration(res.getConfiguration());
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onDestroy() {
        // Teardown releases listeners and dialogs first, while context is still set, because
        // removeActivity and Glide below both use it.
        if (WOTVApplication.getInstance().getAuthManager() != null) {
            WOTVApplication.getInstance().getAuthManager().removeCallback(sessionListener);
        }
        // redPacket must be null before the setContentView below, since that call triggers
        // onContentChanged, which would otherwise attach the overlay again.
        if (redPacket != null) {
            redPacket.release();
            redPacket = null;
        }
        if (loadingDialog != null) {
            loadingDialog.release();
            loadingDialog = null;
        }
        CrashHandler.getInstance().removeActivity(context);
        //销毁Glide
        Glide.get(context).clearMemory();
        context = null;
        networkDialog = null;
        // Replacing the content with an empty layout drops the old view hierarchy before
        // super.onDestroy; the overlay is not re-added because redPacket is already null.
        setContentView(R.layout.clear_empty);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        switch (config.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                break;
        }
    }

    /**
     * Does nothing while the network is available. The dialog and its callback are built once and
     * reused on later calls. A which of -1 acts only on the dialog itself, and any other choice
     * opens system settings.
     */
    protected void showNetworkTipDialog() {
        if(!DeviceNetworkUtils.isNetworkAvailable(context)){
            if (networkDialog == null) {
                networkDialog = new b_2(getString(R.string.play_video_tips_title),
                        getString(R.string.not_connect_internet_dialog_tips),
                        getString(R.string.play_video_tips_ok),
                        new String[]{getString(R.string.play_video_to_setting)},
                        null,
                        this,
                        b_2.b_3.Alert,
                        new f() {
                            @Override
                            public void a(Object dialog, int which) {
                                if (which == -1) {
                                    if (networkDialog.f()) {
                                        networkDialog.g();
                                    }
                                } else {
                                    // GINGERBREAD_MR1 is API 10, so API 11 and later open the
                                    // general settings screen, and older releases open the
                                    // wireless settings screen.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                                        context.startActivity(new Intent(
                                                Settings.ACTION_SETTINGS));
                                    } else {
                                        context.startActivity(new Intent(
                                                Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                }
                            }
                        });
            }
            if (!networkDialog.f()) {
                networkDialog.e();
            }
        }
    }


    /**
     * The dialog is created once and kept until onDestroy releases it; any exception while
     * building or showing it is logged through CrashHandler instead of propagating.
     */
    public void showLoading(){
        try {
            if(loadingDialog==null){
                loadingDialog = new LoadingDialog(this);
            }
            if(loadingDialog!=null&&!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(logTag, e);
        }
    }

    /**
     * Does nothing if no dialog exists or it is not showing; exceptions are logged rather than
     * thrown.
     */
    public void hideLoading(){
        try {
            if(loadingDialog!=null&&loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(logTag, e);
        }
    }

    /**
     * The application-wide pending-exit flag lets only the first caller through until it is
     * cleared, so repeated expiry reports produce one prompt. The dialog is built once and later
     * calls only replace its message. Choice -1 logs out and calls restartToLogin with the flag
     * still set. Any other choice clears the flag and starts authentication again.
     */
    public void showLoginExpiredDialog(String message) {
        if (!WOTVApplication.getInstance().isPendingExit()) {
            WOTVApplication.getInstance().setPendingExit(true);
            if (kickoutDialog == null) {
                kickoutDialog = new b_2(
                        "温馨提示",
                        message,
                        "退出",
                        new String[]{"重新登录"},
                        null,
                        context,
                        b_2.b_3.Alert,
                        new f() {
                            @Override
                            public void a(Object dialog, int which) {
                                if (which == -1) {
                                    if (kickoutDialog.f()) {
                                        kickoutDialog.g();
                                    }
                                    WOTVApplication.getInstance().getAccountManager().logout();
                                    CrashHandler.getInstance().restartToLogin(context);
                                }else{
                                    WOTVApplication.getInstance().setPendingExit(false);
                                    WOTVApplication.getInstance().getAuthManager().authenticate();
                                }
                            }
                        }
                );
                kickoutDialog.a(false);
            }
            if (!kickoutDialog.f()) {
                kickoutDialog.a(message);
                kickoutDialog.e();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 当登录过期时拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && WOTVApplication.getInstance().isPendingExit()) {
            // Returning true consumes the back key so the default handling cannot finish the
            // activity while the login-expired prompt is pending.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is also forwarded to the Umeng share SDK so
        // that share flows started from this activity receive their callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
