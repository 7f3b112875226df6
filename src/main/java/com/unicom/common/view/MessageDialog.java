/*
 * Dialog base whose setMessage and setSubtitle do nothing; subclasses override them to show text.
 */
package com.unicom.common.view;

import android.app.Dialog;
import android.content.Context;

public class MessageDialog extends Dialog {
	private Context context = null;

	public MessageDialog(Context context) {
		super(context);
		this.context = context;

	}

	public MessageDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setMessage(String strMessage) {

	}
	//设置副标题
	public void setSubtitle(String subtitle){
		
	}

}
