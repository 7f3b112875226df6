package com.unicom.wotv.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.ImageLoader2;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.TagVideo;

import java.util.ArrayList;

/**
 * Displays TagVideo entries in RecyclerView rows with a title, brief text and a screenshot whose
 * box is sized for a three-column grid at 16:9.
 */
public class TagVideoAdapter extends SimpleRecyclerViewAdapter {

    /**
     * Only the constructor that takes a data list computes this value. With the two-argument
     * constructor it stays 0, so setViewSizeByRatio receives a width of 0.
     */
    private int itemWidth;
    /**
     * A spacing in dp; four gaps surround three columns.
     */
    private int itemSpacing = 11;

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, Object item, int position) {
        bindItem(viewHolder, (TagVideo) item, position);
    }

    public TagVideoAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public TagVideoAdapter(Context context, int layoutResId, ArrayList<TagVideo> data) {
        super(context, layoutResId, data);
        // Example: on a 1080-pixel screen where 44 dp is 132 px, each item is (1080 - 132) / 3 =
        // 316 px wide.
        itemWidth = (int) ((ScreenUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, itemSpacing * 4)) / 3);
    }

    protected void bindItem(BaseRecyclerViewHolder viewHolder, TagVideo video, int position) {
        viewHolder.setText(R.id.title, video.getVideoName());
        viewHolder.setText(R.id.brief, video.getDescription());

        RelativeLayout videoImgLayout = (RelativeLayout) viewHolder.getView(R.id.video_img_layout);
        ImageLoader2.setViewSizeByRatio(videoImgLayout, itemWidth, 16, 9);

        ImageView videoImg = (ImageView) viewHolder.getView(R.id.video_img);
        ImageLoader.getInstance().load(context, video.getScreenShotUrl(),
                videoImg, R.drawable.skin_default_load_failure_4_3);

        ImageView payStatus = (ImageView) viewHolder.getView(R.id.pay_status);
    }

}
