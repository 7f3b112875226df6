/*
 * Lists hot-spot videos with a title, a brief, a 16:9 screenshot and a pay corner mark. The
 * three-argument constructor computes the cover width and takes a snapshot of the cached order
 * records once. bindVideo sizes the image from that width and asks resolveCornerMark which mark to
 * show. resolveCornerMark matches the video's content service IDs against that snapshot.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.ImageLoader2;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.view.CornerMarkView;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.HotSpotVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播热点：video信息列表适配器
 */
public class HotSpotVideoAdapter extends SimpleRecyclerViewAdapter {
    //视频封面的宽度
    private int itemWidth;
    //用户的已订购记录
    private List<UserOrderRecord> orderRecords = new ArrayList<>();

    /**
     * This constructor leaves itemWidth at 0 and the order record list empty, so cover sizing and
     * VIP marks depend on the other constructor being used.
     */
    public HotSpotVideoAdapter(Context context, int resource) {
        super(context, resource);
    }

    public HotSpotVideoAdapter(Context context,int resource, ArrayList<HotSpotVideo> lives) {
        super(context, resource, lives);
        // Three covers share the screen width less 38dp; for example, a 1080px screen where 38dp
        // is 114px gives (1080 - 114) / 3 = 322px per cover.
        itemWidth = (ScreenUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 38)) / 3;
        // Records are read only here, so orders made after the adapter is built do not change its
        // corner marks; a failure while loading is printed and construction continues.
        try {
            List<UserOrderRecord> userOrderRecords = OrderRecordManager.loadCachedOrderRecords();
            if (DeviceNetworkUtils.isListNotEmpty(userOrderRecords)) {
                orderRecords.addAll(userOrderRecords);
                userOrderRecords.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object data, int position) {
        bindVideo(holder, (HotSpotVideo) data, position);
    }

    protected void bindVideo(BaseRecyclerViewHolder holder, HotSpotVideo video, int position) {
        holder.setText(R.id.title, video.getVideoName());
        holder.setText(R.id.brief, video.getDescription());
        RelativeLayout videoImgLayout = (RelativeLayout) holder.getView(R.id.video_img_layout);
        ImageLoader2.setViewSizeByRatio(videoImgLayout, itemWidth, 16, 9);
        ImageLoader.getInstance().load(context, video.getScreenShotUrl(), (ImageView) holder.getView(R.id.video_img), R.drawable.skin_default_load_failure_16_9);
        CornerMarkView payView = (CornerMarkView) holder.getView(R.id.pay_status);
        payView.setCornerMark(resolveCornerMark(video));
    }

    /**
     * Returns "" for a null video or one without content service IDs. Returns the VIP mark when
     * any non-empty ID in the semicolon-separated list equals an order record's content service
     * ID. Returns the ordinary mark otherwise, including when matching throws.
     */
    protected String resolveCornerMark(Video video) {
        String cornerMark = "";
        if (video == null) {
            return cornerMark;
        }
        if (!TextUtils.isEmpty(video.getContentServiceIDs())) {
            try {
                // For example, "a;;b" yields "a", "" and "b"; the empty entry is skipped below so
                // that it cannot match a record whose ID is also empty.
                final String[] contentServiceIds = video.getContentServiceIDs().split(";");//视频中的contentServiceID
                if (DeviceNetworkUtils.isListNotEmpty(orderRecords)) {
                    for (int i = 0; i < contentServiceIds.length; i++) {//二维遍历
                        for (int j = 0; j < orderRecords.size(); j++) {
                            //空串的contentServiceId不参与匹配
                            if (!TextUtils.isEmpty(contentServiceIds[i]) && contentServiceIds[i].equals(orderRecords.get(j).getContentServiceID())) {//已订购
                                return video.getVipCornerMark();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //未匹配到已订购记录，用普通资费角标
            cornerMark = video.getCornerMark();
        }
        return cornerMark;
    }
}
