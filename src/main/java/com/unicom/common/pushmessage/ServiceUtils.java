package com.unicom.common.pushmessage;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 服务状态工具
 */
public class ServiceUtils {

    /** 指定类名的服务是否正在运行 */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
