package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.ImageLoader2;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.TVRecommendChannel;

import java.util.List;

/**
 * Lists recommended TV channels with a screenshot, the current show and the channel name. Each
 * poster is sized to a width computed once from the screen width in the constructor. That width
 * fits three columns after the horizontal margins are subtracted, and each bind applies it with a
 * 16:9 ratio.
 */
public class TVRecommendAdapter extends CommonAdapter {

	private int itemWidth;

	public TVRecommendAdapter(Context context, List list, int layoutId) {
		super(context, list, layoutId);
		computeItemWidth(context);
	}

	@Override
	public void convert(BaseListViewHolder viewHolder, Object item, int position) {
		bindItem(viewHolder, (TVRecommendChannel) item, position);
	}

	public void bindItem(BaseListViewHolder viewHolder, TVRecommendChannel item, int position) {
		View layout = viewHolder.getView(R.id.poster_layout);
		ImageLoader2.setViewSizeByRatio(layout, itemWidth, 16, 9);

		viewHolder.setText(R.id.current_show_tv, item.getDescription());
		viewHolder.setText(R.id.current_tv_name_tv, item.getVideoName());

		ImageLoader.getInstance().load(mContext,item.getScreenShotUrl(), (ImageView)viewHolder.getView(R.id.channel_picture_iv), R.drawable.skin_default_load_failure_16_9);
	}

	/**
	 * Subtracts 95 dp from the screen width, splits the rest in three and removes 11 dp per item.
	 * For example, on a 1080-pixel screen where 95 dp is 285 px and 11 dp is 33 px, the width is
	 * 265 - 33 = 232 px.
	 */
	private void computeItemWidth(Context context) {
		itemWidth = (int) (((ScreenUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 95.0f)) / 3) - DisplayUtils.dpToPx(context, 11.0f));
	}
}
