/*
 * Shows a centred, full-screen share dialog. Each of its five media buttons passes one SHARE_MEDIA
 * value to the ShareMediaListener, and the close button dismisses the dialog and calls the stored
 * cancel listener. The layout is set in the constructor, but the buttons are wired, and the dialog
 * shown, only by initViews. Callers therefore build the dialog, set the listeners and then call
 * initViews. A static field follows the current dialog through construction, onStart and onStop.
 */
package com.unicom.wotv.controller.main.springfestival;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unicom.wotv.R;

/**
 * 分享提示框控件
 */
public class ShareDialog extends Dialog {

    /**
     * Holds the most recently constructed or started dialog, and with it its Context, until it
     * stops or another one is built.
     */
    private static ShareDialog instance = null;
    private Context context = null;

    private View cancelButton;

    private View wechatButton;

    private View wechatCircleButton;

    private View weiboButton;

    private View qqButton;

    private View qzoneButton;

    DialogInterface.OnCancelListener cancelListener;

    ShareMediaListener shareListener;

    public ShareDialog(Context context) {
        this(context, 0);
    }

    public ShareDialog(Context context, int themeResId) {
        // themeResId is not passed on, so every dialog uses the AnimProgressDialog style. The
        // content view is set here so that initViews can find the buttons before the dialog is
        // shown.
        super(context, R.style.AnimProgressDialog);
        setContentView(R.layout.dialog_share_red_package);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        this.context = context;
        // Marks this as the current dialog.
        instance = ShareDialog.this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        instance = ShareDialog.this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The field is cleared only while it still points to this dialog, so stopping an older
        // dialog does not drop a newer one.
        if (instance == ShareDialog.this)
            instance = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 对于4.4及以上的手机全屏显示dialog
        setFullScreenFlags();
    }

    private void setFullScreenFlags() {
        // The full-screen flag is applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance == null)
            return;

    }

    /**
     * Must be called after construction to wire the buttons, and it also shows the dialog if it is
     * hidden. Views are found in this dialog.
     */
    public void initViews() {
        cancelButton = findViewById(R.id.notice_info_cancel_iv);
        wechatButton = findViewById(R.id.share_type_wx_btn);
        wechatCircleButton = findViewById(R.id.share_type_wx_circle_btn);
        weiboButton = findViewById(R.id.share_type_sina_btn);
        qqButton = findViewById(R.id.share_type_qq_btn);
        qzoneButton = findViewById(R.id.share_type_qzone_btn);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismiss runs only while the dialog is showing. The cancel listener is called
                // with a null dialog either way.
                if (isShowing()) {
                    dismiss();
                }
                if (cancelListener != null)
                    cancelListener.onCancel(null);
            }
        });
        wechatButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareMediaSelected(SHARE_MEDIA.WEIXIN);
                }
            }
        });

        wechatCircleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareMediaSelected(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });

        weiboButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareMediaSelected(SHARE_MEDIA.SINA);
                }
            }
        });

        qqButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareMediaSelected(SHARE_MEDIA.QQ);
                }
            }
        });
        qzoneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareMediaSelected(SHARE_MEDIA.QZONE);
                }
            }
        });
        if (!isShowing())
            show();

    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // The listener is only stored here, not handed to Dialog. It therefore runs from the close
        // button, not from the dialog's own cancel events such as the back key.
        cancelListener = listener;
    }

    public void setShareListener(ShareMediaListener listener) {
        // The listener is read at click time, so it may be set before or after initViews. With
        // none set, the share buttons do nothing.
        shareListener = listener;
    }
    public interface ShareMediaListener {
        void onShareMediaSelected(SHARE_MEDIA type);
    }
}
