package com.unicom.common.playback;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.unicom.common.network.HttpRequester;
import com.unicom.wotv.R;

/**
 * Drives the order layer that a detail page holds in its layout: the offer text, the four price
 * options (VIP, three months, six months, single) of which one is selected, and a close button.
 * Build it on the layer's view, call init() once, then show() and dismiss().
 */
public class OrderDialogHelper {

    private View dialogView;
    private DismissListener dismissListener;
    private TextView contentView;
    private TextView[] optionViews;

    /** context and requester are taken for the page's call; the layer itself needs neither. */
    public OrderDialogHelper(Context context, View dialogView, HttpRequester requester) {
        this.dialogView = dialogView;
    }

    public void init() {
        contentView = (TextView) dialogView.findViewById(R.id.order_dialog_content_tv);
        optionViews = new TextView[]{
                (TextView) dialogView.findViewById(R.id.order_dialog_vip_tv),
                (TextView) dialogView.findViewById(R.id.order_dialog_three_months_tv),
                (TextView) dialogView.findViewById(R.id.order_dialog_six_months_tv),
                (TextView) dialogView.findViewById(R.id.order_dialog_single_tv)};
        for (int i = 0; i < optionViews.length; i++) {
            final int index = i;
            optionViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
        dialogView.findViewById(R.id.order_dialog_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Taps on the layer stay on it and do not reach the player beneath.
        dialogView.setClickable(true);
        dialogView.setVisibility(View.GONE);
    }

    public void show(String content, String vipPrice, String threeMonthsPrice, String sixMonthsPrice,
                     String singlePrice, int defaultSelectedIndex) {
        contentView.setText(content);
        String[] prices = {vipPrice, threeMonthsPrice, sixMonthsPrice, singlePrice};
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setText(prices[i]);
        }
        select(defaultSelectedIndex);
        dialogView.setVisibility(View.VISIBLE);
    }

    private void select(int index) {
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setSelected(i == index);
        }
    }

    public boolean isShowing() {
        return dialogView.getVisibility() == View.VISIBLE;
    }

    public void dismiss() {
        dialogView.setVisibility(View.GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void release() {
        dismissListener = null;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
