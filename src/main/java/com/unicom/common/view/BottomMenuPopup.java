/*
 * Shows a small popup beside an anchor view and closes it when the image inside it is tapped. The
 * constructor builds the window and wires that tap. show reads the anchor's position on screen and
 * places the popup's top-left corner there, so it depends on the window the constructor created.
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

import com.unicom.wotv.R;

public class BottomMenuPopup {
    private PopupWindow popupWindow;
    private View        contentView;

    public BottomMenuPopup(Context context) {
        // Both fields start null in a new object, so this block runs on every construction.
        if (contentView == null || popupWindow == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_bottom_layout, null);
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.content_popup_layout);
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.anim_popup_opacity);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background is set together with outside-touchable so that taps outside the window
            // dismiss it.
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

    public void show(View v) {
        try {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // x is the anchor's left edge and y is its vertical middle. An anchor at (100, 400)
            // with height 60 puts the popup's corner at (100, 430).
            int centerX = location[0];
            int centerY = location[1] + v.getHeight() / 2;
            // With NO_GRAVITY, the x and y offsets are absolute screen coordinates for the popup's
            // top-left corner.
            popupWindow.showAtLocation(v ,
                                       Gravity.NO_GRAVITY ,
                                       centerX ,
                                       centerY);
            popupWindow.update();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
