/*
 * Shows a popup near the bottom of the screen, a little left of an anchor view, and closes it when
 * its image is tapped. The constructor builds the window, keeps the context for dp conversion and
 * wires the tap. show then computes the position from the anchor's x and the screen height.
 */
package com.unicom.common.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.wotv.R;

public class TopMenuPopup {

    private View                contentView;
    private PopupWindow         popupWindow;
    private Context             context;

    public TopMenuPopup(Context context) {
        // Both fields start null in a new object, so this block runs on every construction.
        if (contentView == null || popupWindow == null) {
            this.context = context;
            contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_top_layout, null);
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.content_popup_layout);
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.anim_popup_opacity);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background is set with outside-touchable so that taps outside the window dismiss
            // it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            ImageView popupButton = contentView.findViewById(R.id.popup_guide_iv);
            popupButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
    }

    /**
     *  @param v View anchor
     */
    public void show(View v) {
        try {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // x is 20dp left of the anchor's left edge. centerY holds a 50dp offset, not a
            // coordinate.
            int centerX = location[0] - DisplayUtils.dpToPx(context,20f);
            int centerY = DisplayUtils.dpToPx(context, 50f);
            // The top edge lands 50dp above the bottom of the screen. On a 1920px screen at
            // density 3, y = 1920 - 150 = 1770, and an anchor at x 300 gives x = 240.
            popupWindow.showAtLocation(v ,
                            Gravity.NO_GRAVITY ,
                            centerX,
                            ScreenUtils.getScreenHeight(context)- centerY);
            popupWindow.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
