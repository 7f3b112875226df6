/*
 * Connects VideoDoubleScreenActivity to its layout: the constructor finds each required view under
 * the given root, stores both video views and the container in the activity's fields, and gives
 * both video views and the back button a click listener that forwards the clicked view to
 * onViewClicked, which switches on its id. unbind reverses this, clearing the activity fields and
 * the listeners, and may run only once.
 */
package com.unicom.wotv.controller.main.sopcast.multiscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.unicom.wotv.R;

public class VideoDoubleScreenActivity_ViewBinding implements Unbinder {
    private VideoDoubleScreenActivity target;

    /**
     * Kept so unbind can remove the click listeners set on them.
     */
    private View videoView1Button;
    private View videoView2Button;
    private View backButton;

    @UiThread
    public VideoDoubleScreenActivity_ViewBinding(VideoDoubleScreenActivity target) {
        // Searches from the window's decor view, so any id in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDoubleScreenActivity_ViewBinding(final VideoDoubleScreenActivity target, View source) {
        this.target = target;

        View view;
        // Fails with this description if the layout has no view with the id.
        view = Utils.findRequiredView(source, R.id.em_video_view_1, "field 'mEMVideoView1' and method 'onViewClicked'");
        target.mEMVideoView1 = Utils.castView(view, R.id.em_video_view_1, "field 'mEMVideoView1'", EMVideoView.class);
        videoView1Button = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.em_video_view_2, "field 'mEMVideoView2' and method 'onViewClicked'");
        target.mEMVideoView2 = Utils.castView(view, R.id.em_video_view_2, "field 'mEMVideoView2'", EMVideoView.class);
        videoView2Button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The container is bound without a click listener.
        target.playerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'playerContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.multiscreen_back_iv, "method 'onViewClicked'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDoubleScreenActivity target = this.target;
        // A second unbind call fails here rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEMVideoView1 = null;
        target.mEMVideoView2 = null;
        target.playerContainer = null;

        videoView1Button.setOnClickListener(null);
        videoView1Button = null;
        videoView2Button.setOnClickListener(null);
        videoView2Button = null;
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
