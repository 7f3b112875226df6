/*
 * Dialog that shows one line of purchase text. The one-argument constructor applies the style and
 * layout and finds the content view, and setContent() writes the text.
 */
package com.unicom.wotv.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.unicom.wotv.R;

/**
 * 购买信息弹框
 */
public class BuyInfoDialog extends Dialog implements View.OnClickListener {

	private TextView contentView;

	private Context context;
	
	public BuyInfoDialog(Context context) {
		super(context, R.style.AnimProgressDialog);
		setContentView(R.layout.dialog_order_buyinfo_layout);
		initViews();
		setListeners();
		this.context = context;
	}

	/**
	 * Sets no layout and finds no views, so setContent needs the one-argument constructor.
	 */
	public BuyInfoDialog(Context context, int theme) {
		super(context, theme);
	}

	public BuyInfoDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private void initViews(){
		contentView = (TextView) findViewById(R.id.buyinfo_dialog_content);
	}
	
	private void setListeners(){
	}
	
	public void setContent(String content){
		contentView.setText(content);
	}
	
	@Override
	public void onClick(View v) {
		// Only the back view's id dismisses the dialog; any other id is ignored.
		switch (v.getId()) {
		case R.id.renew_dialog_back:
			dismiss();
			break;

		default:
			break;
		}
	}
}
