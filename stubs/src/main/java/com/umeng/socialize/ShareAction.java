// Stand-in for the Umeng share SDK (com.umeng.socialize): a share to a third-party platform. The share
// services are not rebuilt: no platform client is reachable here, so the share reports an error.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA platform;

    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        return this;
    }

    /** Reports onStart, then onError on the main thread: this build has no share service. */
    public void share() {
        if (listener == null) {
            return;
        }
        final SHARE_MEDIA target = platform;
        final UMShareListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onStart(target);
                l.onError(target, new UnsupportedOperationException("no share service for " + target));
            }
        });
    }
}
