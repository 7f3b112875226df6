/*
 * Base fragment that decides when subclasses load data and when their show, hide and init hooks
 * fire, and that provides lazily built loading, no-network and login-expired prompts. Loading
 * depends on three flags. created is set by a runnable posted 500 ms after onActivityCreated,
 * visible comes from setUserVisibleHint, and loaded keeps loadData from running twice unless a
 * subclass clears it. onResume and onHiddenChanged track hidden and resumed and call onShown and
 * onInitData. Registration with d_2 starts in onActivityCreated.
 */
package com.unicom.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.a.a.b_2;
import com.a.a.f;
import com.bumptech.glide.Glide;
import com.unicom.common.WOTVApplication;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.view.LoadingDialog;
import com.unicom.wotv.R;
import com.zhy.a.c.a_2;
import com.zhy.a.d_2;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment implements a_2 {

    //日志用
    private String tag = BaseFragment.class.getSimpleName();
    //加载框
    private LoadingDialog loadingDialog;
    //登录过期提示框
    private b_2 alertDialog;
    //是否被隐藏
    private boolean hidden;
    //Fragment是否已经完成过各种初始化操作(覆写了onInitData方法)，如果已经完成过了，onResume方法里就不再调用onInitData方法了。
    private boolean initialized;
    //是否已经加载过数据（调用过loadData方法）
    protected boolean loaded = false;
    //Fragment是否创建过
    protected boolean created = false;
    //是否对用户可见
    protected boolean visible;
    //额外变量供子类用
    protected boolean resumed;
    //无网提示框
    private b_2 networkDialog;


    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // The delay lets setUserVisibleHint report visibility first. For example, a page visible
        // at start already has visible true when this runs, so it loads here; a page not yet
        // visible only gets created set, and its first load comes later from loadIfReady. Because
        // created is then true, this path loads at most once per instance.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //如果没加载过，没创建过，用户可见
                if (!loaded && !created && visible) {
                    loaded = true;
                    loadData();
                }
                created = true;
            }
        }, 500);
        // Paired with d(this) in onDestroy.
        d_2.a().c(this);
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.release();
            loadingDialog = null;
        }
        //取消注册事件
        d_2.a().d(this);
        // Clears Glide's memory cache through the host activity after the loading dialog has been
        // released.
        Glide.get(getActivity()).clearMemory();
        super.onDestroy();
    }

    public void showLoading(){
        try {
            if(loadingDialog==null){
                loadingDialog = new LoadingDialog(getActivity());
            }
            if(loadingDialog!=null&&!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
    }


    /**
     * Follows the same flow as the activity version: the application-wide pending-exit flag admits
     * one prompt at a time. Choice -1 logs out and calls restartToLogin, and any other choice
     * clears the flag and re-authenticates. The callback reads getActivity() when a choice is
     * made, not when the dialog is built.
     */
    public void showLoginExpiredDialog(String message) {
        if (!WOTVApplication.getInstance().isPendingExit()) {
            WOTVApplication.getInstance().setPendingExit(true);
            if (alertDialog == null) {
                alertDialog = new b_2(
                        "温馨提示",
                        message,
                        "退出",
                        new String[]{ "重新登录" },
                        null,
                        getActivity(),
                        b_2.b_3.Alert,
                        new f() {
                            @Override
                            public void a(Object dialog, int which) {
                                if (which == -1) {
                                    if (alertDialog.f()) {
                                        alertDialog.g();
                                    }
                                    WOTVApplication.getInstance().getAccountManager().logout();
                                    CrashHandler.getInstance().restartToLogin(getActivity());
                                }else{
                                    WOTVApplication.getInstance().setPendingExit(false);
                                    WOTVApplication.getInstance().getAuthManager().authenticate();
                                }
                            }
                        }
                );
                alertDialog.a(false);
            }
            if (!alertDialog.f()) {
                alertDialog.a(message);
                alertDialog.e();
            }
        }
    }

    public void hideLoading(){
        try {
            if(loadingDialog!=null&&loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
    }

    /**
     * 无网络时弹出提示对话框
     */
    protected void showNetworkTipDialog() {
        // Returns early while connected; otherwise the dialog is built once and reused, and its
        // non -1 choice opens the Wi-Fi settings screen.
        if(DeviceNetworkUtils.isNetworkAvailable(getActivity())){
            return;
        }
        if (networkDialog==null){
            networkDialog = new b_2(getString(R.string.play_video_tips_title),
                    getString(R.string.not_connect_internet_dialog_tips),
                    getString(R.string.play_video_tips_ok),
                    new String[]{getString(R.string.play_video_to_setting)},
                    null,
                    getActivity(),
                    b_2.b_3.Alert,
                    new f() {
                        @Override
                        public void a(Object dialog, int which) {
                            if (which == -1) {
                                if (networkDialog.f()) {
                                    networkDialog.g();
                                }
                            } else {
                                Intent mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                getActivity().startActivity(mIntent);
                            }
                        }
                    });
        }
        if (!networkDialog.f()) {
            networkDialog.e();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the superclass rather than the argument. Becoming visible sets
        // visible and calls loadIfReady, which does nothing until created is set; becoming
        // invisible calls onUserInvisible.
        if (getUserVisibleHint()) {
            visible = true;
            loadIfReady();
        } else {
            visible = false;
            onUserInvisible();
        }
    }

    /**
     * 再次可见(第二次或以上而且没有隐藏才会触发)
     * 子类可复写
     */
    protected void onVisibleAgain() {
    }

    /**
     * 加载数据
     * 子类可覆写
     */
    protected void loadData() {
    }

    /**
     * 准备加载数据
     * 子类如果想自己控制加载逻辑，可以直接覆写此方法，而不覆写loadData
     */
    protected void loadIfReady() {
        // Once created is set, onVisibleAgain runs on every visible hint, including the first one
        // after the delayed runnable; loadData then runs only if nothing has loaded yet.
        if (created) {
            onVisibleAgain();
        }
        if (!loaded && created) {
            loadData();
            loaded = true;
        }
    }

    /**
     * 当不可见时触发
     */
    protected void onUserInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // hidden holds the last onHiddenChanged value, so a fragment resumed while hidden sets
        // resumed to false and skips both hooks; here onInitData is guarded by initialized and
        // runs only once.
        if (!hidden) {
            resumed = true;
            onShown();
            if (!initialized) {
                initialized = true;
                onInitData();
            }
        } else {
            resumed = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Unlike onResume, showing again here calls onInitData every time, without checking
        // initialized.
        if (!hidden) {
            resumed = true;
            onShown();
            onInitData();
        } else {
            resumed = false;
        }
    }

    /**
     * 当显示时触发(手动处理了轻量级的显示和隐藏)
     */
    protected void onShown() {

    }

    protected void onInitData() {
    }

    @Override
    public void unregisterEvents() {
        d_2.a().b(this);
    }
}
