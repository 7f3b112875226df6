/*
 * Binds Video items into rows with a poster, a name and a corner mark. The constructor copies the
 * cached order records into userOrders once. getCornerLabel then matches each video's content
 * service IDs against those records to choose the VIP or the ordinary mark.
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

public class VideoListAdapter extends SimpleRecyclerViewAdapter {

    public VideoListAdapter(Context context, int layoutId, ArrayList<Video> videoModeList) {
        super(context, layoutId, videoModeList);
        // Any exception here is printed and swallowed, leaving userOrders empty, so no video gets
        // the VIP mark.
        try {
            List<UserOrderRecord> orderList = OrderRecordManager.loadCachedOrderRecords();
            if (DeviceNetworkUtils.isListNotEmpty(orderList)) {
                userOrders.addAll(orderList);
                orderList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Java runs this initializer right after super(...) and before the rest of the constructor
     * body, so the list exists when addAll runs even though it is declared below.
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
        // The placeholder name is replaced only when the video name is non-empty, so a reused row
        // never keeps another video's name.
        name.setText("暂无数据");

        ImageLoader.getInstance().load(context, getScreenUrl(item),
                img, R.drawable.skin_default_load_failure_71_100);

        if (!TextUtils.isEmpty(item.getVideoName())) {
            name.setText(item.getVideoName());
        }

        CornerMarkView vCornerView = (CornerMarkView) holder.getView(R.id.image_recycler_pay_status_iv);
        vCornerView.setCornerMark(getCornerLabel(item));


    }

    // VIP corner mark when the user has ordered one of the video's content services
    protected String getCornerLabel(Video video) {
        // A null video or an empty ID string gives "". Otherwise the IDs are split on ';' and each
        // non-empty part is compared with every record; the first match returns the VIP mark. For
        // example, IDs "a;;b" with a record for "b" skip the empty part and return the VIP mark.
        // No match, or an exception in the loop, returns the ordinary mark.
        if (video == null) {
            return "";
        }
        if (!TextUtils.isEmpty(video.getContentServiceIDs())) {
            try {
                String[] arrays = video.getContentServiceIDs().split(";");
                if (DeviceNetworkUtils.isListNotEmpty(userOrders)) {
                    for (int i = 0; i < arrays.length; i++) {
                        for (int j = 0; j < userOrders.size(); j++) {
                            if (!TextUtils.isEmpty(arrays[i]) && arrays[i].equals(userOrders.get(j).getContentServiceID())) {
                                return video.getVipCornerMark();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return video.getCornerMark();
        }
        return "";
    }

    protected String getScreenUrl(Video item) {
        return item.getScreenUrl();
    }

}
