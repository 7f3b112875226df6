/*
 * Binds Video items into rows with a screenshot, a name, an online-time label and a corner mark.
 * Order records cached at construction are copied into userOrders. getCornerLabel uses them to
 * give the VIP mark to videos with an ordered content service. bindVideo reads the image URL only
 * through getScreenShotUrl, so a subclass can override it.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.view.CornerMarkView;
import com.unicom.wotv.R;

import java.util.ArrayList;
import java.util.List;

public class VideoTimeListAdapter extends SimpleRecyclerViewAdapter {

	public VideoTimeListAdapter(Context context, int layoutId, ArrayList<Video> videoModeList) {
		super(context, layoutId, videoModeList);
        // Failures are printed and ignored, so userOrders stays empty and every video with service
        // IDs gets the ordinary mark.
        try {
            List<UserOrderRecord> orderList = OrderRecordManager.loadCachedOrderRecords();
            if (DeviceNetworkUtils.isListNotEmpty(orderList)) {
                userOrders.addAll(orderList);
                orderList.clear();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
	}

    /**
     * This initializer runs after super(...) and before the constructor's try block, so addAll
     * always has a list to fill.
     */
    private List<UserOrderRecord> userOrders = new ArrayList<>();

	@Override
	protected void convert(BaseRecyclerViewHolder holder, final Object content, int position) {
		bindVideo(holder, (Video) content, position);
	}

	protected void bindVideo(final BaseRecyclerViewHolder holder, Video item, int position) {
		final ImageView img = holder.getImageView(R.id.image_recycler_film_item);
		TextView name = holder.getTextView(R.id.image_recycler_film_item_name);
		img.setImageBitmap(null);
		name.setText("暂无数据");
		// An empty URL skips the loader and sets the white failure drawable directly; otherwise
		// the loader is called with -1.
		if (!TextUtils.isEmpty(getScreenShotUrl(item))){
			ImageLoader.getInstance().load(context, getScreenShotUrl(item),
					img, -1);
		} else {
			img.setImageResource(R.drawable.skin_default_load_failure_71_100_white);
		}

		if (!TextUtils.isEmpty(item.getVideoName())) {
			name.setText(item.getVideoName());
		}
        // A null or empty online time shows the fixed placeholder label instead, so the time view
        // is always written and never stale.
        if (TextUtils.isEmpty(item.getOnlineTime())) {
            holder.setText(R.id.image_recycler_film_item_time_tv, "更早");
        } else {
            holder.setText(R.id.image_recycler_film_item_time_tv, item.getOnlineTime());
        }

        CornerMarkView vCornerView = (CornerMarkView) holder.getView(R.id.image_recycler_pay_status_iv);
        vCornerView.setCornerMark(getCornerLabel(item));

	}

    protected String getScreenShotUrl(Video item) {
        return item.getScreenShotUrl();
    }

    // VIP corner mark when the user has ordered one of the video's content services
    protected String getCornerLabel(Video video) {
        // For example, IDs "x;y" with records only for "z" find no match and return the ordinary
        // mark, while a record for "y" returns the VIP mark. Empty parts are skipped, an empty ID
        // string gives "", and an exception in the loop also falls back to the ordinary mark.
        if (video == null) {
            return "";
        }
        if (!TextUtils.isEmpty(video.getContentServiceIDs())) {
            try {
                String[] arrays = video.getContentServiceIDs().split(";");
                if (DeviceNetworkUtils.isListNotEmpty(userOrders)) {
                    for (int i = 0; i < arrays.length; i++){
                        for (int j = 0; j < userOrders.size(); j++){
                            if (!TextUtils.isEmpty(arrays[i]) && arrays[i].equals(userOrders.get(j).getContentServiceID())){
                                return video.getVipCornerMark();
                            }
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            return video.getCornerMark();
        }
        return "";
    }
}
