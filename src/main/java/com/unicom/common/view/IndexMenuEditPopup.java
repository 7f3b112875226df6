/*
 * Lets the user sort menu entries into two four-column grids inside a popup that dims the screen,
 * then writes the result back to a JSON cache. Entries with the love flag go in the top grid and
 * the rest go in the lower grid. The constructor inflates the views, builds the window, sets up
 * both grids with drag reordering on the top one, binds taps, and fills both lists from the cached
 * menu JSON for the current login id. The edit button toggles edit mode, and only in that mode do
 * taps move entries and drags reorder them. Leaving edit mode with a listener set saves both
 * lists, reports whether the cached JSON changed, and closes the popup. Closing restores the
 * activity's opacity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.MenuAdapter;
import com.unicom.wotv.adapter.MenuEditAdapter;
import com.unicom.wotv.model.network.AllMenusData;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Listens for clicks only on the edit button. onClick ignores any other id.
 */
public class IndexMenuEditPopup implements View.OnClickListener {

    private final String tag                = IndexMenuEditPopup.class.getSimpleName();
    private PopupWindow         popupWindow;
    private View contentView;
    private ImageView           topImage;
    private RecyclerView myChannelList;
    private RecyclerView        recommendList;
    private TextView            editButton;
    private TextView            tipText;

    private Context context;
    private MenuEditAdapter topAdapter;
    private MenuAdapter otherAdapter;
    /**
     * Entries with the love flag. This list backs the top grid, is reordered by drag, and is saved
     * before the lower list.
     */
    private ArrayList<com.unicom.wotv.model.network.Menu> myChannels    = new ArrayList<>();
    /**
     * Entries without the love flag. This list backs the lower grid.
     */
    private ArrayList<com.unicom.wotv.model.network.Menu> otherChannels = new ArrayList<>();
    /**
     * The cache used by saveMenus. loadMenus creates its own JsonCacheStore instance for reading.
     */
    private JsonCacheStore cacheStore;
    private OnMenuEditListener listener;

