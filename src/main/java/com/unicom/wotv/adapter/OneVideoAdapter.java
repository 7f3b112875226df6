/*
 * Fills a poster tile from a OneVideoContent. convert casts the item and calls bindVideo, which
 * sizes the poster layout, sets the name, loads or substitutes the picture, and shows or hides a
 * pay badge. bindVideo reads the picture URL only through getPictureUrl, so a subclass can bind a
 * different image by overriding that one method.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.ImageLoader2;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.OneVideoContent;

import java.util.List;

public class OneVideoAdapter extends SimpleRecyclerViewAdapter {

	public OneVideoAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	public OneVideoAdapter(Context context, int layoutId, List videoModeList) {
		super(context, layoutId, videoModeList);
	}

	@Override
	protected void convert(BaseRecyclerViewHolder holder, final Object content, int position) {
		bindVideo(holder, (OneVideoContent) content, position);
	}

	protected void bindVideo(final BaseRecyclerViewHolder holder, OneVideoContent item, int position) {
		View itemLayout = holder.getView(R.id.poster_layout);
		ImageLoader2.setViewSizeByRatio(itemLayout, 300, 16, 9);
		final TextView appendText = (TextView) holder.getView(R.id.append_text);
		final ImageView img = holder.getImageView(R.id.image_recycler_film_item);
		TextView name = holder.getTextView(R.id.image_recycler_film_item_name);
		appendText.setVisibility(View.GONE);
		name.setText(item.getName());
		// The bitmap is cleared first so a reused holder does not keep the previous row's picture.
		img.setImageBitmap(null);
		if (!TextUtils.isEmpty(getPictureUrl(item))){
			ImageLoader.getInstance().load(context, getPictureUrl(item),
					img, -1);
		} else {
			img.setImageResource(R.drawable.skin_default_load_failure_71_100_white);
		}

		// The badge shows only when needStatus is "1". Then payStatus "0" selects
		// icon_pay_type_need, and any other value, null included, selects icon_pay_type_has. Any
		// other needStatus hides the badge, so a reused row never shows a stale one.
		if ("1".equals(item.getNeedStatus())) {
			holder.setVisible(R.id.image_recycler_pay_status_iv, true);
			if ("0".equals(item.getPayStatus())) {
				holder.setImageResource(R.id.image_recycler_pay_status_iv,
						R.drawable.icon_pay_type_need);
			} else {
				holder.setImageResource(R.id.image_recycler_pay_status_iv,
						R.drawable.icon_pay_type_has);
			}
		} else {
			holder.setVisible(R.id.image_recycler_pay_status_iv, false);
		}
	}

	protected String getPictureUrl(OneVideoContent item) {
		return item.getPicture();
	}
}
