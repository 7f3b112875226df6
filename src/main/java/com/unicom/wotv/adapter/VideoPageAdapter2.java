/*
 * Binds one page item showing six videos, three in a top row and three in a bottom row, each with
 * an image, title, brief and corner mark. convert passes each VideoList to bindItem. bindItem
 * first runs the base class binding, then looks up all slot views, calls setFullHeight on the item
 * and toggles the recommend badges. Finally it hands each slot to the inherited bindVideo.
 * getImageUrl is overridden so the base class receives each video's screenshot URL.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.model.db.Video;
import com.unicom.common.view.CornerMarkView;
import com.unicom.wotv.R;
import com.unicom.wotv.model.VideoList;

import java.util.List;

public class VideoPageAdapter2 extends BaseVideoAdapter {

	public VideoPageAdapter2(Context context, int layoutId, List<VideoList> videoModeList) {
		super(context, layoutId, videoModeList);
	}

	@Override
	protected void convert(BaseRecyclerViewHolder holder, VideoList content, int position) {
		bindItem(holder, content, position);
	}

    @Override
    protected void bindItem(BaseRecyclerViewHolder holder, VideoList videoList, int position) {
        // The base binding runs before any view here is touched, so whatever it sets on the holder
        // is done first.
        super.bindItem(holder, videoList, position);
        View vVideoItem = holder.getView(R.id.video_item);
        //上
        ImageView imageView_1 = (ImageView) holder.getView(R.id.video_page_top_iv_1);
        ImageView imageView_2 = (ImageView) holder.getView(R.id.video_page_top_iv_2);
        ImageView imageView_3 = (ImageView) holder.getView(R.id.video_page_top_iv_3);
        //下
        ImageView imageView_4 = (ImageView) holder.getView(R.id.video_page_bottom_iv_1);
        ImageView imageView_5 = (ImageView) holder.getView(R.id.video_page_bottom_iv_2);
        ImageView imageView_6 = (ImageView) holder.getView(R.id.video_page_bottom_iv_3);

        TextView vTitle_1 = (TextView) holder.getView(R.id.video_page_top_title_tv_1);
        TextView vTitle_2 = (TextView) holder.getView(R.id.video_page_top_title_tv_2);
        TextView vTitle_3 = (TextView) holder.getView(R.id.video_page_top_title_tv_3);

        TextView vTitle_4 = (TextView) holder.getView(R.id.video_page_bottom_title_tv_1);
        TextView vTitle_5 = (TextView) holder.getView(R.id.video_page_bottom_title_tv_2);
        TextView vTitle_6 = (TextView) holder.getView(R.id.video_page_bottom_title_tv_3);

        CornerMarkView corner_1 = (CornerMarkView) holder.getView(R.id.video_page_top_status_iv_1);
        CornerMarkView corner_2 = (CornerMarkView) holder.getView(R.id.video_page_top_status_iv_2);
        CornerMarkView corner_3 = (CornerMarkView) holder.getView(R.id.video_page_top_status_iv_3);

        CornerMarkView corner_4 = (CornerMarkView) holder.getView(R.id.video_page_bottom_status_iv_1);
        CornerMarkView corner_5 = (CornerMarkView) holder.getView(R.id.video_page_bottom_status_iv_2);
        CornerMarkView corner_6 = (CornerMarkView) holder.getView(R.id.video_page_bottom_status_iv_3);

        ImageView recommend_1 = (ImageView) holder.getView(R.id.recommend_status_iv_1);
        ImageView recommend_2 = (ImageView) holder.getView(R.id.recommend_status_iv_2);
        ImageView recommend_3 = (ImageView) holder.getView(R.id.recommend_status_iv_3);

        TextView vBrief_1 = (TextView) holder.getView(R.id.video_page_top_brief_tv_1);
        TextView vBrief_2 = (TextView) holder.getView(R.id.video_page_top_brief_tv_2);
        TextView vBrief_3 = (TextView) holder.getView(R.id.video_page_top_brief_tv_3);

        TextView vBrief_4 = (TextView) holder.getView(R.id.video_page_bottom_brief_tv_1);
        TextView vBrief_5 = (TextView) holder.getView(R.id.video_page_bottom_brief_tv_2);
        TextView vBrief_6 = (TextView) holder.getView(R.id.video_page_bottom_brief_tv_3);

        // Each item view is passed to setFullHeight before its slots are filled.
        setFullHeight(vVideoItem);
        // Only the first page item shows the three recommend badges. Every other position hides
        // them explicitly, because a reused holder may come from position 0.
        if (position == 0) {
            recommend_1.setVisibility(View.VISIBLE);
            recommend_2.setVisibility(View.VISIBLE);
            recommend_3.setVisibility(View.VISIBLE);
        } else {
            recommend_1.setVisibility(View.GONE);
            recommend_2.setVisibility(View.GONE);
            recommend_3.setVisibility(View.GONE);
        }

        // Each call passes the same VideoList and position, plus a slot index from 0 to 5 and that
        // slot's title, brief, image and corner views. Indexes 0 to 2 go to the top row and 3 to 5
        // to the bottom row. All six share the 16:9 failure drawable.
        bindVideo(videoList, position, 0, vTitle_1, vBrief_1, imageView_1, corner_1, R.drawable.skin_default_load_failure_16_9);
        bindVideo(videoList, position, 1, vTitle_2, vBrief_2, imageView_2, corner_2, R.drawable.skin_default_load_failure_16_9);
        bindVideo(videoList, position, 2, vTitle_3, vBrief_3, imageView_3, corner_3, R.drawable.skin_default_load_failure_16_9);

        bindVideo(videoList, position, 3, vTitle_4, vBrief_4, imageView_4, corner_4, R.drawable.skin_default_load_failure_16_9);
        bindVideo(videoList, position, 4, vTitle_5, vBrief_5, imageView_5, corner_5, R.drawable.skin_default_load_failure_16_9);
        bindVideo(videoList, position, 5, vTitle_6, vBrief_6, imageView_6, corner_6, R.drawable.skin_default_load_failure_16_9);
    }

    @Override
    protected String getImageUrl(int position, Video video) {
        // The base adapter asks through this hook for an image URL per slot; here the position is
        // ignored and the screenshot URL is always used.
        return video.getScreenShotUrl();
    }

}