    public IndexMenuEditPopup(Context context) {
        // The order of these calls matters. bindListeners uses both adapters, so initRecyclerViews
        // must run first. initData notifies those adapters after it fills the lists.
        if (contentView == null || popupWindow == null) {
            this.context = context;
            cacheStore = new JsonCacheStore();
            contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_bottom_layout_index_menu, null);
            editButton = contentView.findViewById(R.id.content_popup_edit_btn);
            myChannelList = contentView.findViewById(R.id.content_popup_my_channel_list);
            recommendList = contentView.findViewById(R.id.content_popup_recommend_channel_list);
            topImage = contentView.findViewById(R.id.content_popup_top_iv);
            tipText = contentView.findViewById(R.id.content_popup_text);
            initPopup();
            initRecyclerViews();
            bindListeners();
            initData();
        }
    }

    private void initPopup() {
        if (popupWindow == null) {
            LinearLayout layout = contentView.findViewById(R.id.content_popup_layout);
            // The popup is two thirds of the screen wide and the screen height minus 32dp tall. On
            // a 1080x1920 screen at density 3, that is 720 x 1824 pixels.
            int width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            int height = ScreenUtils.getScreenHeight(context) - DisplayUtils.dpToPx(context, 32f);
            popupWindow = new PopupWindow(layout, width, height);
            popupWindow.setAnimationStyle(R.style.anim_popup_opacity);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.transparent_bg));
            popupWindow.setBackgroundDrawable(dw);
            // However the window closes (outside tap, back key or a dismiss call), dismissPopup
            // runs and undoes the 0.4 alpha that show applied.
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
                    // The loop swaps neighbours one step at a time, so each entry in between
                    // shifts by one place. Moving index 1 to 3 in [A,B,C,D] gives [A,C,D,B], not
                    // [A,D,C,B].
                    if (first < end) {
                        for (int i = first; i < end; i++) {
                            Collections.swap(myChannels, i, i + 1);
                        }
                    } else {
                        for (int i = first; i > end; i--) {
                            Collections.swap(myChannels, i, i - 1);
                        }
                    }
                    // notifyItemMoved is used instead of a full refresh so the dragged cell keeps
                    // its animation.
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
        topAdapter = new MenuEditAdapter(context, R.layout.edit_recommend_top_menu_item_layout, myChannels);
        GridLayoutManager mlayoutManager = new GridLayoutManager(context, 4);
        myChannelList.setLayoutManager(mlayoutManager);
        myChannelList.setAdapter(topAdapter);
        otherAdapter = new MenuAdapter(context, R.layout.edit_recommend_other_menu_item_layout, otherChannels);
        GridLayoutManager olayoutManager = new GridLayoutManager(context, 4);
        recommendList.setLayoutManager(olayoutManager);
        recommendList.setAdapter(otherAdapter);
    }

    private void bindListeners() {
        topAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Fixed entries never leave the top grid. The love flag is cleared so that the
                // saved JSON, when loaded again, sorts this entry into the lower list.
                if (topAdapter.isEditMode() && !myChannels.get(position).getFixed()) {
                    com.unicom.wotv.model.network.Menu Menu = myChannels.get(position);
                    Menu.setLove(false);
                    otherChannels.add(Menu);
                    // The entry is appended to the other list before it is removed here. A full
                    // refresh follows because both grids changed.
                    myChannels.remove(position);
                    refreshAdapters();
                }
            }
        });

        otherAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // No fixed check applies in this direction, so any lower entry can be promoted. It
                // is appended to the end of the top grid.
                if (topAdapter.isEditMode()) {
                    com.unicom.wotv.model.network.Menu Menu = otherChannels.get(position);
                    Menu.setLove(true);
                    myChannels.add(Menu);
                    otherChannels.remove(position);
                    refreshAdapters();
                }
            }
        });
        editButton.setOnClickListener(this);
    }

    private void initData() {
        // The adapters are notified only when cached menus were found. Otherwise both grids stay
        // empty.
        if (loadMenus()) {
            refreshAdapters();
        }
    }

    private void refreshAdapters() {
        if (topAdapter != null) {
            topAdapter.notifyDataSetChanged();
        }
        if (otherAdapter != null) {
            otherAdapter.notifyDataSetChanged();
        }
    }

    private boolean loadMenus() {
        boolean initData = false;
        try {
            JsonCacheStore jsonDatabase = new JsonCacheStore();
            String url = "http://api.example:8090/video/3.0.0/start/queryMenus";
            // The key is the menu address followed by the login id, as TVMainActivity stores it.
            // saveMenus builds the same key so reads and writes meet.
            url = url + WOTVApplication.getInstance().getAccountManager().getLoginId();
            // A missing or empty cache value skips parsing, and loadMenus returns false.
            String menuJson = jsonDatabase.getCacheValue(url);
            if (!TextUtils.isEmpty(menuJson)) {
                Gson gson = new Gson();
                AllMenusData allMenusData = gson.fromJson(menuJson, AllMenusData.class);
                ArrayList<com.unicom.wotv.model.network.Menu> Menus = allMenusData.getMenus();
                // Each entry goes to one list by its love flag, and the cached order is kept
                // within each list. For example, [A loved, B, C loved] gives top [A, C] and other
                // [B].
                for (int i = 0; i < Menus.size(); i++) {
                    com.unicom.wotv.model.network.Menu channelEntity = Menus.get(i);
                    if (channelEntity.getLove()) {
                        myChannels.add(Menus.get(i));
                    } else {
                        otherChannels.add(Menus.get(i));
                    }
                }

                initData = true;
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
        return initData;
    }

    public void show(View v) {
        try {
            // The context must be an Activity. Otherwise the cast throws, the error is printed and
            // nothing is shown.
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = 0.4f;
            ((Activity) context).getWindow().setAttributes(lp);

            // 计算点击点居中所显示的位置
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // x is a quarter of the screen width. topW is the screen width minus the anchor's x
            // minus the gap between one third and one quarter of the width.
            int centerX = ScreenUtils.getScreenWidth(context) / 4;

            int topW = ScreenUtils.getScreenWidth(context) - location[0]
                    - (ScreenUtils.getScreenWidth(context) / 3 - centerX);
            RelativeLayout.LayoutParams imgLp = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
            // The arrow image gets a right margin of topW minus 1.5 times its width. With a 1080px
            // screen, anchor x 900 and image width 30, topW = 1080 - 900 - 90 = 90 and the margin
            // is 45. The width is used as a number, so the image needs a fixed pixel width.
            imgLp.setMargins(0, 0, topW - (int) (imgLp.width * 1.5), 0);
            topImage.setLayoutParams(imgLp);
            // A y of 32dp matches the 32dp taken off the height in initPopup, so the popup's
            // bottom edge meets the bottom of the screen.
            int centerY = DisplayUtils.dpToPx(context, 32f);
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

                // Saving, notifying and closing happen only when a listener is set. Without a
                // listener, edits stay in memory only and the popup stays open.
                if (!topAdapter.isEditMode()) {
                    if (listener != null) {
                        boolean menuEdited = saveMenus();
                        listener.onMenuEdited(menuEdited);
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                    editButton.setText(context.getResources().getString(R.string.edit_my_channel));
                    tipText.setVisibility(View.GONE);
                } else {
                    editButton.setText(context.getResources().getString(R.string.finish_edit_my_channel));
                    tipText.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private boolean saveMenus() {
        boolean isSave = false;
        AllMenusData allMenusData = new AllMenusData();
        // The top entries are written first, then the others, and count is the total. A reload
        // puts the entries back in the same order.
        allMenusData.getMenus().addAll(myChannels);
        allMenusData.getMenus().addAll(otherChannels);
        allMenusData.setCount(myChannels.size() + otherChannels.size());
        Gson gson = new Gson();
        String menuJson = gson.toJson(allMenusData);
        // The old JSON is read before it is overwritten. If that read fails, oldMenuJson stays
        // null and the result is false.
        String oldMenuJson = null;
        try {
            String url = "http://api.example:8090/video/3.0.0/start/queryMenus";
            url = url + WOTVApplication.getInstance().getAccountManager().getLoginId();
            oldMenuJson = cacheStore.getCacheValue(url);
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
        String url = "http://api.example:8090/video/3.0.0/start/queryMenus";
        url = url + WOTVApplication.getInstance().getAccountManager().getLoginId();
        // The new JSON is written whether or not it differs from the old value.
        cacheStore.saveCache(url, menuJson);
        // The result is true only when earlier JSON existed and differs. A reorder alone changes
        // the JSON and counts. A first save with no earlier cache reports false.
        if (!TextUtils.isEmpty(oldMenuJson) && !oldMenuJson.equals(menuJson)) {
            isSave = true;
        }
        return isSave;
    }

    public void setListener(OnMenuEditListener listener) {
        this.listener = listener;
    }

    private void dismissPopup() {

        // Restores full opacity after the 0.4 dimming in show.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(lp);

        // When this runs from onDismiss the window is no longer showing, so the dismiss call is
        // skipped.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    /**
     * Called once per save, with true when the cached menu JSON changed from its previous value.
     */
    public interface OnMenuEditListener {

        /**
         * Channel edited event.
         *
         * @param isChannelEdit true if edited.
         */
        public void onMenuEdited(boolean isChannelEdit);
    }
}
