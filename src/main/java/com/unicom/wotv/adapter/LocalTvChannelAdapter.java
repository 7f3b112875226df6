/*
 * Shows local TV channels as RecyclerView rows with a name, a logo, a selection background and a
 * corner mark. The constructor copies the user's cached order records once. getCornerMarkText then
 * checks each channel's semicolon-separated content service IDs against those records and picks
 * the VIP corner mark on a match, or the ordinary one otherwise. Orders cached after construction
 * are not seen until a new adapter is created.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.view.CornerMarkView;
import com.unicom.wotv.R;

import java.util.ArrayList;
import java.util.List;

public class LocalTvChannelAdapter extends SimpleRecyclerViewAdapter {

    private Context context;

    /**
     * Starts empty and is filled only in the constructor. It stays empty if loading fails or
     * returns no records.
     */
    private List<UserOrderRecord> userOrderRecords = new ArrayList<UserOrderRecord>();

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, Object item, int position) {
        bindItem(viewHolder, (Video) item, position);
    }

    public LocalTvChannelAdapter(Context context, List<Video> channelList) {
        super(context, R.layout.sopcast_tv_channel_list_item, channelList);
        this.context = context;

        try {
            List<UserOrderRecord> record = OrderRecordManager.loadCachedOrderRecords();
            if (DeviceNetworkUtils.isListNotEmpty(record)) {
                userOrderRecords.addAll(record);
                // The fetched list is cleared after its contents are copied, so the adapter keeps
                // only its own copy.
                record.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void bindItem(BaseRecyclerViewHolder viewHolder, Video item, int position) {
        viewHolder.setText(R.id.local_tv_channel_name_tv, item.getVideoName());
        // Clearing the image first keeps a recycled row from showing the previous channel's logo
        // while the new one loads.
        viewHolder.setImageDrawable(R.id.local_tv_channel_icon_iv, null);
        ImageLoader.getInstance().load(context, item.getLogo(),
                (ImageView) viewHolder.getView(R.id.local_tv_channel_icon_iv), R.drawable.skin_default_load_failure_1_1);

        if (item.isSelected()) {
            viewHolder.setVisible(R.id.local_tv_channel_bg_iv, true);
        } else {
            viewHolder.setVisible(R.id.local_tv_channel_bg_iv, false);
        }

        CornerMarkView cornerMarkView = (CornerMarkView) viewHolder.getView(R.id.local_tv_channel_status_iv);
        cornerMarkView.setCornerMark(getCornerMarkText(item));
    }

    /**
     * Returns an empty string for a null video or for one with no content service IDs.
     */
    protected String getCornerMarkText(Video video) {
        String cornerMarkLable = "";
        if (video == null) {
            return cornerMarkLable;
        }

        if (!TextUtils.isEmpty(video.getContentServiceIDs())) {
            boolean isVIPContent = false;
            try {
                String[] contentServiceIDs = video.getContentServiceIDs().split(";");
                if (DeviceNetworkUtils.isListNotEmpty(userOrderRecords)) {
                    // The labelled break leaves both loops on the first match. Example: the IDs
                    // 'a;;b' with one record whose ID is 'b' skip the empty middle entry and match
                    // on 'b', which gives the VIP mark.
                    breakTag:
                    for (int i = 0; i < contentServiceIDs.length; i++) {
                        for (int j = 0; j < userOrderRecords.size(); j++) {
                            if (!TextUtils.isEmpty(contentServiceIDs[i]) && contentServiceIDs[i].equals(userOrderRecords.get(j).getContentServiceID())) {
                                isVIPContent = true;
                                break breakTag;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isVIPContent) {
                cornerMarkLable = video.getVipCornerMark();
            } else {
                cornerMarkLable = video.getCornerMark();
            }
        }
        return cornerMarkLable;
    }

}
