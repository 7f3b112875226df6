/*
 * Binds hot-spot videos into grid cells with a poster, a name and a corner mark. The user's cached
 * order records are copied once at construction. getCornerMarkText compares each video's
 * semicolon-separated service ids with those records to choose the VIP mark over the normal one.
 * updateItemSize computes cell sizes from the screen width, and bindVideo applies them only once
 * they are non-zero.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.view.CornerMarkView;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.HotSpotVideo;

import java.util.ArrayList;
import java.util.List;

public class HotVideoAdapter extends SimpleRecyclerViewAdapter {

    private List<UserOrderRecord> userOrders;// 用户包月视频
    private Context context;
    private int itemWidth = 0,itemHeight = 0;

    public HotVideoAdapter(Context context, int resId, ArrayList<HotSpotVideo> list) {
        super(context, resId, list);
        this.context = context;
        // Starts empty, so getCornerMarkText can check the list even when loading fails or returns
        // nothing.
        userOrders = new ArrayList<>();
        try {
            List<UserOrderRecord> orderRecords = OrderRecordManager.loadCachedOrderRecords();
            if(DeviceNetworkUtils.isListNotEmpty(orderRecords)){
                this.userOrders.addAll(orderRecords);//用户包月视频
                orderRecords.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object item, int position) {
        bindVideo(holder, (HotSpotVideo) item, position);
    }

    protected void bindVideo(BaseRecyclerViewHolder holder, HotSpotVideo video, int position) {
        ImageView imageView = holder.getImageView(R.id.image_recycler_film_item);
        TextView textView = holder.getTextView(R.id.image_recycler_film_item_name);

        // Until updateItemSize runs, both sizes are 0 and the layout's own width and height are
        // kept.
        if (itemWidth != 0) {
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.width = itemWidth;
            textView.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
            layoutParams2.height = itemHeight;
            imageView.setLayoutParams(layoutParams2);
        }

        // Reset first because holders are reused; otherwise a recycled cell would keep the
        // previous video's poster and name, and "暂无数据" stays when the video has no name.
        imageView.setImageBitmap(null);
        textView.setText("暂无数据");

        // An empty screen URL shows the failure image directly instead of starting a load.
        if (!TextUtils.isEmpty(getPosterUrl(video))) {
            ImageLoader.getInstance().load(context, getPosterUrl(video), imageView, R.drawable.skin_default_load_failure_16_9);
        } else {
            imageView.setImageResource(R.drawable.skin_default_load_failure_16_9);
        }

        if (!TextUtils.isEmpty(video.getVideoName())) {
            textView.setText(video.getVideoName());
        }

        CornerMarkView paystatusIv = (CornerMarkView) holder.getView(R.id.image_recycler_pay_status_iv);
        paystatusIv.setCornerMark(getCornerMarkText(video));


    }

    /**
     * Returns "" for a null video or an empty service id string, and the VIP mark when any
     * non-empty id equals a content service id in userOrders. Otherwise it returns the normal
     * corner mark; for example, ids "a;b" with an order for b give the VIP mark.
     */
    protected String getCornerMarkText(Video detail) {
        String cornerMarkText = "";

        if (detail != null && !TextUtils.isEmpty(detail.getContentServiceIDs())) {
            // 有包月产品
            try {
                String[] serviceIds = detail.getContentServiceIDs().split(";");
                if(DeviceNetworkUtils.isListNotEmpty(userOrders)){
                    // 遍历当前视频的包月产品id列表，如果包含用户已开通的包月产品的id，则添加会员角标，否则不添加
                    for (int i = 0; i < serviceIds.length; i++) {
                        for (int j = 0; j < userOrders.size(); j++) {
                            if ((!TextUtils.isEmpty(serviceIds[i])) && serviceIds[i].equals(userOrders.get(j).getContentServiceID())) {
                                cornerMarkText = detail.getVipCornerMark();
                                return cornerMarkText;
                            }
                        }
                    }
                }
            }catch (Exception e){
                // A failure during matching falls through to the normal corner mark below.
                e.printStackTrace();
            }

            cornerMarkText = detail.getCornerMark();
        }

        return cornerMarkText;
    }

    /**
     * Protected so a subclass can supply a different poster; here it is the screen URL.
     */
    protected String getPosterUrl(Video video) {
        return video.getScreenUrl();
    }

    /**
     * 更新item宽高(适配设备)
     */
    public void updateItemSize() {
        // Three cells per screen width, each less 5dp, with height at 8:13. For example, 1080px at
        // density 3 gives 360-15=345 wide and 345*8/13=212 high after integer division; this takes
        // effect on the next bind.
        itemWidth = ScreenUtils.getScreenWidth(context) / 3 - DisplayUtils.dpToPx(context, 5.0F);
        itemHeight = itemWidth * 8 / 13;
        LogUtils.log("test", "hotVideoW=" + itemWidth + "hotVideoH=" + itemHeight);
    }

}
