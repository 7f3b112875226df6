// Stand-in for the VR player (a 360-degree video renderer, not rebuilt here): it only reports what would be played.
package com.unicom.wotv.controller.vr;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.unicom.common.utils.LogUtils;

public class VrPlayerLauncher {

    public static void launch(Context context, Uri uri) {
        LogUtils.log("VrPlayerLauncher", "VR playback: " + uri);
        Toast.makeText(context, "VR播放: " + uri, Toast.LENGTH_SHORT).show();
    }
}
