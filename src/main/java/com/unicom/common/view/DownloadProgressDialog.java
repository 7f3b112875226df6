/*
 * Shows a centered dialog with a progress bar and a percentage label for a download. The caller
 * calls setTotalSize and then setProgress repeatedly, passing byte counts. setTotalSize picks one
 * unit (bytes, KB or MB) from the total, and the maximum and every progress value are divided into
 * that unit, so the bar and the label share one scale. The dialog closes along one of four paths,
 * and each shows its own short toast; plain dismiss says the download carries on in the
 * background.
 */
package com.unicom.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.wotv.R;

public class DownloadProgressDialog extends Dialog {
    private Context context = null;
    private DownloadProgressDialog self = null;
    /**
     * Unit code set by chooseUnit and read by toUnit: 2 means MB, 1 means KB, 0 means bytes.
     */
    private int sizeUnit = 1;
    private HorizontalProgressBarWithImage progressBar;
    private TextView tipsView;
    private int max;
    private int downloaded;

    public DownloadProgressDialog(Context context, int theme) {
        super(context, R.style.AnimProgressDialog);
        this.context = context;
        this.self = this;
        this.setContentView(R.layout.download_progress_dialog);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    public DownloadProgressDialog(Context context) {
        this(context, 0);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (self == null) {
            return;
        }
    }

    public DownloadProgressDialog setMessage(String strMessage) {
        TextView msg = (TextView) self.findViewById(R.id.app_download_progressbar_message);
        if (msg != null) {
            msg.setText(strMessage);
        }
        return self;
    }

    public void setTotalSize(long total) {
        chooseUnit(total);
        if (progressBar == null) {
            progressBar = (HorizontalProgressBarWithImage) self.findViewById(R.id.app_download_progressbar);
        }
        max = (int) toUnit(total);
        progressBar.setMax(max);
    }

    /**
     * setTotalSize must run first, since it sets progressBar and max. Example: a total of
     * 5,242,880 bytes selects MB and gives max 5; a current value of 2,621,440 becomes 2, so the
     * label reads 40.0%.
     */
    public void setProgress(long current) {
        downloaded = (int) toUnit(current);
        progressBar.setProgress(downloaded);
        if (tipsView == null) {
            tipsView = (TextView) self.findViewById(R.id.app_download_progressbar_tips);
        }
        float percentage = (downloaded / (float) max) * 100;
        tipsView.setText(percentage + "%");
    }

    public void stopDownload() {
        if (isShowing()) {
            Toast.makeText(context, "停止下载", Toast.LENGTH_SHORT).show();
            // Calls Dialog's dismiss directly, so the overridden dismiss does not also show its
            // background-download toast.
            super.dismiss();
        }
    }

    public void failDownload() {
        if (isShowing()) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            super.dismiss();
        }
    }

    public void completeDownload() {
        if (isShowing()) {
            Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
            super.dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            Toast.makeText(context, "切换后台下载中，请下拉通知栏查看", Toast.LENGTH_SHORT).show();
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    private int toUnit(long size) {
        if (sizeUnit == 2) {
            return (int) (size / (1024 * 1024));
        } else if (sizeUnit == 1) {
            return (int) (size / 1024);
        }
        return (int) size;
    }

    /**
     * The MB test is strict, so a total of exactly 1,048,576 bytes stays in KB and gives a maximum
     * of 1024.
     */
    private void chooseUnit(long size) {
        if (size > 1024 * 1024) {
            sizeUnit = 2;//MB
        } else if (size >= 1024) {
            sizeUnit = 1;//KB
        } else {
            sizeUnit = 0;//B
        }
    }
}
