// Stand-in for the Weex SDK (com.taobao.weex): one page instance. The renderer and its JavaScript engine
// are not rebuilt: a render hands the listener an empty view as the rendered page.
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.taobao.weex.common.WXRenderStrategy;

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

    /** Reports an empty page, sized to the screen, as rendered; on the main thread, after this call. */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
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
