/*
 * Shows the flow amount of one red-packet win. show(flow, shared) stores the flag, fills the text
 * and opens the dialog. Confirm calls onConfirm and then dismisses, while close only dismisses.
 * Every dismissal, whatever its cause, reports onDismiss with the flag stored by the last
 * show(flow, shared).
 */
package com.unicom.wotv.controller.main.springfestival;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.unicom.wotv.R;

/**
 * 红包雨中奖弹框：显示用户最后一个奖品的流量，领取后提交该奖品
 */
public class WinDialog extends Dialog {

    private TextView flowText;
    private View confirmButton;
    private View closeButton;
    private Listener listener;
    /**
     * The flag given to the last show call, handed back to onDismiss.
     */
    private boolean shared;

    public interface Listener {

        void onConfirm();

        void onDismiss(boolean shared);
    }

    public WinDialog(Context context) {
        super(context, R.style.AnimProgressDialog);
        setContentView(R.layout.dialog_red_packet_win);
        flowText = (TextView) findViewById(R.id.red_packet_win_flow_tv);
        confirmButton = findViewById(R.id.red_packet_win_confirm_btn);
        closeButton = findViewById(R.id.red_packet_win_close_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onConfirm runs before dismiss, so confirming gives onConfirm then onDismiss,
                // while closing gives onDismiss alone; onDismiss cannot tell the two apart.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Fires on every dismissal, including the ones made by the two buttons.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss(shared);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(int flow, boolean shared) {
        // Stored before show so the dismiss callback reports this call's flag; opening through
        // plain show() keeps the flag from the previous call.
        this.shared = shared;
        flowText.setText(getContext().getString(R.string.red_packet_win_flow, flow));
        show();
    }
}
