/*
 * Lays out each VideoList as one page: a rotating gallery on the left and up to four tiles on the
 * right, filled from videos 1 to 4. The first three pages can show a tip bar with a button that
 * reports the page to an OnTipClickListener. The first page also shows recommendation badges and
 * adds extra videos to its gallery. A page is containerHeight tall when its tip bar shows, and
 * otherwise shorter by the view_size_36dp dimension.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.model.db.Video;
import com.unicom.common.view.CornerMarkView;
import com.unicom.common.view.MyAdGallery;
import com.unicom.wotv.R;
import com.unicom.wotv.model.VideoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 左侧轮播图加右侧四个节目的分页adapter，前三页可显示提示栏
 */
public class VideoPageAdapter3 extends BaseVideoAdapter {

    /**
     * Tip texts indexed by page position; a page gets a tip bar only when both arrays have an
     * entry for it.
     */
    private String[] leftTips;
    private String[] rightTips;
    private OnTipClickListener tipClickListener;
    private int itemHeight = 0;
    
    private ArrayList<Video> videos;



    public interface OnTipClickListener {

        void onTipClick(int page);
    }


    public VideoPageAdapter3(Context context, int itemLayoutId, List<VideoList> items, String[] leftTips, String[] rightTips) {
        super(context, itemLayoutId, items);
        this.leftTips = leftTips;
        this.rightTips = rightTips;
        // The height used for pages without a tip bar.
        this.itemHeight = containerHeight - (int) context.getResources().getDimension(R.dimen.view_size_36dp);

    }

