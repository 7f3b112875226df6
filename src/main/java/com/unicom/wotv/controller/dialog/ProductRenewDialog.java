/*
 * Renewal prompt with content text, a buy view and a back view. The one-argument constructor sets
 * the style and layout, finds the views and registers this dialog as the click listener for both
 * views. onClick then branches on the clicked view's id.
 */
package com.unicom.wotv.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wotv.R;
import com.zeewavesdk.d_2;

/**
 * 产品续费弹框
 */
public class ProductRenewDialog extends Dialog implements View.OnClickListener {

	private TextView contentView;
	private TextView buyView;
	private ImageView backView;

	private Context context;
	
	public ProductRenewDialog(Context context) {
		super(context, R.style.AnimProgressDialog);
		setContentView(R.layout.dialog_product_renew_layout);
		initViews();
		setListeners();
		this.context = context;
	}

	/**
	 * Sets no layout and finds no views, so setContent needs the one-argument constructor.
	 */
	public ProductRenewDialog(Context context, int theme) {
		super(context, theme);
	}

	public ProductRenewDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private void initViews(){
		backView = (ImageView) findViewById(R.id.renew_dialog_back);
		buyView = (TextView) findViewById(R.id.renew_dialog_buy);
		contentView = (TextView) findViewById(R.id.renew_dialog_content);
	}
	
	private void setListeners(){
		buyView.setOnClickListener(this);
		backView.setOnClickListener(this);
	}
	
	public void setContent(String content){
		contentView.setText(content);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.renew_dialog_back:
			dismiss();
			break;
		// The buy view passes a fixed string to d_2.a and leaves the dialog open.
		case R.id.renew_dialog_buy:
			d_2.a("快给钱呀");
			break;
		default:
			break;
		}
	}
}
