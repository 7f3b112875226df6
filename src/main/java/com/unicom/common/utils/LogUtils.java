package com.unicom.common.utils;

import android.util.Log;

/**
 * 日志工具类。isDebug 是唯一的调试开关：本构建为调试构建，日志打开，DbManager 也因此使用未加密的数据库。
 */
public class LogUtils {

    public static boolean isDebug = true;

    public static void log(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
