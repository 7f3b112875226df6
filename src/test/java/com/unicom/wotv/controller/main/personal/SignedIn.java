package com.unicom.wotv.controller.main.personal;

import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import okhttp3.Dispatcher;

/** Test helper for the personal-centre tests: waiting on the looper and on requests, and fetching from the backend. */
public final class SignedIn {

    private SignedIn() {
    }

    /** Runs the main looper until no request is in flight and nothing is queued on it. */
    public static void settle() throws Exception {
        final Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        await(() -> requests.runningCallsCount() == 0 && Looper.getMainLooper().getQueue().isIdle());
    }

    /** What the backend serves at url. */
    public static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public interface Condition {
        boolean met() throws Exception;
    }

    /** Runs the main looper until the condition holds, for at most 5 s. */
    public static void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
