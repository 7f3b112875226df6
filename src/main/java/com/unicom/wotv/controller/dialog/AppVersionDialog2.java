/*
 * Shows a version notice with a name, an introduction and an OK view. create() builds the dialog
 * with the AnimProgressDialog style and the version-info layout, stores it in a static field and
 * returns it. setVersionInfo() then fills the texts, wires the OK view and shows the dialog.
 * Tapping OK dismisses the dialog and then calls the stored cancel listener with a null dialog
 * argument.
 */
package com.unicom.wotv.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.unicom.wotv.R;

/**
 * Version notice with a name, an introduction and an OK button. Use create(), then
 * setVersionInfo(), which shows the dialog. Views are looked up on this dialog; the static
 * instance from the last create() is cleared when that dialog stops.
 */
public class AppVersionDialog2 extends Dialog {
	/**
	 * Each create() overwrites this, so it holds only the latest dialog; onStop compares it by
	 * identity before clearing it.
	 */
	private static AppVersionDialog2 instance = null;
    DialogInterface.OnCancelListener cancelListener;
	private Context context = null;
	private View okView;
	private TextView versionNameView, introView;
	public AppVersionDialog2(Context context) {
		super(context);
		this.context = context;
	}
	
	public AppVersionDialog2(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	public static AppVersionDialog2 create(Context context) {
		instance = new AppVersionDialog2(context, R.style.AnimProgressDialog);
        instance.setContentView(R.layout.dialog_app_version_info);
        // Gravity is changed on the window's attributes object directly, without a later
        // setAttributes call.
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullScreen();
	}
	
	private void setFullScreen(){
		// FLAG_FULLSCREEN is set only on API 19 and above; older devices keep the status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
			Window instance = getWindow();  
			instance.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
					WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (instance == this)
			instance = null;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null)
			return;
	}
	
	public void setVersionInfo(String title, String intro) {
        okView = findViewById(R.id.app_version_info_last_ok_tv);
        versionNameView = (TextView) findViewById(R.id.app_version_name_tv);
        introView = (TextView) findViewById(R.id.app_version_intro_tv);
        // A null or empty title or intro leaves the layout's default text in place.
        if (!TextUtils.isEmpty(title))
            versionNameView.setText(title);
        if (!TextUtils.isEmpty(intro))
            introView.setText(intro);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
                // Runs after dismiss and passes null as the dialog argument, so a listener must
                // not use that argument.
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
