/*
 * Builds and posts one status-bar notification through a single Notification.Builder kept for the
 * helper's lifetime. A configure method fills in the ticker, title, text, icon, sound and
 * vibration, and setIntent adds the tap action. show then builds the notification and posts it,
 * and cancel removes it by the same id. An id of 0 makes both posting and cancelling use id 100,
 * so every helper created without an id shares that slot.
 */
package com.unicom.common.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.unicom.wotv.R;

public class NotificationHelper {
    private Context context;
    private NotificationManager manager;
    private boolean clearable = true;
    private Notification.Builder builder;
    private Notification notification;
    private int notificationId = 0;

    public NotificationHelper(Context context) {
        this.context = context;
        builder = new Notification.Builder(this.context);
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public NotificationHelper(Context context, int id) {
        this.notificationId = id;
        this.context = context;
        builder = new Notification.Builder(this.context);
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void configure(String tickerText, String title, String text) {
        builder.setOngoing(false);//清除通知
        builder.setWhen(System.currentTimeMillis());// 设置该通知发生的时间
        builder.setContentText(text);// 设置通知的具体内容
        builder.setContentTitle(title);// 设置通知的标题
        builder.setTicker(tickerText);// 通知首次出现在通知栏，带上升动画效果的
        builder.setSmallIcon(R.mipmap.ic_launcher_woshipin);// 设置通知小ICON
        builder.setDefaults(Notification.DEFAULT_SOUND);// 设置默认的提示音
        // The vibration pattern alternates off and on times in milliseconds: start at once, buzz
        // 500, pause 1000, buzz 500, pause 3000, buzz 500.
        builder.setVibrate(new long[]{0, 500, 1000, 500, 3000, 500});
    }

    public void configureAt(String tickerText, String title, String text, long time) {
        builder.setOngoing(false);//清除通知
        builder.setWhen(time);// 设置该通知发生的时间
        builder.setContentText(text);// 设置通知的具体内容
        builder.setContentTitle(title);// 设置通知的标题
        builder.setTicker(tickerText);// 通知首次出现在通知栏，带上升动画效果的
        builder.setSmallIcon(R.mipmap.ic_launcher_woshipin);// 设置通知小ICON
        // The next setDefaults call replaces this one, so only the default sound is kept;
        // vibration comes from the explicit pattern below.
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setVibrate(new long[]{0, 500, 1000, 500, 3000, 500});
    }


    public void show() {
        notification = builder.getNotification();
        // flags is assigned, not OR-ed, so it replaces whatever flags the builder produced.
        // setAutoCancel on the builder only affects notifications built later, such as by the next
        // show.
        if (!clearable) {
            notification.flags = Notification.FLAG_NO_CLEAR;// 表明在点击了通知栏中的清除通知栏”后，此通知不清除
            builder.setAutoCancel(false);
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL; // 表明在点击了通知栏中的“清除通知”后，能清除该通知
            builder.setAutoCancel(true);
        }
        if (notificationId != 0) {
            manager.notify(notificationId, notification);// 通知一下才会生效哦~~
        } else {
            manager.notify(100, notification);
        }
    }

    public void setIntent(Intent appIntent) {
        if (appIntent == null)
            appIntent = new Intent();
        // A null intent becomes an empty one. With request code 0, an existing equal
        // PendingIntent is reused with its extras replaced by those of this intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, appIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
    }

    /**
     * Uses the same id choice as show, so it removes what show posted.
     */
    public void cancel() {
        if (manager != null) {
            if (notificationId != 0) {
                manager.cancel(notificationId);
            } else {
                manager.cancel(100);
            }
        }
    }

    /**
     * Sets the same fields as configure except the vibration pattern, applies the same clearable
     * flags as show, and returns the notification instead of posting it.
     */
    public Notification buildNotification(String tickerText, String title, String text) {
        builder.setOngoing(false);//清除通知
        builder.setWhen(System.currentTimeMillis());// 设置该通知发生的时间
        builder.setContentText(text);// 设置通知的具体内容
        builder.setContentTitle(title);// 设置通知的标题
        builder.setTicker(tickerText);// 通知首次出现在通知栏，带上升动画效果的
        builder.setSmallIcon(R.mipmap.ic_launcher_woshipin);// 设置通知小ICON
        builder.setDefaults(Notification.DEFAULT_SOUND);
        notification = builder.getNotification();
        if (!clearable) {
            notification.flags = Notification.FLAG_NO_CLEAR;// 表明在点击了通知栏中的清除通知栏”后，此通知不清除
            builder.setAutoCancel(false);
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL; // 表明在点击了通知栏中的“清除通知”后，能清除该通知
            builder.setAutoCancel(true);
        }
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
