/*
 * Shows a row of fixed-width video tiles, choosing for each item between a channel logo and a
 * poster according to the video's format.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.ImageLoader2;
import com.unicom.wotv.R;

import java.util.List;

/**
 * 视频信息列表适配器
 */
public class VideoPosterAdapter extends SimpleRecyclerViewAdapter {
    private int posterWidth;//视频封面的宽度

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object data, int position) {
        bindVideo(holder, (Video) data, position);
    }

    public VideoPosterAdapter(Context context, int resource,List datas) {
        super(context, resource,datas);
        // All tiles share this 95dp width whatever the screen size, unlike the screen-based widths
        // used by the other cover adapters.
        this.posterWidth = DisplayUtils.dpToPx(context, 95);
    }

    protected void bindVideo(BaseRecyclerViewHolder holder, Video video, int position) {
        ImageView posterIv = holder.getImageView(R.id.video_poster);
        ImageView logoIv = holder.getImageView(R.id.channel_logo);

        // Only a format of exactly "1" takes the channel path, and null or any other value shows
        // the poster. Putting the constant first lets a null format fall through without a null
        // check.
        if ("1".equals(video.getVideoFormat())) {//视频为1=频道，显示频道logo
            ImageLoader2.setViewSizeByRatio(logoIv,posterWidth,2,1);
            logoIv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(context, video.getLogo(), logoIv, R.drawable.skin_default_load_failure_4_3);
            // Each branch hides the other image view because a recycled tile may have shown the
            // other kind.
            posterIv.setVisibility(View.GONE);
        } else {//视频，显示海报
            ImageLoader2.setViewSizeByRatio(posterIv,posterWidth,71,100);
            ImageLoader.getInstance().load(context, video.getScreenUrl(), posterIv, R.drawable.skin_default_load_failure_71_100);
            logoIv.setVisibility(View.GONE);
            posterIv.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.video_name, video.getVideoName());
    }
}
