/*
 * Shows the result of one red-packet round. show(prizeNum, prizeFlow) fills the text and opens the
 * dialog. The share button dismisses and then calls Listener.onShare, while the close button only
 * dismisses.
 */
package com.unicom.wotv.controller.main.springfestival;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.unicom.wotv.R;

/**
 * 红包雨结果弹框：显示本场抢到的红包个数和流量，可去分享
 */
public class PrizeDialog extends Dialog {

    private TextView resultText;
    private Listener listener;

    public interface Listener {

        void onShare();
    }

    public PrizeDialog(Context context) {
        super(context, R.style.AnimProgressDialog);
        setContentView(R.layout.dialog_red_packet_prize);
        resultText = (TextView) findViewById(R.id.red_packet_prize_result_tv);
        findViewById(R.id.red_packet_prize_share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before onShare runs; with no listener set, the share button
                // acts like close.
                dismiss();
                if (listener != null) {
                    listener.onShare();
                }
            }
        });
        findViewById(R.id.red_packet_prize_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(int prizeNum, int prizeFlow) {
        // A positive count fills both placeholders of the result string in order; 3 packets and 50
        // flow give the string formatted with 3 then 50. Zero or a negative count shows the none
        // text and ignores prizeFlow.
        if (prizeNum > 0) {
            resultText.setText(getContext().getString(R.string.red_packet_prize_result, prizeNum, prizeFlow));
        } else {
            resultText.setText(R.string.red_packet_prize_none);
        }
        // Calls Dialog's no-argument show, not this overload.
        show();
    }
}
