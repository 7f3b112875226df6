/*
 * Shows a full-window dialog with one image loaded from a URL and a close icon. create() builds it
 * with the notice layout, a match-parent window and 30-pixel top and bottom padding, and stores it
 * in a static field. showNotice() makes the dialog cancelable, finds the views, loads the image,
 * wires the close icon and shows the dialog. Closing dismisses the dialog and then calls the
 * stored cancel listener with a null argument.
 */
package com.unicom.wotv.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.unicom.common.utils.ImageLoader;
import com.unicom.wotv.R;

/**
 * Full-screen notice showing one image. Build it with create(), then call showNotice(). Views are
 * looked up on this dialog.
 */
public class NoticeDialog extends Dialog {
	/**
	 * Assigned only by create() and never cleared in this class, so it keeps the last dialog
	 * created.
	 */
	private static NoticeDialog instance = null;
	DialogInterface.OnCancelListener cancelListener;
	private Context context = null;
    private View cancelView;
    private ImageView imageView;
	public NoticeDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public NoticeDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	public static NoticeDialog create(Context context) {
		instance = new NoticeDialog(context, R.style.AnimProgressDialog);
        instance.setContentView(R.layout.dialog_app_notice_info);
        Window window = instance.getWindow();
        window.getDecorView().setPadding(0, 30, 0, 30);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        return instance;
    }

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullScreen();
	}
	
	private void setFullScreen(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
			Window instance = getWindow();  
			instance.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
					WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null)
			return;
	}
	
	public void showNotice(String url) {
        this.setCancelable(true);
        cancelView = this.findViewById(R.id.notice_info_cancel_iv);
        // If the close view isn't found, as on a dialog not made by create(), the layout is set
        // here and the lookup is repeated.
        if (cancelView == null) {
            this.setContentView(R.layout.dialog_app_notice_info);
            cancelView = this.findViewById(R.id.notice_info_cancel_iv);
        }
        imageView = (ImageView) this.findViewById(R.id.notice_info_tips_iv);
        // A null or empty URL skips loading, and the layout's image stays.
        if (!TextUtils.isEmpty(url))
            ImageLoader.getInstance().load(context, url, imageView, -1);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
                if (cancelListener != null)
                    cancelListener.onCancel(null);
            }
        });
        if (!this.isShowing())
            this.show();
    }
	
	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}
}
