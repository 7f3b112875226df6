/*
 * Dialog showing an order title and content. The one-argument constructor applies the style and
 * layout and finds both text views. setTitle and setContent write their text through applyText,
 * which also turns on fake bold.
 */
package com.unicom.wotv.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.unicom.wotv.R;

/**
 * 订单详情弹框
 */
public class OrderParticularsDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView contentView;

	private Context context;
	
	public OrderParticularsDialog(Context context) {
		super(context, R.style.AnimProgressDialog);
		setContentView(R.layout.dialog_order_particulars_layout);
		initViews();
		setListeners();
		this.context = context;
	}

	/**
	 * Sets no layout and finds no views, so setTitle and setContent need the one-argument
	 * constructor.
	 */
	public OrderParticularsDialog(Context context, int theme) {
		super(context, theme);
	}

	public OrderParticularsDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private void initViews(){
		titleView = (TextView) findViewById(R.id.particular_dialog_title);
        contentView = (TextView) findViewById(R.id.particular_dialog_content);
	}
	
	private void setListeners(){
	}
	
	/**
	 * This is an overload taking String, so a String argument writes to the layout's title view
	 * instead of the window title.
	 */
	public void setTitle(String title){
        applyText(titleView, title, false);
    }
	
	public void setContent(String content) {
        applyText(contentView, content, false);
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.renew_dialog_back:
			dismiss();
			break;

		default:
			break;
		}
	}

    /**
     * Fake bold is set on the view's paint on every call. With delete true, setFlags replaces all
     * paint flags with strike-through alone; both callers pass false.
     */
    private void applyText(TextView label, String text, boolean delete) {
        label.setText(text);

        TextPaint tp = label.getPaint();
        tp.setFakeBoldText(true);
        if (delete) {
            tp.setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
        }
    }
}
