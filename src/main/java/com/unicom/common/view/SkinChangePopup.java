/*
 * Shows a full-screen popup with two image buttons and closes it when either button or the
 * inflated root is tapped. Each button compares the value from d_2.a().e() with "white" and calls
 * a d_2 method only when that value does not already match the button's side. show sets margins on
 * the inner content layout so it sits under the anchor, then opens the window at the screen
 * origin.
 */
package com.unicom.common.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.wotv.R;
import com.zhy.a.d_2;

public class SkinChangePopup {

    private View                contentView;
    private Context             context;
    private PopupWindow         popupWindow;

    private ImageView           whiteSkinButton;
    private ImageView           blackSkinButton;
    private LinearLayout        contentLayout;

    public SkinChangePopup(Context context) {
        // Both fields start null in a new object, so this block runs on every construction.
        if (contentView == null || popupWindow == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_change_skin_layout, null);
            this.context = context;
            blackSkinButton = contentView.findViewById(R.id.change_skin_black_iv);
            whiteSkinButton = contentView.findViewById(R.id.change_skin_white_iv);
            FrameLayout layout = (FrameLayout) contentView.findViewById(R.id.content_popup_layout);
            contentLayout = (LinearLayout) contentView.findViewById(R.id.content_popup_layout_lin);
            // Because the window fills the screen, the content's position comes from
            // contentLayout's margins and not from showAtLocation offsets.
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.anim_popup_opacity);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            blackSkinButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // b() runs only when e() returns "white". Otherwise the tap only closes the
                    // popup.
                    if ("white".equals(d_2.a().e())) {
                        d_2.a().b();
                    }
                    if(popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });

            whiteSkinButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // a("white") runs only when e() is not already "white", so a repeated tap does
                    // not call it again.
                    if (!"white".equals(d_2.a().e())) {
                        d_2.a().a("white");
                    }
                    if(popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });

            // A tap on the inflated root that no child handles closes the popup.
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(popupWindow.isShowing()) {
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
            int margin;
            // The right margin is the screen width minus the anchor's right edge, plus half the
            // anchor's width, minus 21dp. With a 1080px screen, right edge 1000, width 80 and
            // density 3, that is 1080 - 1000 + 40 - 63 = 57. getRight is measured within the
            // anchor's parent, so the result matches screen coordinates only when that parent
            // starts at the screen's left edge.
            margin = ScreenUtils.getScreenWidth(context) - v.getRight() + v.getWidth() / 2 - DisplayUtils.dpToPx(context, 21f);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            // The top margin equals the anchor's height, so the content starts that many pixels
            // below the top of the window.
            lp.setMargins(0, v.getHeight(), margin, 0);
            contentLayout.setLayoutParams(lp);
            // The window is opened at (0, 0) because its full-screen size and the margins above
            // already fix where the content appears.
            popupWindow.showAtLocation(v ,
                    Gravity.NO_GRAVITY ,
                    0,
                    0);
            popupWindow.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
