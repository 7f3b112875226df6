package com.unicom.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unicom.common.StartActivity;
import com.unicom.common.WOTVApplication;
import com.unicom.wotv.controller.account.LoginActivityV2;
import com.unicom.wotvvertical.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常记录与未捕获异常处理；同时记录打开的页面，用于重启应用或回到登录页。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private final List<Activity> activities = new ArrayList<>();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        logException(TAG, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    public void logException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Context context) {
        activities.remove(context);
    }

    private void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** 关闭所有页面后重新启动应用 */
    public void restartApp(Context context) {
        finishAll();
        Intent intent = new Intent(context, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** 关闭所有页面后打开登录页（竖屏版打开竖屏登录页） */
    public void restartToLogin(Context context) {
        finishAll();
        Intent intent;
        if (WOTVApplication.getInstance().getModelManager().isVertical()) {
            intent = new Intent(context, LoginActivity.class);
        } else {
            intent = new Intent(context, LoginActivityV2.class);
            intent.putExtra("isStartLogin", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
