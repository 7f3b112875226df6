/*
 * Fills one RecyclerView item that lays out seven videos: one large slot on the left and three
 * slots in each of a top and a bottom row. convert hands each item to bindItem, which runs the
 * base class binding, looks up the title, brief, image and corner-mark views of every slot, shows
 * or hides the recommend badges, and then calls the inherited bindVideo once per slot with slot
 * indices 0 to 6. The same load-failure drawable is passed for every slot.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.view.CornerMarkView;
import com.unicom.wotv.R;
import com.unicom.wotv.model.VideoList;

import java.util.List;

/**
 * @ClassName: VideoPageAdapter
 */
public class VideoPageAdapter extends BaseVideoAdapter {
    @Override
    protected void convert(BaseRecyclerViewHolder holder, VideoList t, int position) {
        bindItem(holder, t, position);
    }

    public VideoPageAdapter(Context context, int layoutId, List<VideoList> items) {
        super(context, layoutId, items);
    }

    /**
     * Each lookup's result is used directly, so every view id here must exist in the layout passed
     * to the constructor.
     */
    @Override
    protected void bindItem(BaseRecyclerViewHolder holder, VideoList t, int position) {
        super.bindItem(holder, t, position);
        holder.getView(R.id.video_page_left_layout);

        View videoItem = holder.getView(R.id.video_item);

        // Slot 0 is the left image; ids ending 1 to 3 belong to the top row and the bottom row
        // reuses 1 to 3, so the bottom row maps to slot indices 4 to 6 below.
        ImageView leftImage = (ImageView) holder.getView(R.id.video_page_left_iv_0);
        ImageView topLeftImage = (ImageView) holder.getView(R.id.video_page_top_iv_1);
        ImageView topMiddleImage = (ImageView) holder.getView(R.id.video_page_top_iv_2);
        ImageView topRightImage = (ImageView) holder.getView(R.id.video_page_top_iv_3);
        ImageView bottomLeftImage = (ImageView) holder.getView(R.id.video_page_bottom_iv_1);
        ImageView bottomMiddleImage = (ImageView) holder.getView(R.id.video_page_bottom_iv_2);
        ImageView bottomRightImage = (ImageView) holder.getView(R.id.video_page_bottom_iv_3);

        TextView leftTitle = (TextView) holder.getView(R.id.video_page_left_title_tv_0);
        TextView topLeftTitle = (TextView) holder.getView(R.id.video_page_top_title_tv_1);
        TextView topMiddleTitle = (TextView) holder.getView(R.id.video_page_top_title_tv_2);
        TextView topRightTitle = (TextView) holder.getView(R.id.video_page_top_title_tv_3);
        TextView bottomLeftTitle = (TextView) holder.getView(R.id.video_page_bottom_title_tv_1);
        TextView bottomMiddleTitle = (TextView) holder.getView(R.id.video_page_bottom_title_tv_2);
        TextView bottomRightTitle = (TextView) holder.getView(R.id.video_page_bottom_title_tv_3);

        // Corner marks use ids named after their left, top or bottom position, unlike
        // VideoPageGridAdapter, which numbers them 0 to 6.
        CornerMarkView leftStatus = (CornerMarkView) holder.getView(R.id.video_page_left_status_iv_0);
        CornerMarkView topLeftStatus = (CornerMarkView) holder.getView(R.id.video_page_top_status_iv_1);
        CornerMarkView topMiddleStatus = (CornerMarkView) holder.getView(R.id.video_page_top_status_iv_2);
        CornerMarkView topRightStatus = (CornerMarkView) holder.getView(R.id.video_page_top_status_iv_3);
        CornerMarkView bottomLeftStatus = (CornerMarkView) holder.getView(R.id.video_page_bottom_status_iv_1);
        CornerMarkView bottomMiddleStatus = (CornerMarkView) holder.getView(R.id.video_page_bottom_status_iv_2);
        CornerMarkView bottomRightStatus = (CornerMarkView) holder.getView(R.id.video_page_bottom_status_iv_3);

        // Only the three top-row slots carry a recommend badge; the left and bottom slots have
        // none.
        ImageView topLeftRecommendStatus = (ImageView) holder.getView(R.id.recommend_status_iv_1);
        ImageView topMiddleRecommendStatus = (ImageView) holder.getView(R.id.recommend_status_iv_2);
        ImageView topRightRecommendStatus = (ImageView) holder.getView(R.id.recommend_status_iv_3);

        TextView leftBrief = (TextView) holder.getView(R.id.video_page_left_brief_tv_0);
        TextView topLeftBrief = (TextView) holder.getView(R.id.video_page_top_brief_tv_1);
        TextView topMiddleBrief = (TextView) holder.getView(R.id.video_page_top_brief_tv_2);
        TextView topRightBrief = (TextView) holder.getView(R.id.video_page_top_brief_tv_3);
        TextView bottomLeftBrief = (TextView) holder.getView(R.id.video_page_bottom_brief_tv_1);
        TextView bottomMiddleBrief = (TextView) holder.getView(R.id.video_page_bottom_brief_tv_2);
        TextView bottomRightBrief = (TextView) holder.getView(R.id.video_page_bottom_brief_tv_3);

        // Applied to the whole item view on every bind, before any slot is filled.
        setFullHeight(videoItem);
        // Badges appear only on the first item; the else branch hides them again because a holder
        // recycled from position 0 would otherwise keep them visible at later positions.
        if (position == 0) {
            topLeftRecommendStatus.setVisibility(View.VISIBLE);
            topMiddleRecommendStatus.setVisibility(View.VISIBLE);
            topRightRecommendStatus.setVisibility(View.VISIBLE);
        } else {
            topLeftRecommendStatus.setVisibility(View.GONE);
            topMiddleRecommendStatus.setVisibility(View.GONE);
            topRightRecommendStatus.setVisibility(View.GONE);
        }
        // Each call passes the item, its position, the slot index and that slot's four views; for
        // example index 4 binds the bottom-left title, brief, image and corner mark.
        bindVideo(t, position, 0, leftTitle, leftBrief, leftImage, leftStatus, R.drawable.skin_default_load_failure_71_100);
        bindVideo(t, position, 1, topLeftTitle, topLeftBrief, topLeftImage, topLeftStatus, R.drawable.skin_default_load_failure_71_100);
        bindVideo(t, position, 2, topMiddleTitle, topMiddleBrief, topMiddleImage, topMiddleStatus, R.drawable.skin_default_load_failure_71_100);
        bindVideo(t, position, 3, topRightTitle, topRightBrief, topRightImage, topRightStatus, R.drawable.skin_default_load_failure_71_100);
        bindVideo(t, position, 4, bottomLeftTitle, bottomLeftBrief, bottomLeftImage, bottomLeftStatus, R.drawable.skin_default_load_failure_71_100);
        bindVideo(t, position, 5, bottomMiddleTitle, bottomMiddleBrief, bottomMiddleImage, bottomMiddleStatus, R.drawable.skin_default_load_failure_71_100);
        bindVideo(t, position, 6, bottomRightTitle, bottomRightBrief, bottomRightImage, bottomRightStatus, R.drawable.skin_default_load_failure_71_100);
    }
}
