/*
 * Tells the multi-type list adapter which row type and layout each video item uses; the row type
 * is simply the type stored on the item.
 */
package com.unicom.wotvvertical.ui.index.videolist;

import com.unicom.common.base.recyclerview.MultiRecyclerViewAdapter;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;
import com.unicom.wotvvertical.model.VideoItem;

/**
 * 视频列表条目type定义
 */

public class VideoItemTypeSupport implements MultiRecyclerViewAdapter.MultiItemTypeSupport {

    private final String TAG = VideoItemTypeSupport.class.getSimpleName();

    //其他
    public static final int VIEW_TYPE_TOP_EMPTY = 2;
    public static final int VIEW_TYPE_SEARCH = 3;
    //视频
    public static final int VIEW_TYPE_FOUR_V = 4;
    public static final int VIEW_TYPE_CENTER_POSTER = 5;


    /**
     * Casts the row data to VideoItem, so any other object type fails with a ClassCastException.
     */
    @Override
    public int getItemViewType(int position, Object data) {
        return resolveViewType(position, (VideoItem) data);
    }

    @Override
    public int getLayoutId(int viewType) {
        // The top-empty layout doubles as the fallback: VIEW_TYPE_TOP_EMPTY and any unlisted
        // value, such as 7, both end up here.
        int layoutId = R.layout.list_item_video_list_top_empty;
        switch (viewType) {
            case VIEW_TYPE_SEARCH:
                layoutId = R.layout.list_item_video_list_search;
                break;
            //video
            case VIEW_TYPE_FOUR_V:
                layoutId = R.layout.list_item_video_list_four_v;
                break;
            case VIEW_TYPE_CENTER_POSTER:
                layoutId = R.layout.list_item_video_list_center_poster;
                break;
            default:
                break;
        }
        return layoutId;
    }

    /**
     * The item's type is returned unchanged, so items need one of the four constants above to get
     * a matching layout; a null entity fails at the log call.
     */
    public int resolveViewType(int position, VideoItem entity) {
        LogUtils.debug(TAG, "getItemViewType（）-状态：" + entity.getType());
        return entity.getType();
    }
}
