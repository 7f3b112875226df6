/*
 * Connects FragmentTVRecommend to its inflated layout: it looks up the two grids as required views
 * of the expected type and sends clicks on both load-more areas, through a debouncing listener, to
 * onViewClicked. unbind undoes this once, clearing the grid fields and both listeners; a second
 * call throws.
 */
package com.unicom.wotv.controller.main.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.unicom.common.view.CustomGridView;
import com.unicom.wotv.R;

public class FragmentTVRecommend_ViewBinding implements Unbinder
{
    private FragmentTVRecommend target;

    /**
     * Kept so unbind can detach the click listener set on this view.
     */
    private View likeLoadMoreView;

    private View friendLoadMoreView;

    @UiThread
    public FragmentTVRecommend_ViewBinding(final FragmentTVRecommend target, View source)
    {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, naming the field
        // or method in the message.
        target.recommendChannelGridOfLike = Utils.findRequiredViewAsType(source, R.id.recommend_channel_like_gridview, "field 'recommendChannelGridOfLike'", CustomGridView.class);
        target.recommendChannelGridOfFriend = Utils.findRequiredViewAsType(source, R.id.recommend_channel_friend_gridview, "field 'recommendChannelGridOfFriend'", CustomGridView.class);
        view = Utils.findRequiredView(source, R.id.like_load_more_layout, "method 'onViewClicked'");
        likeLoadMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.load_more_friend_layout, "method 'onViewClicked'");
        friendLoadMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        FragmentTVRecommend target = this.target;
        // A null target means unbind already ran, so a repeat is rejected rather than ignored.
        if(target==null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recommendChannelGridOfLike = null;
        target.recommendChannelGridOfFriend = null;

        likeLoadMoreView.setOnClickListener(null);
        likeLoadMoreView = null;
        friendLoadMoreView.setOnClickListener(null);
        friendLoadMoreView = null;
    }
}
