/*
 * Lets the user move channels between a "mine" grid and a "recommended" grid inside a popup that
 * dims the screen. Each list has its own JSON cache entry. The constructor inflates the views,
 * builds the window, sets up two four-column grids with drag reordering on the top one, binds
 * taps, and loads each list from its cache entry. The edit button toggles edit mode, and only in
 * that mode do taps move channels and drags reorder them. Leaving edit mode with a listener set
 * writes both lists, passes the result and the top list to the listener, and closes the popup.
 * Closing restores the activity's opacity.
 */
package com.unicom.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.ChannelEditAdapter;
import com.unicom.wotv.adapter.RecommendChannelAdapter;
import com.unicom.wotv.model.network.RecommendRightChannelItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listens for clicks only on the edit button. onClick ignores any other id.
 */
public class RecommendEditPopup implements View.OnClickListener {

    private final String tag = RecommendEditPopup.class.getSimpleName();
    private PopupWindow         popupWindow;
    private View contentView;
    private ImageView           topImage;
    private RecyclerView myChannelList;
    private RecyclerView        recommendList;
    private TextView            editButton;

    private Context context;
    private ChannelEditAdapter topAdapter;
    private RecommendChannelAdapter otherAdapter;
    /**
     * Backs the top grid. Drags reorder it and it is handed to the listener after a save.
     */
    private ArrayList<RecommendRightChannelItem> topChannels    = new ArrayList<>();
    /**
     * Backs the lower grid. Channels removed from the top grid are appended here.
     */
    private ArrayList<RecommendRightChannelItem> otherChannels = new ArrayList<>();
    /**
     * The cache store used both to read and to write the two channel lists.
     */
    private JsonCacheStore network;
    private OnChannelEditListener listener;

    public RecommendEditPopup(Context context) {
        // Both fields start null in a new object, so this block always runs. bindListeners needs
        // the adapters from initRecyclerViews, and loadChannels notifies those adapters, so the
        // order of these calls matters.
        if (contentView == null || popupWindow == null) {
            this.context = context;
            network = new JsonCacheStore();
            contentView = LayoutInflater.from(context).inflate(R.layout.recommend_edit_menu_popup_window, null);
            editButton = contentView.findViewById(R.id.content_popup_edit_btn);
            myChannelList = contentView.findViewById(R.id.content_popup_my_channel_list);
            recommendList = contentView.findViewById(R.id.content_popup_recommend_channel_list);
            topImage = contentView.findViewById(R.id.content_popup_top_iv);
            initPopup();
            initRecyclerViews();
            bindListeners();
            initData();
        }
    }

