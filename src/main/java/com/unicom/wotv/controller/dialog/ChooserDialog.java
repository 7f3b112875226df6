package com.unicom.wotv.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.StorageManageUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * Asks how a VR video is played: downloaded into the local "file" folder first, or online.
 * Build it with create(), then call showOptions(fileName, url).
 */
public class ChooserDialog extends Dialog {
    private static final String TAG = "ChooserDialog";

    private final HttpRequester downloader = new HttpRequester(TAG);
    private ChooserListener listener;
    private TextView titleTv;
    private Button localBtn;
    private String fileName;
    private String url;

    public ChooserDialog(Context context) {
        super(context);
    }

    public static ChooserDialog create(Context context) {
        final ChooserDialog dialog = new ChooserDialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 30, 40, 30);
        dialog.titleTv = new TextView(context);
        root.addView(dialog.titleTv);
        dialog.localBtn = new Button(context);
        dialog.localBtn.setText("下载后播放");
        dialog.localBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.download();
            }
        });
        root.addView(dialog.localBtn);
        Button onlineBtn = new Button(context);
        onlineBtn.setText("在线播放");
        onlineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialog.listener != null) {
                    dialog.listener.onOnlineSelected(dialog.url);
                }
            }
        });
        root.addView(onlineBtn);
        Button cancelBtn = new Button(context);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialog.listener != null) {
                    dialog.listener.onCancel();
                }
            }
        });
        root.addView(cancelBtn);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * fileName is the name the download gets inside the "file" folder; url is the online address.
     */
    public void showOptions(String fileName, String url) {
        this.fileName = fileName;
        this.url = url;
        titleTv.setText(fileName);
        localBtn.setEnabled(true);
        show();
    }

    private void download() {
        localBtn.setEnabled(false);
        final String folder = StorageManageUtils.getFileFolder("file");
        final String name = fileName;
        // Downloaded under a temporary name, so that a broken download is never taken for a copy.
        downloader.download(url, new FileCallBack(folder, name + ".tmp") {
            @Override
            public void onResponse(File response) {
                dismiss();
                if (response.renameTo(new File(folder, name)) && listener != null) {
                    listener.onLocalSelected(name);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                LogUtils.log(TAG, String.valueOf(e));
                localBtn.setEnabled(true);
                Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** A download still running when the dialog goes away, by cancel, online or back, is dropped. */
    @Override
    protected void onStop() {
        downloader.cancel();
        super.onStop();
    }

    public void setListener(ChooserListener listener) {
        this.listener = listener;
    }

    public interface ChooserListener {
        /** The file was downloaded; name is its name inside the "file" folder. */
        void onLocalSelected(String name);

        void onOnlineSelected(String url);

        void onCancel();
    }
}