    @Override
    protected void bindItem(BaseRecyclerViewHolder holder, VideoList videos, int position) {

        holder.getView(R.id.video_page_left_layout);
        View videoItem = holder.getView(R.id.video_item);
        MyAdGallery leftGallery = (MyAdGallery) holder.getView(R.id.video_page_left_iv_0);
        ImageView rightIv1 = (ImageView) holder.getView(R.id.video_page_top_iv_1);
        ImageView rightIv2 = (ImageView) holder.getView(R.id.video_page_top_iv_2);
        ImageView rightIv3 = (ImageView) holder.getView(R.id.video_page_bottom_iv_1);
        ImageView rightIv4 = (ImageView) holder.getView(R.id.video_page_bottom_iv_2);


        TextView leftTv = (TextView) holder.getView(R.id.video_page_left_title_tv_0);
        TextView rightTv1 = (TextView) holder.getView(R.id.video_page_top_title_tv_1);
        TextView rightTv2 = (TextView) holder.getView(R.id.video_page_top_title_tv_2);
        TextView rightTv3 = (TextView) holder.getView(R.id.video_page_bottom_title_tv_1);
        TextView rightTv4 = (TextView) holder.getView(R.id.video_page_bottom_title_tv_2);
        
        CornerMarkView leftCornerMarkView = (CornerMarkView) holder.getView(R.id.video_page_left_status_iv_0);

        CornerMarkView rightCornerMarkView1 = (CornerMarkView)holder.getView(R.id.video_page_top_status_iv_1);
        CornerMarkView rightCornerMarkView2 = (CornerMarkView)holder.getView(R.id.video_page_top_status_iv_2);
        CornerMarkView rightCornerMarkView3 = (CornerMarkView)holder.getView(R.id.video_page_bottom_status_iv_1);
        CornerMarkView rightCornerMarkView4 = (CornerMarkView)holder.getView(R.id.video_page_bottom_status_iv_2);

        ImageView recommendStatusView1 = (ImageView) holder.getView(R.id.recommend_status_iv_1);
        ImageView recommendStatusView2 = (ImageView) holder.getView(R.id.recommend_status_iv_2);
        ImageView recommendStatusView3 = (ImageView) holder.getView(R.id.recommend_status_iv_3);


        TextView brief1 = (TextView)holder.getView(R.id.video_page_left_brief_tv_0);
        TextView brief2 = (TextView) holder.getView(R.id.video_page_top_brief_tv_1);
        TextView brief3 = (TextView)holder.getView(R.id.video_page_top_brief_tv_2);
        TextView brief4 = (TextView)holder.getView(R.id.video_page_bottom_brief_tv_1);
        TextView brief5 = (TextView)holder.getView(R.id.video_page_bottom_brief_tv_2);
        View tipLayout = holder.getView(R.id.tip_layout);

        // Pages from position 3 on never show tips, even if the arrays are longer.
        if (position > 2) {
            tipLayout.setVisibility(View.GONE);
            setViewHeight(videoItem, itemHeight);
        } else {
            TextView leftTip = (TextView) holder.getView(R.id.left_tip);
            TextView rightTip = (TextView) holder.getView(R.id.right_tip);

            // For example, with three-element arrays pages 0 to 2 show tips. With one-element
            // arrays only page 0 does, and pages 1 and 2 use itemHeight.
            if (leftTips != null && position < leftTips.length && rightTips != null && position < rightTips.length) {
                leftTip.setText(leftTips[position]);
                rightTip.setText(rightTips[position]);
                tipLayout.setVisibility(View.VISIBLE);
                setViewHeight(videoItem, containerHeight);

                ImageView loadOther = (ImageView) holder.getView(R.id.load_other);
                loadOther.setOnClickListener(new TipClickListener(position));
            } else {
                tipLayout.setVisibility(View.GONE);
                setViewHeight(videoItem, itemHeight);
            }
        }

        // The recommendation badges appear only on the first page and are hidden again elsewhere,
        // because RecyclerView reuses row views.
        if(position == 0){
            recommendStatusView1.setVisibility(View.VISIBLE);
            recommendStatusView2.setVisibility(View.VISIBLE);
            recommendStatusView3.setVisibility(View.VISIBLE);
        }else{
            recommendStatusView1.setVisibility(View.GONE);
            recommendStatusView2.setVisibility(View.GONE);
            recommendStatusView3.setVisibility(View.GONE);
        }


        // Page 0's gallery takes video 0 plus every video from index 5 on, because indexes 1 to 4
        // fill the right tiles; with eight videos it shows 0, 5, 6 and 7. Other pages show only
        // video 0. Both cases need at least one video in the row.
        if (position == 0) {
            ArrayList<Video> videoList = new ArrayList<Video>();
            videoList.addAll(videos.getVideos().subList(0, 1));
            if(videos.getVideos().size()>5){
                videoList.addAll(videos.getVideos().subList(5, videos.getVideos().size()));
            }
            // A gallery tap reports the video object itself with index 0, so combining the two
            // ranges does not change which video is reported.
            bindGallery(videoList, leftTv,brief1, leftGallery,leftCornerMarkView);
        }
        else bindGallery(videos.getVideos().subList(0, 1), leftTv,brief1, leftGallery,leftCornerMarkView);

        // Each tile passes its own video index, and bindVideo skips any index the row does not
        // have.
        bindVideo(videos, position, 1, rightTv1,brief2, rightIv1,rightCornerMarkView1, R.drawable.skin_default_load_failure_16_9);
        bindVideo(videos, position, 2, rightTv2, brief3,rightIv2,rightCornerMarkView2, R.drawable.skin_default_load_failure_16_9);
        bindVideo(videos, position, 3, rightTv3, brief4,rightIv3,rightCornerMarkView3, R.drawable.skin_default_load_failure_16_9);
        bindVideo(videos, position, 4, rightTv4, brief5,rightIv4,rightCornerMarkView4, R.drawable.skin_default_load_failure_16_9);
    }

    /**
     * bindVideo asks only for indexes 1 to 4 here, so the right tiles use the screenshot URL.
     * Index 0 keeps the screen URL.
     */
    @Override
    protected String getImageUrl(int pos, Video video) {
        if (pos == 0) {
            return video.getScreenUrl();
        } else {
            return video.getScreenShotUrl();
        }
    }


    /**
     * This overload takes an OnTipClickListener and leaves the video click listener from the base
     * untouched.
     */
    public void setListener(OnTipClickListener listener) {
        this.tipClickListener = listener;
    }


    /**
     * Captures the page position at bind time and reads tipClickListener at click time.
     */
    public class TipClickListener implements View.OnClickListener {

        private int position;

        public TipClickListener(int position) {

            this.position = position;

        }

        @Override
        public void onClick(View v) {
            if (tipClickListener != null) tipClickListener.onTipClick(position);
        }
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
    }
}
