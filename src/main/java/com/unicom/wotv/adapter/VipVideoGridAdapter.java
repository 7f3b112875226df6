/*
 * Binds Video items into grid cells with a title, a description, a sized image box and a corner
 * mark. The constructor computes itemWidth and copies the cached order records into userOrders. On
 * each bind, getCornerLabel checks the video's content service IDs against those records to choose
 * the VIP or the ordinary mark.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.ImageLoader2;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.view.CornerMarkView;
import com.unicom.wotv.R;

import java.util.ArrayList;
import java.util.List;

public class VipVideoGridAdapter extends SimpleRecyclerViewAdapter {

    private int itemWidth;

    public VipVideoGridAdapter(Context context, int layoutId, List videoModeList) {
        super(context, layoutId, videoModeList);
        // Screen width minus 38dp, split three ways and truncated. For example, a 1080px screen at
        // density 3 gives (1080 - 114) / 3 = 322.
        itemWidth = (ScreenUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 38.0F)) / 3;
        // A failure is printed and swallowed, leaving userOrders empty, so no cell gets the VIP
        // mark.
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
     * Filled only in the constructor; the initializer has already run after super(...) by then.
     */
    private List<UserOrderRecord> userOrders = new ArrayList<>();

    @Override
    protected void convert(BaseRecyclerViewHolder holder, final Object content, int position) {
        bindVideo(holder, (Video) content, position);
    }

    protected void bindVideo(final BaseRecyclerViewHolder holder, Video video, int position) {
        holder.setText(R.id.title, video.getVideoName());
        holder.setText(R.id.brief, video.getDescription());
        RelativeLayout vImageLayout = (RelativeLayout)holder.getView(R.id.video_img_layout);
        ImageLoader2.setViewSizeByRatio(vImageLayout,itemWidth,16,9);

        ImageView vImage = (ImageView)holder.getView(R.id.video_img);
        ImageLoader.getInstance().load(context, video.getScreenShotUrl(),
                vImage, R.drawable.skin_default_load_failure_16_9);

        CornerMarkView vCornerView = (CornerMarkView) holder.getView(R.id.pay_status);
        // The label is recomputed on every bind from the records copied at construction, so orders
        // cached later are not reflected in this adapter.
        vCornerView.setCornerMark(getCornerLabel(video));

    }

    // VIP corner mark when the user has ordered one of the video's content services
    protected String getCornerLabel(Video video) {
        // For example, IDs "a;b;" split into "a" and "b", because String.split drops trailing
        // empty strings. A record for "a" returns the VIP mark at the first hit. With no match the
        // ordinary mark is returned, and an empty ID string or null video gives "".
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
