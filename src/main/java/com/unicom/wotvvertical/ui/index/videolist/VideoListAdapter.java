/*
 * Binds video-list rows by row type, with VideoItemTypeSupport choosing type and layout. For each
 * row convert casts the item to VideoItem and bindItem dispatches on its type. The top-empty row's
 * view is remembered so setTopEmptyCollapsed can resize it later, and four-video rows get sized
 * posters and fixed text.
 */
package com.unicom.wotvvertical.ui.index.videolist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.MultiRecyclerViewAdapter;
import com.unicom.common.utils.ImageLoader2;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.view.CornersImageView;
import com.unicom.wotv.R;
import com.unicom.wotvvertical.model.VideoItem;

import java.util.List;

public class VideoListAdapter extends MultiRecyclerViewAdapter {
    /**
     * Last top-empty row view bound; null until such a row is bound, and until then
     * setTopEmptyCollapsed does nothing.
     */
    private View topEmptyView;
    private VideoItemTypeSupport typeSupport;

    public VideoListAdapter(Context context, List<VideoItem> videos, VideoItemTypeSupport typeSupport) {
        super(context, videos, typeSupport);
        this.typeSupport = typeSupport;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object item, int position) {
        bindItem(holder, (VideoItem) item, position);
    }

    protected void bindItem(BaseRecyclerViewHolder holder, VideoItem item, int position) {
        // The type is read again from the item, the same value that picked the layout, so each
        // branch finds the view ids of its own layout.
        int viewType = typeSupport.resolveViewType(position, item);

        if (viewType == VideoItemTypeSupport.VIEW_TYPE_TOP_EMPTY) {
            topEmptyView = holder.getView(R.id.top_empty_layout);
        } else if (viewType == VideoItemTypeSupport.VIEW_TYPE_SEARCH) {
            bindSearchItem(holder, item, position);
        } else if (viewType == VideoItemTypeSupport.VIEW_TYPE_FOUR_V) {
            bindFourVideos(holder, item, position);
        } else if (viewType == VideoItemTypeSupport.VIEW_TYPE_CENTER_POSTER) {
            bindCenterPoster(holder, item, position);
        }
    }

    private void bindSearchItem(BaseRecyclerViewHolder holder, VideoItem item, int position) {

    }

    private void bindFourVideos(BaseRecyclerViewHolder holder, VideoItem item, int position) {
        // Half the screen width minus twice the poster padding, truncated to int; e.g. a 1080 px
        // screen with 12 px padding gives 540 - 24 = 516.
        int leftPosterWidth = (int) (ScreenUtils.getScreenWidth(context) / 2f - context.getResources().getDimension(R.dimen.port_poster_padding) * 2);
        // All four posters get this same width with the 16 and 9 ratio arguments; names and
        // descriptions are fixed text, not read from item.
        ImageLoader2.setViewSizeByRatio((CornersImageView) holder.getView(R.id.video_poster_iv1), leftPosterWidth, 16, 9);
        holder.setText(R.id.video_poster_name_tv1, "人民的名义");
        holder.setText(R.id.video_poster_desc_tv1, "平静的官场风云变幻");
        ImageLoader2.setViewSizeByRatio((CornersImageView) holder.getView(R.id.video_poster_iv2), leftPosterWidth, 16, 9);
        holder.setText(R.id.video_poster_name_tv2, "农民的名义");
        holder.setText(R.id.video_poster_desc_tv2, "平静的官场风云变幻");
        ImageLoader2.setViewSizeByRatio((CornersImageView) holder.getView(R.id.video_poster_iv3), leftPosterWidth, 16, 9);
        holder.setText(R.id.video_poster_name_tv3, "商人的名义");
        holder.setText(R.id.video_poster_desc_tv3, "平静的官场风云变幻");
        ImageLoader2.setViewSizeByRatio((CornersImageView) holder.getView(R.id.video_poster_iv4), leftPosterWidth, 16, 9);
        holder.setText(R.id.video_poster_name_tv4, "作者的名义");
        holder.setText(R.id.video_poster_desc_tv4, "平静的官场风云变幻");
    }

    private void bindCenterPoster(BaseRecyclerViewHolder holder, VideoItem item, int position) {

    }

    /**
     * 设置顶部空白区域的隐藏(true)或展开(false)
     */
    public void setTopEmptyCollapsed(boolean withAnimation) {
        // true sets the row height to 0 and false restores the top navigation height from
        // resources; neither path animates.
        if (withAnimation) {
            if (topEmptyView != null) {
                ViewGroup.LayoutParams params = topEmptyView.getLayoutParams();
                params.height = 0;
                topEmptyView.setLayoutParams(params);
            }
        } else {
            if (topEmptyView != null) {
                ViewGroup.LayoutParams params = topEmptyView.getLayoutParams();
                params.height = (int) context.getResources().getDimension(R.dimen.port_top_nav_height);
                topEmptyView.setLayoutParams(params);
            }
        }
    }

}
