/*
 * Started service that builds its own status-bar notification from a push message passed as a JSON
 * string in the "UmengMsg" extra. Taps and swipe-aways are routed to PushActionReceiver through
 * broadcast PendingIntents, which carry the raw message and an action code. The static lastMessage
 * is shared with PushActionReceiver: it is set each time a notification is shown and cleared when
 * one is clicked. When a new message arrives while it is still set, the earlier message is
 * reported as dismissed, and all existing notifications are then cancelled so only the newest one
 * shows.
 */
package com.unicom.common.pushmessage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationService;
import com.umeng.message.entity.UMessage;
import com.unicom.wotv.R;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类用于自行处理通知展示的行为
 */

public class MyNotificationService extends Service {
    private static final String TAG = UmengNotificationService.class.getName();
    /**
     * Holds the message currently on screen. PushActionReceiver sets this to null on a click, so a
     * clicked message is not later reported as dismissed.
     */
    public static UMessage lastMessage = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart a started service with a null intent. In that case there is no
        // message to show.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String msg = intent.getStringExtra("UmengMsg");
        try {
            UMessage message = new UMessage(new JSONObject(msg));
            // A message still held here was never clicked, and cancelAll below is about to remove
            // it, so it is reported to the push library as dismissed first.
            if (lastMessage != null) {
                UTrack.getInstance(getApplicationContext()).setClearPrevMessage(true);
                UTrack.getInstance(getApplicationContext()).trackMsgDismissed(lastMessage);
            }
            showNotification(message);
        } catch (JSONException e) {
            // A malformed message is only logged, and no notification is shown.
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void showNotification(UMessage msg) {
        // The id is random, seeded from the clock, but cancelAll runs first, so earlier
        // notifications are removed regardless of their ids.
        int notifyID = new Random(System.nanoTime()).nextInt();
        lastMessage = msg;
        NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        manager.cancelAll();
        Notification.Builder builder = new Notification.Builder(MyNotificationService.this);
        builder.setContentTitle(msg.title).setContentText(msg.text).setTicker(msg.ticker)
                .setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.ic_launcher_woshipin)
                .setAutoCancel(true);

        Notification notification = builder.getNotification();
        PendingIntent clickIntent = createClickPendingIntent(this, msg);
        // deleteIntent fires when the user swipes the notification away, and contentIntent fires
        // when the user taps it. Both go to PushActionReceiver with different action codes.
        notification.deleteIntent = createDismissPendingIntent(this, msg);
        notification.contentIntent = clickIntent;
        manager.notify(notifyID, notification);
    }

    /**
     * 得到一个点击PendingIntent，配置接收PushActionReceiver，出发点击事件
     */
    public PendingIntent createClickPendingIntent(Context context,
                                                  UMessage msg) {

        //利用PushActionReceiver接收消息
        Intent i = new Intent();
        i.setClass(context, PushActionReceiver.class);
        i.putExtra(PushActionReceiver.EXTRA_MSG, msg.getRaw().toString());
        i.putExtra(PushActionReceiver.EXTRA_ACTION, PushActionReceiver.ACTION_CLICK);
        // The request code is the current time in milliseconds truncated to an int.
        // FLAG_CANCEL_CURRENT replaces any pending broadcast with the same code, so that stale
        // extras are not reused.
        PendingIntent pi = PendingIntent.getBroadcast(context,
                (int) System.currentTimeMillis(), i, PendingIntent.FLAG_CANCEL_CURRENT);

        return pi;
    }

    /**
     * 得到一个删除PendingIntent，配置接收PushActionReceiver，触发删除事件
     */
    public PendingIntent createDismissPendingIntent(Context context,
                                                    UMessage msg) {
        Intent i = new Intent();
        i.setClass(context, PushActionReceiver.class);
        i.putExtra(PushActionReceiver.EXTRA_MSG, msg.getRaw().toString());
        i.putExtra(PushActionReceiver.EXTRA_ACTION, PushActionReceiver.ACTION_DISMISS);
        // The +1 keeps this code apart from the click intent's code, even when both are made in
        // the same millisecond t: click uses t and dismiss uses t+1. Without it, creating this
        // intent would cancel the click intent.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context,
                (int) (System.currentTimeMillis() + 1L), i, PendingIntent.FLAG_CANCEL_CURRENT);
        return deleteIntent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is driven only through startService and
        // stopService.
        return null;
    }
}
