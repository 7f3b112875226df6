/*
 * Connects VideoMultiScreenActivity to its layout: the constructor fills the four video view
 * fields, the ImageView, the container and the plain selection view from the given root. Only the
 * back button gets a click listener, which calls the activity's onViewClicked with no argument.
 * unbind clears those fields and the listener and throws if the bindings were already cleared.
 */
package com.unicom.wotv.controller.main.sopcast.multiscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.unicom.wotv.R;

public class VideoMultiScreenActivity_ViewBinding implements Unbinder {
    private VideoMultiScreenActivity target;

    private View backButton;

    @UiThread
    public VideoMultiScreenActivity_ViewBinding(VideoMultiScreenActivity target) {
        // Searches from the window's decor view, so any id in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoMultiScreenActivity_ViewBinding(final VideoMultiScreenActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with its description if the id is absent, so the layout must hold all
        // four video views.
        target.mEMVideoView1 = Utils.findRequiredViewAsType(source, R.id.em_video_view_1, "field 'mEMVideoView1'", EMVideoView.class);
        target.mEMVideoView2 = Utils.findRequiredViewAsType(source, R.id.em_video_view_2, "field 'mEMVideoView2'", EMVideoView.class);
        target.mEMVideoView3 = Utils.findRequiredViewAsType(source, R.id.em_video_view_3, "field 'mEMVideoView3'", EMVideoView.class);
        target.mEMVideoView4 = Utils.findRequiredViewAsType(source, R.id.em_video_view_4, "field 'mEMVideoView4'", EMVideoView.class);
        target.controlNotFullScreenPlayer = Utils.findRequiredViewAsType(source, R.id.hide_other_player, "field 'controlNotFullScreenPlayer'", ImageView.class);
        target.playerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'playerContainer'", FrameLayout.class);
        // Bound as a plain View, with no type cast.
        target.playerSelectedRectangle = Utils.findRequiredView(source, R.id.player_selected_rectangle, "field 'playerSelectedRectangle'");
        view = Utils.findRequiredView(source, R.id.multiscreen_back_iv, "method 'onViewClicked'");
        backButton = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoMultiScreenActivity target = this.target;
        // A second unbind call fails here rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEMVideoView1 = null;
        target.mEMVideoView2 = null;
        target.mEMVideoView3 = null;
        target.mEMVideoView4 = null;
        target.controlNotFullScreenPlayer = null;
        target.playerContainer = null;
        target.playerSelectedRectangle = null;

        // Only the back button holds a listener, so only it needs clearing.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
