/*
 * Binds grid cells from OneVideoContent items. The constructor computes one cell width from the
 * screen width. bindVideo then sets the title and an optional online-time brief, sizes the image
 * box from that width, and loads the picture with a 16:9 failure drawable.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.ImageLoader2;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.view.CornerMarkView;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.OneVideoContent;

import java.util.List;

public class VideoGridAdapter extends SimpleRecyclerViewAdapter {

    private int itemWidth;

	public VideoGridAdapter(Context context, int layoutId, List videoModeList) {
		super(context, layoutId, videoModeList);
        // Screen width minus 32dp, split three ways with integer division. For example, a 1080px
        // screen at density 3 gives (1080 - 96) / 3 = 328.
        int width = (ScreenUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 32.0F)) / 3;
        itemWidth = width;
	}

	@Override
	protected void convert(BaseRecyclerViewHolder holder, final Object content, int position) {
		bindVideo(holder, (OneVideoContent) content, position);
	}

	protected void bindVideo(final BaseRecyclerViewHolder holder, OneVideoContent item, int position) {
		holder.setText(R.id.title, item.getName());
        // A null or empty online time hides the brief view rather than leaving text from a reused
        // cell.
        if (!TextUtils.isEmpty(item.getOnlineTime())) {
            holder.setText(R.id.brief, item.getOnlineTime());
            holder.setVisible(R.id.brief, true);
        } else {
            holder.setVisible(R.id.brief, false);
        }
        RelativeLayout vImageLayout = (RelativeLayout)holder.getView(R.id.video_img_layout);
        // Every cell's image box gets the same width, computed once in the constructor and passed
        // with 16 and 9.
        ImageLoader2.setViewSizeByRatio(vImageLayout,itemWidth,16,9);

        ImageView vImage = (ImageView)holder.getView(R.id.video_img);
		ImageLoader.getInstance().load(context, item.getPicture(),
                vImage, R.drawable.skin_default_load_failure_16_9);

		CornerMarkView vCornerView = (CornerMarkView) holder.getView(R.id.pay_status);
	}

}
