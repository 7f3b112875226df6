/*
 * Tip dialog with a title, a subtitle and an image button. The constructor stores the texts and
 * the icon and sets the layout. setup() then turns on cancel-on-outside-touch, and bindViews()
 * fills the views and makes the image dismiss the dialog. The setters change the views afterwards,
 * and the color setters skip 0 and log exceptions instead of throwing them.
 */
package com.unicom.wotv.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;

/**
 * 通用提示弹框
 */
public class ExchangeTipsDialog extends Dialog {

    private final String TAG = "ExchangeTipsDialog";
    private Context context;
    private String titleText;
    private String subTitleText;
    private int iconResId;

    private TextView titleView;
    private TextView subTitleView;
    private ImageView iconView;

    public ExchangeTipsDialog(Context context, String titleText, String subTitleText, int iconResId) {
        super(context, R.style.AnimProgressDialog);
        // The fields are assigned before setContentView and setup, because bindViews reads them
        // straight away.
        this.titleText = titleText;
        this.subTitleText = subTitleText;
        this.iconResId = iconResId;
        setContentView(R.layout.exchange_tips_dialog_layout);
        setup();
    }

    private void setup() {
        setCanceledOnTouchOutside(true);
        bindViews();
    }

    private void bindViews() {

        titleView = (TextView) findViewById(R.id.title);
        subTitleView = (TextView) findViewById(R.id.sub_title);
        // The image button uses the next_step_btn id; tapping it dismisses the dialog.
        iconView = (ImageView) findViewById(R.id.next_step_btn);

        titleView.setText(titleText);
        subTitleView.setText(subTitleText);
        iconView.setImageResource(iconResId);

        bindClickListener();
    }

    private void bindClickListener() {
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitleColor(int color) {
        // A color of 0 is ignored, so fully transparent black (0x00000000) cannot be set through
        // this method.
        if (color != 0) {
            try {
                titleView.setTextColor(color);
            } catch (Exception e) {
                LogUtils.error(TAG, e.toString());
            }
        }
    }

    public void setSubTitleColor(int color) {
        if (color != 0) {
            try {
                subTitleView.setTextColor(color);
            } catch (Exception e) {
                LogUtils.error(TAG, e.toString());
            }
        }
    }

    /**
     * 重新设置title
     */
    public void setTitle(String title) {
        // This is an overload taking String, so a String argument lands here and writes to the
        // layout's title view rather than the window title.
        titleView.setText(title);
    }

    /**
     * 重新设置内容
     */
    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    /**
     * 重新设置button背景图
     */
    public void setIconResource(int resId) {
        try {
            // Exceptions are swallowed without logging, unlike in the color setters.
            iconView.setImageResource(resId);
        } catch (Exception e) {

        }
    }
}
