/*
 * Accepts download requests from a web view, binds to ApkDownloadService and starts the download
 * there, turning the service's listener events into toasts. onDownloadStart stores the URL, folder
 * and length in fields, so if it has to bind first, DownloadServiceConnection reads them on
 * connect and starts the download. stopDownload stops the transfer, unbinds and clears both
 * references, so the next request binds again.
 */
package com.unicom.wotv.web;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.tencent.smtt.sdk.DownloadListener;
import com.unicom.common.service.ApkDownloadService;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.common.view.DownloadProgressDialog;

public class FileDownloader implements DownloadListener{

    private Context context;
    private String downloadUrl;
    private String downloadFolder;
    /**
     * A non-null connection with a null service means a bind is in progress; when both are set,
     * the service is bound.
     */
    private DownloadServiceConnection connection;
    private ApkDownloadService service;
    private long contentLength;
    private String tag = FileDownloader.class.getSimpleName();
    private final int msgBackground = 1;
    private final int msgStop = 2;
    private final int msgSuccess = 3;
    private final int msgFailure = 4;
    private final int msgIdle = 5;

    /**
     * A value of 0 selects the startDownload overload without a thread count; any other value is
     * passed on to the service.
     */
    private int threadCount = 0;

    /**
     * A Handler built with no Looper argument uses the Looper of the thread that creates this
     * object, so the toasts appear on that thread.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            // Toast failures are caught and printed, so a message cannot crash the handler's
            // thread.
            try {

                switch (msg.what) {
                    case msgBackground:
                        Toast.makeText(context, "后台开始下载，请下拉通知栏查看进度", Toast.LENGTH_LONG).show();
                        break;

                    case msgStop:
                        Toast.makeText(context, "下载停止", Toast.LENGTH_LONG).show();
                        break;

                    case msgSuccess:
                        Toast.makeText(context, "下载成功", Toast.LENGTH_LONG).show();
                        break;

                    case msgFailure:
                        Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
                        break;

                    default:
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    public FileDownloader(Context context) {
        this.context = context;
    }

    public FileDownloader(Context context, int threadCount, DownloadProgressDialog dialog) {
        this.context = context;
        this.threadCount = threadCount;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length) {

        // Downloads only go ahead when external storage is available; otherwise a short toast asks
        // for it.
        if(StorageManageUtils.isSDCardEnable()){

            // These are stored before the branch, so a bind that is still pending starts with the
            // newest URL and folder.
            downloadUrl = url;
            downloadFolder = StorageManageUtils.getFileFolder("app");

            if (connection == null) {
                contentLength = length;
                connection = new DownloadServiceConnection();
                Intent intent = new Intent(context, ApkDownloadService.class);
                // If bindService returns false, connection is cleared, so a later call tries
                // binding again instead of staying in the binding state.
                if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    connection = null;
                }
            } else if (service == null) {
                // Still binding; onServiceConnected starts the download with the stored values.
                contentLength = length;
            } else {
                // A request that arrives while the service is busy is only logged and dropped, and
                // the running download continues.
                if(!(service.isDownloading())){
                    contentLength = length;
                    if(threadCount != 0){
                        service.startDownload(downloadFolder, downloadUrl, length, threadCount);
                    }else{
                        service.startDownload(downloadFolder, downloadUrl, length);
                    }
                }else{
                    LogUtils.debug(tag, "download isLoading");
                }
            }
        }else{
            Toast.makeText(context, "请先插入SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    public void stopDownload() {

        // Does nothing unless the service is bound; afterwards both references are null, so the
        // next onDownloadStart takes the bind path.
        if (service != null && connection != null) {
            service.stopDownload();
            context.unbindService(connection);
            service = null;
            connection = null;
            LogUtils.debug(tag, "download 关闭 service");
        }
    }

    /**
     * Null until the connection is established, and null again after stopDownload.
     */
    public ApkDownloadService getService() {
        return service;
    }

    private class DownloadServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            // Expects the service to return its DownloadBinder; the cast gives access to the
            // service instance.
            service = ((ApkDownloadService.DownloadBinder) iBinder).getService();
            // The listener is attached before the download starts, so the start event of this
            // download is reported.
            service.setListener(new ApkDownloadService.DownloadListener2() {

                @Override
                public void onStart(long fileSize) {

                    handler.sendEmptyMessage(msgBackground);
                }

                @Override
                public void onProgress(long progress) {
                }

                @Override
                public void onFinish() {

                    handler.sendEmptyMessage(msgSuccess);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError() {

                    // After the failure toast is queued, the service is also told to stop.
                    handler.sendEmptyMessage(msgFailure);
                    service.stopDownload();
                }

                @Override
                public void onStop() {

                    handler.sendEmptyMessage(msgStop);
                }
            });

            // Uses the length saved by the most recent onDownloadStart; nothing starts if the
            // service is already downloading.
            if(!(service.isDownloading())){
                if(threadCount != 0){
                    service.startDownload(downloadFolder, downloadUrl, contentLength, threadCount);
                }else{
                    service.startDownload(downloadFolder, downloadUrl, contentLength);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only logged; the service field stays set, so later calls still go to it.
            LogUtils.debug(tag, "download disconnected");
        }
    }
}
