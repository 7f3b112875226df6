/*
 * Uses NotificationManager to present one download as a single notification keyed by
 * notificationId. show sets that id from the download id and stores the base message. The later
 * calls (onDownloadStart, updateProgress, showFinished, showError) each rebuild and repost the
 * whole notification through post under the same id, so show is meant to come first; otherwise id
 * 1 is used. close cancels that id and notifies the dismiss listener.
 */
package com.unicom.common.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Download progress shown from a service as a status-bar notification: the bytes downloaded so
 * far while running, then "finished" (tapping it starts the given intent, e.g. the installer) or
 * "failed". close() removes it and tells the OnDismissListener.
 */
public class DownloadProgressDialog2 {

    private static final String CHANNEL_ID = "download_progress";
    private static final String TITLE = "下载";

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context context;
    private final NotificationManager manager;
    private Intent contentIntent;
    private OnDismissListener onDismissListener;
    private int notificationId = 1;
    private String message = "";

    public DownloadProgressDialog2(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android O on; creating an existing channel id again
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, TITLE, NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * The theme is not used by the notification.
     */
    public DownloadProgressDialog2(Context context, int themeResId) {
        this(context);
    }

    public void setIntent(Intent intent) {
        this.contentIntent = intent;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void show(long downloadId, int progress, String message) {
        // Later posts and close reuse this id, so each download gets its own notification.
        this.notificationId = (int) downloadId;
        this.message = message == null ? "" : message;
        post(this.message, progress, true, true);
    }

    public void onDownloadStart() {
        post(message, 0, true, true);
    }

    /**
     * @param downloadedBytes bytes downloaded so far (the total is not known)
     */
    public void updateProgress(int downloadedBytes) {
        // The total is unknown, so the bar stays indeterminate and only the text changes. For
        // example, 1,572,864 bytes appends "1.5MB" to the message.
        post(message + "  " + formatSize(downloadedBytes), 0, true, true);
    }

    public void showFinished(Intent intent) {
        if (intent != null) contentIntent = intent;
        // The finished notification is not ongoing and cancels itself when tapped. Its progress
        // value has no effect because only ongoing posts get a bar.
        post("下载完成，点击安装", 100, false, false);
    }

    public void showError() {
        post("下载失败", 0, false, false);
    }

    public void close() {
        if (manager != null) manager.cancel(notificationId);
        if (onDismissListener != null) onDismissListener.onDismiss();
    }

    private static String formatSize(long bytes) {
        // At 1 MiB or more the size is shown in MB with one decimal; below that it is shown in
        // whole KB, truncated, so 1500 bytes gives "1KB".
        if (bytes >= 1024 * 1024) {
            return String.format("%.1fMB", bytes / (1024f * 1024f));
        }
        return (bytes / 1024) + "KB";
    }

    private void post(String text, int progress, boolean indeterminate, boolean ongoing) {
        if (manager == null) return;
        // A new builder is made for every post, so each field is set again; only the class fields
        // carry over between posts.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        // The download icon marks the running state, and the done icon marks both final states,
        // failure included.
        builder.setSmallIcon(ongoing ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                .setContentTitle(TITLE)
                .setContentText(text)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .setOnlyAlertOnce(true);
        // Only running posts carry a progress bar, so the final text replaces the bar.
        if (ongoing) {
            builder.setProgress(100, progress, indeterminate);
        }
        if (contentIntent != null) {
            // The notification id is used as the request code, and FLAG_UPDATE_CURRENT updates the
            // extras of a matching PendingIntent.
            builder.setContentIntent(PendingIntent.getActivity(context, notificationId, contentIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // Posting again with the same id replaces the notification already shown.
        manager.notify(notificationId, builder.build());
    }
}
