/*
 * A bound service that downloads a file from a URL into a directory and then opens the package
 * installer on it. startDownload stores the parameters, shows a progress dialog, runs a
 * DownloadTask and starts a Timer that sets progressDue every 50 ms. The task publishes a running
 * byte total after every chunk, but updateProgress forwards it only when progressDue is set and
 * then clears it, so the dialog and listener see at most one update per tick. When the task ends
 * the timer is stopped, and a returned file name leads to installApk. The downloading flag is set
 * at start and cleared by stopDownload, by dismissing the dialog or by the install step.
 */
package com.unicom.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.view.DownloadProgressDialog2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

public class ApkDownloadService extends Service {

    /**
     * Period of the progress timer in milliseconds.
     */
    private static final int TIMER_PERIOD = 50;//进度刷新间隔

    private Context context;
    private Timer timer;
    private TimerTask timerTask;
    private String url;
    private String savePath;
    private long downloadId;
    private DownloadTask downloadTask;
    private DownloadProgressDialog2 progressView;
    private DownloadListener2 listener;

    private boolean downloading = false;
    /**
     * Set on the timer's thread and read and cleared in updateProgress on the main thread.
     */
    private boolean progressDue = false;//进度刷新判断
    private String logTag = ApkDownloadService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Every bind gets a new binder, but each one returns this same service instance.
        return new DownloadBinder();
    }

    public class DownloadBinder extends Binder {
        public ApkDownloadService getService() {
            return ApkDownloadService.this;
        }
    }

    /**
     * The fields are overwritten before validation, so a call with an empty path or URL, or an id
     * of 0 or less, still replaces them and builds a dialog but starts nothing.
     */
    public void startDownload(String savePath, String url, final long downloadId) {
        progressView = new DownloadProgressDialog2(ApkDownloadService.this);
        progressView.setIntent((Intent) null);
        this.url = url;
        this.downloadId = downloadId;
        this.savePath = savePath;
        if (this.savePath != null && !"".equals(this.savePath) && this.url != null && !"".equals(this.url) && this.downloadId > 0) {
            progressView.show(this.downloadId, 0, "有1个文件正在下载中");
            if (listener != null)
                listener.onStart(this.downloadId);
            downloading = true;
            downloadTask = new DownloadTask(this.downloadId);
            downloadTask.execute(this.url);
            // Dismissing the dialog only clears the flag; the task and timer keep running.
            progressView.setOnDismissListener(new DownloadProgressDialog2.OnDismissListener() {
                @Override
                public void onDismiss() {
                    downloading = false;
                }
            });
            // The timer's first tick has no delay, so the first published chunk is shown at once.
            startTimer();
        }
    }
    /**
     * Same as the three-argument overload except that the dialog is built with the given theme
     * resource.
     */
    public void startDownload(String savePath, String url, final long downloadId, int themeResId) {
        progressView = new DownloadProgressDialog2(ApkDownloadService.this, themeResId);
        progressView.setIntent((Intent) null);
        this.url = url;
        this.downloadId = downloadId;
        this.savePath = savePath;
        if (this.savePath != null && !"".equals(this.savePath) && this.url != null && !"".equals(this.url) && this.downloadId > 0) {
            progressView.show(this.downloadId, 0, "有1个文件正在下载中");
            if (listener != null)
                listener.onStart(this.downloadId);
            downloading = true;
            downloadTask = new DownloadTask(this.downloadId);
            downloadTask.execute(this.url);
            progressView.setOnDismissListener(new DownloadProgressDialog2.OnDismissListener() {
                @Override
                public void onDismiss() {
                    downloading = false;
                }
            });
            startTimer();
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Any exception in these steps is logged through CrashHandler, and the steps after it are
     * skipped.
     */
    public void stopDownload() {
        try {
            progressView.close();
            progressView = null;
            if (listener != null)
                listener.onStop();
            stopTimer();
            downloading = false;
            if (downloadTask != null && downloadTask != null) {
                if (downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    // After cancel, AsyncTask does not call onPostExecute, so installApk is not
                    // reached.
                    downloadTask.cancel(true);
                }
            }

        } catch (Exception e) {
            CrashHandler.getInstance().logException(logTag, e);
        }
    }

    /**
     * The result is the saved file name, or null on failure. Progress values are decimal strings
     * of the cumulative byte count.
     */
    class DownloadTask extends AsyncTask<String, String, String> {
        String url;
        long downloadId;

        public DownloadTask(long downloadId) {
            this.downloadId = downloadId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.onDownloadStart();
        }

        @Override
        protected String doInBackground(String... _url) {
            return download(_url);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            updateProgress(progress);
        }

        @Override
        protected void onPostExecute(String response) {
            // Stopping the timer first ensures that no later progress flags are set. A null
            // result, from an error or from cancellation before the transfer began, skips the
            // install.
            stopTimer();
            if (response != null)
                installApk(response);
        }

        protected String download(String... _url) {
            // Cancellation is checked only here, before the transfer starts.
            if (!isCancelled()) {
                url = _url[0];
                InputStream input = null;
                OutputStream output = null;
                try {
                    URL url = new URL(_url[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    connection.getContentLength();
                    // download the file
                    input = new BufferedInputStream(url.openStream(), 8192);
                    int queryIndex = _url[0].lastIndexOf("?");
                    // The name is the last path segment without the query: ".../files/app.apk?v=2"
                    // gives "app.apk", and with no '?' the segment runs to the end.
                    String fileName = _url[0].substring(_url[0].lastIndexOf("/") + 1, queryIndex < 0 ? _url[0].length() : queryIndex);


                    // Writes into savePath, which must already exist; a file with the same name is
                    // overwritten.
                    output = new FileOutputStream(new File(savePath, fileName));
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count;
                    // Reads 1024-byte chunks and publishes the new total after each one, e.g.
                    // 1024, 2048, 3072, and a shorter final chunk adds only its own length.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        publishProgress("" + total);
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                    // closing streams
                    output.close();
                    input.close();
                    return fileName;
                } catch (Exception e) {
                    // Every failure is reported to the dialog and the listener, and execution
                    // falls through to return null.
                    LogUtils.error("Error: ", e.getMessage());
                    if (progressView != null)
                        progressView.showError();
                    if (listener != null)
                        listener.onError();
                } finally {
                    // On success both streams are already closed; these calls cover the error
                    // path.
                    closeQuietly(output);
                    closeQuietly(input);
                }
            }
            return null;
        }

        protected void updateProgress(String... downloadSize) {
            // Publications between ticks are dropped: if 20 chunks arrive within one 50 ms period,
            // only the first after the tick updates the dialog.
            if (!isCancelled() && progressDue) {
                if (progressView != null)
                    progressView.updateProgress(Integer.parseInt(downloadSize[0]));
                if (listener != null)
                    listener.onProgress(Integer.parseInt(downloadSize[0]));
                progressDue = false;
            }
        }

        protected void installApk(String res) {
            String fileName = res;
            File apkFile = new File(savePath, fileName);
            Intent install = createInstallIntent(apkFile);
            // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK, which
            // createInstallIntent adds.
            startActivity(install);
            if (progressView != null)
                progressView.showFinished(install);
            if (listener != null)
                listener.onFinish();
            downloading = false;
        }
    }


    private void startTimer() {
        // Scheduling happens only if the timer or its task is missing; when both exist, the timer
        // is already running.
        if (timer == null || timerTask == null) {
            if (timer == null) timer = new Timer();
            if (timerTask == null) {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        progressDue = true;
                    }
                };
            }
            timer.schedule(timerTask, 0, TIMER_PERIOD);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so both objects are nulled for
            // startTimer to recreate. progressDue is reset so that a stale tick does not trigger
            // an update.
            timer.cancel();
            timer = null;
            timerTask.cancel();
            timerTask = null;
            progressDue = false;
            LogUtils.info(logTag, "关闭更新倒计时");
        }
    }

    /**
     * Failures on close are ignored.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private boolean saveFile(String fileName, byte[] data) {
        File appFile = new File(savePath, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(appFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bos.write(data);
            bos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    private Intent createInstallIntent(File file) {
        // A file Uri with the package-archive MIME type lets the system installer handle the
        // intent.
        Uri apkUri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        return intent;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public interface DownloadListener2 {
        void onStart(long downloadId);

        void onProgress(long downloadSize);

        void onFinish();

        void onCancel();

        void onError();

        void onStop();
    }
}
