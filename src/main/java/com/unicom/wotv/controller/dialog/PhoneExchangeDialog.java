/*
 * Asks the user to confirm the phone number shown before an exchange. The constructor stores the
 * title, subtitle and icon, sets the layout, turns on cancel-on-outside-touch and fills the views.
 * The number comes from the account manager's login id. Tapping the image checks the shown number
 * with DeviceNetworkUtils: if both checks pass and a submit listener is set, the number goes to
 * the listener and the dialog closes; a failed check shows a toast instead.
 */
package com.unicom.wotv.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.common.WOTVApplication;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;

/**
 * 兑换时确认联通手机号码的弹框
 */
public class PhoneExchangeDialog extends Dialog {
    private TextView phoneView;

    private final String TAG = "ExchangeTipsDialog";
    private Context context;
    private String titleText;
    private String subTitleText;
    private int iconResId;

    private TextView titleView;
    private TextView subTitleView;
    private ImageView iconView;

    private OnSubmitListener submitListener;

    public PhoneExchangeDialog(Context context, String titleText, String subTitleText, int iconResId) {
        super(context, R.style.AnimProgressDialog);
        // The context is kept for the toast shown when a number is rejected.
        this.context = context;
        this.titleText = titleText;
        this.subTitleText = subTitleText;
        this.iconResId = iconResId;
        setContentView(R.layout.exchange_dialog_layout);
        setup();
    }

    private void setup() {
        setCanceledOnTouchOutside(true);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        subTitleView = (TextView) findViewById(R.id.sub_title);
        iconView = (ImageView) findViewById(R.id.next_step_btn);

        titleView.setText(titleText);
        subTitleView.setText(subTitleText);
        phoneView = (TextView) findViewById(R.id.phone_num);
        iconView.setImageResource(iconResId);
        // The login id is read once, at construction, and is not reread later.
        phoneView.setText(WOTVApplication.getInstance().getAccountManager().getLoginId());
        bindClickListener();
    }

    private void bindClickListener() {
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks must pass: for example, a ten-digit login id fails
                // isElevenDigitNumber and shows the toast without calling the listener.
                if (DeviceNetworkUtils.isElevenDigitNumber(phoneView.getText().toString()) &&
                        DeviceNetworkUtils.isUnicomNumber(phoneView.getText().toString())) {
                    // With a valid number but no listener, the tap does nothing and the dialog
                    // stays open.
                    if (submitListener != null) {
                        submitListener.onSubmit(phoneView.getText().toString());
                        dismiss();
                    }
                } else
                    Toast.makeText(context, "亲~必须是11位的联通手机号码！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setTitleColor(int color) {
        // A color of 0 is treated as no color and ignored.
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

    public void setOnSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Receives the number text exactly as shown, after it has passed both checks.
     */
    public interface OnSubmitListener {
        void onSubmit(String phone);
    }
}
