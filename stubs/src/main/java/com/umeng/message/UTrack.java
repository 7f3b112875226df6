// Stand-in for the Umeng push SDK (com.umeng.message): message statistics. Nothing is sent anywhere;
// each event is only logged.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    private static UTrack instance;

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void setClearPrevMessage(boolean clear) {
    }

    public void trackMsgClick(UMessage msg) {
        Log.d("UTrack", "click: " + msg.title);
    }

    public void trackMsgDismissed(UMessage msg) {
        Log.d("UTrack", "dismissed: " + msg.title);
    }
}