    private void initPopup() {
        if (popupWindow == null) {
            LinearLayout layout = contentView.findViewById(R.id.content_popup_layout);
            // The popup is three fifths of the screen wide and the screen height minus 84dp tall.
            // On a 1080x1920 screen at density 3, that is 648 x 1668 pixels.
            int width = ScreenUtils.getScreenWidth(context)*3/5;
            int height = ScreenUtils.getScreenHeight(context) - DisplayUtils.dpToPx(context, 84f);
            popupWindow = new PopupWindow(layout,
                                          width, height);
            popupWindow.setAnimationStyle(R.style.anim_popup_opacity);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.transparent_bg));
            popupWindow.setBackgroundDrawable(dw);
            // dismissPopup runs on every close so the 0.4 alpha applied in show is always undone.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override public void onDismiss() {
                    dismissPopup();
                }
            });
        }
    }

    private void initRecyclerViews() {
        // Dragging is allowed in all four directions because the grid has rows and columns. A
        // swipe flag of 0 turns swiping off.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP
                                                                                       | ItemTouchHelper.DOWN
                                                                                       | ItemTouchHelper.LEFT
                                                                                       | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                boolean result = false;
                // Outside edit mode the move is refused, so the list order cannot change.
                if (topAdapter.isEditMode()) {
                    int first = viewHolder.getAdapterPosition();
                    int end = target.getAdapterPosition();
                    // Adjacent swaps carry the dragged channel one step at a time. Moving index 0
                    // to 2 in [A,B,C] gives [B,C,A].
                    if (first < end) {
                        for (int i = first; i < end; i++) {
                            Collections.swap(topChannels, i, i + 1);
                        }
                    } else {
                        for (int i = first; i > end; i--) {
                            Collections.swap(topChannels, i, i - 1);
                        }
                    }
                    topAdapter.notifyItemMoved(first, end);
                    result = true;
                }
                return result;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        };
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(myChannelList);
        topAdapter = new ChannelEditAdapter(context, R.layout.edit_recommend_top_menu_item_layout, topChannels);
        GridLayoutManager mlayoutManager = new GridLayoutManager(context, 4);
        myChannelList.setLayoutManager(mlayoutManager);
        myChannelList.setAdapter(topAdapter);
        otherAdapter = new RecommendChannelAdapter(context, R.layout.edit_recommend_other_menu_item_layout, otherChannels);

        GridLayoutManager olayoutManager = new GridLayoutManager(context, 4);
        recommendList.setLayoutManager(olayoutManager);
        recommendList.setAdapter(otherAdapter);
    }

    private void bindListeners() {
        topAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A channel whose id is "0" can never be removed from the top grid. Any other
                // channel moves to the end of the lower list.
                if(topAdapter.isEditMode() && !"0".equals(topChannels.get(position).getChannelId())){
                    RecommendRightChannelItem channelEntity = topChannels.get(position);
                    otherChannels.add(channelEntity);
                    topChannels.remove(position);
                    refreshAdapters();
                }
            }
        });

        otherAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any recommended channel can be added, and it goes to the end of the top list.
                if(topAdapter.isEditMode()) {
                    RecommendRightChannelItem channelEntity = otherChannels.get(position);
                    topChannels.add(channelEntity);
                    otherChannels.remove(position);
                    refreshAdapters();
                }
            }
        });
        editButton.setOnClickListener(this);
    }

    private void initData() {
        loadChannels();
    }

    private void refreshAdapters() {
        if(topAdapter != null) {
            topAdapter.notifyDataSetChanged();
        }
        if(otherAdapter != null) {
            otherAdapter.notifyDataSetChanged();
        }
    }
    private void loadChannels() {
        try {
            String topUrl = "http://tv.17wo.cn:8090/wovideo/1.2.0/queryPersonalCardsuserMenu";
            String channelJson = network.getCacheValue(topUrl);
            // An empty or missing value for the top list leaves it untouched. The recommended list
            // is still read below.
            if(!TextUtils.isEmpty(channelJson)) {
                Type type = new TypeToken<ArrayList<RecommendRightChannelItem>>(){}.getType();
                List<RecommendRightChannelItem> topLevelChannelList = new Gson().fromJson(channelJson, type);
                // Only a non-empty parsed list is added, so a JSON null or an empty array adds
                // nothing.
                if(DeviceNetworkUtils.isListNotEmpty(topLevelChannelList)) {
                   topChannels.addAll(topLevelChannelList);
                }
                if(topAdapter != null) {
                    topAdapter.notifyDataSetChanged();
                }
            }
            String otherUrl = "http://tv.17wo.cn:8090/wovideo/1.2.0/queryPersonalCardsrecommend";
            String otherChannelJson = network.getCacheValue(otherUrl);
            if(!TextUtils.isEmpty(otherChannelJson)) {
                Type type = new TypeToken<ArrayList<RecommendRightChannelItem>>(){}.getType();
                List<RecommendRightChannelItem> otherList = new Gson().fromJson(otherChannelJson, type);
                if(DeviceNetworkUtils.isListNotEmpty(otherList)) {
                    otherChannels.addAll(otherList);
                }
               if(otherAdapter != null) {
                   otherAdapter.notifyDataSetChanged();
               }
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
    }
    public void show(View v) {
        try {
            // The context must be an Activity. Otherwise the cast throws, the error is printed and
            // nothing is shown.
            WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
            lp.alpha = 0.4f;
            ((Activity)context).getWindow().setAttributes(lp);

            // 计算点击点居中所显示的位置
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // An x of two fifths of the width plus a width of three fifths puts the popup's right
            // edge at the screen's right edge: 432 + 648 = 1080 on a 1080px screen.
            int centerX= ScreenUtils.getScreenWidth(context)*2/5;
            // A y of 80dp plus the height of the screen minus 84dp leaves the bottom edge 4dp
            // above the bottom of the screen.
            int centerY = DisplayUtils.dpToPx(context,80f);
            popupWindow.showAtLocation(v ,
                                       Gravity.NO_GRAVITY ,
                                       centerX ,
                                       centerY);
            popupWindow.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_popup_edit_btn:
                topAdapter.setEditMode(!topAdapter.isEditMode());
                topAdapter.notifyDataSetChanged();

                if(!topAdapter.isEditMode()) {
                    // Saving, notifying and closing happen only when a listener is set. Without a
                    // listener, edits stay in memory and the popup stays open.
                    if(listener != null) {
                        boolean channelsEdited = saveChannels();
                        // The listener receives the same list object that backs the top grid.
                        listener.onChannelsEdited(channelsEdited, topChannels);
                        if(popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                    editButton.setText(context.getResources().getString(R.string.edit_my_channel));
                } else {
                    editButton.setText(context.getResources().getString(R.string.finish_edit_my_channel));
                }
                break;
        }
    }


    private boolean saveChannels() {
        boolean isSave = false;
        try {
            // If this read or the comparison throws, nothing is written and false is returned.
            String oldChannels = network.getCacheValue("http://tv.17wo.cn:8090/wovideo/1.2.0/queryPersonalCardsuserMenu");
            if(!oldChannels.equals(topChannels)){
                String url = "http://tv.17wo.cn:8090/wovideo/1.2.0/queryPersonalCardsuserMenu";
                String channelJson = new Gson().toJson(topChannels);
                // Each list is written to its own entry, the same two entries that loadChannels
                // reads.
                network.saveCache(url, channelJson);
                url = "http://tv.17wo.cn:8090/wovideo/1.2.0/queryPersonalCardsrecommend";
                String otherChannelsJson = new Gson().toJson(otherChannels);
                network.saveCache(url, otherChannelsJson);
                isSave = true;
            }
        } catch (Exception e) {
           CrashHandler.getInstance().logException(tag, e);
        }
        return isSave;
    }


    public void setListener(OnChannelEditListener listener) {
        this.listener = listener;
    }

    private void dismissPopup() {

        // Restores full opacity after the dimming in show.
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity)context).getWindow().setAttributes(lp);

        // When this is reached from onDismiss the window has already closed, so no second dismiss
        // happens.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Called once per save with the save result and the current top list.
     */
    public interface OnChannelEditListener {

        /**
         * Channel edited event.
         *
         * @param isChannelEdit true if edited.
         */
        public void onChannelsEdited(boolean isChannelEdit, List<RecommendRightChannelItem> channelEntityList);
    }
}
