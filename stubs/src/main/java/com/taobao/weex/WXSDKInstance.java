// Stand-in for the Weex SDK (com.taobao.weex): one page instance. The renderer and its JavaScript engine
// are not rebuilt: a render fetches the page bundle and hands the listener an empty view as the rendered
// page, or reports the failed fetch as an exception.
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.taobao.weex.common.WXRenderStrategy;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class WXSDKInstance {

    private final Context context;

    private IWXRenderListener listener;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.listener = listener;
    }

    /** Fetches the bundle, then reports an empty page sized to the screen, on the main thread. */
    public void renderByUrl(String pageName, final String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        while (in.read() >= 0) {
                        }
                    }
                    error = null;
                } catch (IOException e) {
                    error = e.toString();
                }
                report(error);
            }
        }, "weex-render").start();
    }

    private void report(final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onException(WXSDKInstance.this, "network", error);
                    return;
                }
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                listener.onViewCreated(WXSDKInstance.this, new FrameLayout(context));
                listener.onRenderSuccess(WXSDKInstance.this, dm.widthPixels, dm.heightPixels);
            }
        });
    }

    /** After this, no render reports anything. */
    public void onActivityDestroy() {
        listener = null;
    }
}
