/*
 * Receives the broadcasts fired by the click and dismiss PendingIntents that MyNotificationService
 * creates. It parses the MSG extra back into a message and reports a click or a dismissal to the
 * push library, according to the ACTION extra. On a click it also clears
 * MyNotificationService.lastMessage, so that the next incoming message does not report the clicked
 * one as dismissed.
 */
package com.unicom.common.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.UTrack;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收用户点击通知后，或者用户删除通知时触发的广播
 */

public class PushActionReceiver extends BroadcastReceiver {
    public static final String EXTRA_MSG = "MSG";
    public static final String EXTRA_ACTION = "ACTION";
    /**
     * ACTION_NONE is the fallback when the ACTION extra is absent. It falls through to the default
     * branch, so nothing is reported.
     */
    public static final int ACTION_NONE = -1;
    public static final int ACTION_CLICK = 10;
    public static final int ACTION_DISMISS = 11;

    private static final String TAG = PushActionReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String msg = intent.getStringExtra(EXTRA_MSG);
        int action = intent.getIntExtra(EXTRA_ACTION, ACTION_NONE);
        try {
            UMessage message = new UMessage(new JSONObject(msg));
            switch (action) {
                case ACTION_CLICK:
                    UmLog.d(TAG, "click notification");
                    UTrack.getInstance(context).setClearPrevMessage(true);
                    // Clearing this keeps MyNotificationService from reporting this
                    // already-clicked message as dismissed when the next message arrives.
                    MyNotificationService.lastMessage = null;
                    UTrack.getInstance(context).trackMsgClick(message);
                    break;
                case ACTION_DISMISS:
                    UmLog.d(TAG, "dismiss notification");
                    UTrack.getInstance(context).setClearPrevMessage(true);
                    UTrack.getInstance(context).trackMsgDismissed(message);
                    break;
                default:
            }
        } catch (JSONException e) {
            // An unparseable MSG extra, or any other error, is only printed, and nothing is
            // reported.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
