/*
 * Binds the grid variant of the seven-video item: a left slot plus top and bottom rows of three.
 * convert forwards to bindItem, which first runs BaseVideoAdapter's binding, then collects each
 * slot's image, title, brief and corner-mark views, toggles the top-row recommend badges by
 * position and finally calls bindVideo for slots 0 through 6 with a shared load-failure drawable.
 * It matches VideoPageAdapter except that the corner marks are looked up by the numbered ids
 * video_page_status_iv_0 to 6.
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
 * The layout given to the constructor must define every id that bindItem looks up, including the
 * numbered corner-mark ids.
 */
public class VideoPageGridAdapter extends BaseVideoAdapter {
    @Override
    protected void convert(BaseRecyclerViewHolder holder, VideoList t, int position) {
        bindItem(holder, t, position);
    }

    public VideoPageGridAdapter(Context context, int layoutId, List<VideoList> items) {
        super(context, layoutId, items);
    }

    /**
     * position only decides the recommend badges and is passed through to each bindVideo call.
     */
    @Override
    protected void bindItem(BaseRecyclerViewHolder holder, VideoList t, int position) {
        super.bindItem(holder, t, position);
        holder.getView(R.id.video_page_left_layout);

        // The item root is kept only so that setFullHeight can be applied to it below.
        View videoItem = holder.getView(R.id.video_item);
        // Image and text ids follow a left 0, top 1 to 3, bottom 1 to 3 naming, while slot indices
        // below run 0 to 6, so bottom 1 to 3 become slots 4 to 6.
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

        // Here the corner-mark ids already carry the slot index, so video_page_status_iv_5 goes to
        // slot 5, the bottom-middle video.
        CornerMarkView leftStatus = (CornerMarkView) holder.getView(R.id.video_page_status_iv_0);
        CornerMarkView topLeftStatus = (CornerMarkView) holder.getView(R.id.video_page_status_iv_1);
        CornerMarkView topMiddleStatus = (CornerMarkView) holder.getView(R.id.video_page_status_iv_2);
        CornerMarkView topRightStatus = (CornerMarkView) holder.getView(R.id.video_page_status_iv_3);
        CornerMarkView bottomLeftStatus = (CornerMarkView) holder.getView(R.id.video_page_status_iv_4);
        CornerMarkView bottomMiddleStatus = (CornerMarkView) holder.getView(R.id.video_page_status_iv_5);
        CornerMarkView bottomRightStatus = (CornerMarkView) holder.getView(R.id.video_page_status_iv_6);

        // Recommend badges exist only for the three top-row slots.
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

        setFullHeight(videoItem);

        // The first item shows the badges and every other item hides them; both branches are
        // needed because a holder reused from position 0 keeps whatever visibility it last had.
        if (position == 0) {
            topLeftRecommendStatus.setVisibility(View.VISIBLE);
            topMiddleRecommendStatus.setVisibility(View.VISIBLE);
            topRightRecommendStatus.setVisibility(View.VISIBLE);
        } else {
            topLeftRecommendStatus.setVisibility(View.GONE);
            topMiddleRecommendStatus.setVisibility(View.GONE);
            topRightRecommendStatus.setVisibility(View.GONE);
        }
        // Every slot gets the same failure drawable; for slot 0 the left title, brief, image and
        // corner mark are bound.
        bindVideo(t, position, 0, leftTitle, leftBrief, leftImage, leftStatus, R.drawable.skin_default_load_failure_71_100);
        bindVideo(t, position, 1, topLeftTitle, topLeftBrief, topLeftImage, topLeftStatus, R.drawable.skin_default_load_failure_71_100);
        bindVideo(t, position, 2, topMiddleTitle, topMiddleBrief, topMiddleImage, topMiddleStatus, R.drawable.skin_default_load_failure_71_100);
        bindVideo(t, position, 3, topRightTitle, topRightBrief, topRightImage, topRightStatus, R.drawable.skin_default_load_failure_71_100);
        bindVideo(t, position, 4, bottomLeftTitle, bottomLeftBrief, bottomLeftImage, bottomLeftStatus, R.drawable.skin_default_load_failure_71_100);
        bindVideo(t, position, 5, bottomMiddleTitle, bottomMiddleBrief, bottomMiddleImage, bottomMiddleStatus, R.drawable.skin_default_load_failure_71_100);
        bindVideo(t, position, 6, bottomRightTitle, bottomRightBrief, bottomRightImage, bottomRightStatus, R.drawable.skin_default_load_failure_71_100);
    }
}
