package com.unicom.wotv.controller.main.sopcast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Shared steps of the live-TV tests: waiting with the looper clock moving, and the list in a pull-to-refresh layout. */
public final class LiveTestSupport {

    private LiveTestSupport() {
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** The ListView inside a pull-to-refresh list. */
    public static ListView listIn(View pullToRefresh) {
        ViewGroup group = (ViewGroup) pullToRefresh;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
        }
        return null;
    }
}
