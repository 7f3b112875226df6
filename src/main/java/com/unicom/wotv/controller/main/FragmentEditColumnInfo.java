/*
 * Shows the columns of one named menu in a horizontal list and lets the user toggle each column's
 * "love" flag. loadMenu reads the cached menu JSON, keeps the named menu's columns except "all"
 * entries, and asks the handler to refresh the list. A tap on a column flips its flag and
 * broadcasts an add or remove action. A receiver applies status updates broadcast for the current
 * menu back onto the list. Views, adapter, receiver and cache store are set up in
 * onActivityCreated, so loadMenu must run after it.
 */
package com.unicom.wotv.controller.main;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.Constants;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.ColumnMenuAdapter;
import com.unicom.wotv.adapter.ColumnMenuAdapter2;
import com.unicom.wotv.model.network.AllMenusData;
import com.unicom.wotv.model.network.Column;
import com.unicom.wotv.model.network.Menu;

import java.util.ArrayList;
import java.util.List;

public class FragmentEditColumnInfo extends BaseFragment implements View.OnClickListener {

    private HttpRequester loader;
    private JsonCacheStore netHelper;

    @BindView(R.id.ranking)
    TextView rankingTv;
    @BindView(R.id.recommend)
    TextView recommendTv;

    @BindView(R.id.recommend_menu)
    RecyclerView recommendMenu;

    @BindView(R.id.ranking_menu)
    RecyclerView rankingMenu;

    @BindView(R.id.edit_menu_view)
    FrameLayout editView;

    @BindView(R.id.recommend_menu_view)
    RelativeLayout recommendView;

    private ColumnMenuAdapter menuColumnAdapter;
    private ColumnMenuAdapter2 editMenuAdapter;

    /**
     * Backing list shared with editMenuAdapter; it is mutated in place and never replaced, so the
     * adapter keeps seeing the same instance.
     */
    private ArrayList<Column> columns = new ArrayList<>();
    private List<Column> allColumns = new ArrayList<>();
    private AllMenusData menusData;
    private boolean showRecommend = true;
    private boolean isAnimating = false;
    /**
     * Only broadcasts whose "menuName" extra equals this are applied; it is empty until loadMenu
     * sets it.
     */
    private String currentMenuName = "";
    /**
     * Message 0 refreshes the column list after loadMenu refills it; message 1 refreshes
     * menuColumnAdapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    editMenuAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    menuColumnAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private String logTag = "FragmentEditLeftMenu";

    private BroadcastReceiver columnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            Column column = (Column) intent.getSerializableExtra("column");
            String menuName = intent.getStringExtra("menuName");
            // The column extra may be absent, so it is null-checked; updates for another menu are
            // ignored.
            if (intentAction.equals(Constants.ACTION_UPDATE_COLUMN_STATUS) && column != null
                    && currentMenuName.equals(menuName)) {
                refreshColumn(column);
            }
        }
    };

    /**
     * Matches by column id, not by reference, and skips entries with an empty id. For ids ["a",
     * "", "b"] and a column with id "b", it returns 2. It returns -1 if col is null or no id
     * matches.
     */
    private int findColumnIndex(ArrayList<Column> list, Column col) {
        int index = -1;
        if (col != null) {
            try {
                String columnId = col.getColumn_id();
                for (int i = 0; i < list.size(); i++) {
                    Column c = list.get(i);
                    String id = c.getColumn_id();
                    if (!TextUtils.isEmpty(id) && id.equals(columnId)) {
                        index = i;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return index;
    }

    /**
     * Copies only the love flag from the given column onto the matching entry in columns, then
     * redraws that single row. The bounds check guards against a list changed since the index was
     * found.
     */
    private void refreshColumn(Column column) {
        int index = findColumnIndex(columns, column);
        if (index > -1 && columns.size() > index) {
            Column col = columns.get(index);
            col.setLove(column.isLove());
            editMenuAdapter.notifyItemChanged(index);
        }
    }

    private void registerColumnReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.ACTION_UPDATE_COLUMN_STATUS);
        // Registered on the activity and unregistered in onDestroy, so every updated column
        // reaches refreshColumn while the fragment lives.
        getActivity().registerReceiver(columnReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_left_menu, container, false);
        // Fills the @BindView fields from the inflated layout; they stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cache store must exist before setupMenuViews and before any loadMenu call, which
        // reads from it.
        loader = new HttpRequester<>(getActivity());
        netHelper = new JsonCacheStore();
        setupMenuViews();
    }

    private void setupMenuViews() {
        recommendTv.setOnClickListener(this);
        rankingTv.setOnClickListener(this);
        editView.setOnClickListener(this);
        registerColumnReceiver();
        editMenuAdapter = new ColumnMenuAdapter2(getActivity(), R.layout.edit_menu_item_layout, columns);
        editMenuAdapter.setOnMenuClickListener(new ColumnMenuAdapter2.OnMenuClickListener() {
            @Override
            public void onMenuClick(int position) {
                Intent intent = new Intent();
                Column col = columns.get(position);
                // Adding sends a one-based position: tapping the third item (position 2) sends 3.
                // Removing sends no position.
                if (!col.isLove()) {
                    intent.setAction(Constants.ACTION_ADD_LEFT_MENU);
                    col.setLove(true);
                    intent.putExtra("position", position + 1);
                } else {
                    intent.setAction(Constants.ACTION_REMOVE_LEFT_MENU);
                    col.setLove(false);
                }
                intent.putExtra("column", col);
                intent.putExtra("menuName", currentMenuName);
                getActivity().sendBroadcast(intent);
                // col is the list's own entry, so its flag is already toggled; this call only
                // finds its row and redraws it.
                refreshColumn(col);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendMenu.setLayoutManager(layoutManager);
        recommendMenu.setAdapter(editMenuAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 推荐菜单向上移出，排行菜单滑入
     */
    private void slideOutMenus() {
        // Moves the recommend panel up by its full height (height 300 gives translationY 0 to
        // -300) over 1000 ms. Over 800 ms the ranking list slides from one height below its place
        // up to 0.
        int dx = 0 - recommendView.getHeight();
        ObjectAnimator recommendObjectAnimator = ObjectAnimator.ofFloat(
                recommendView, "translationY", 0f, dx);
        recommendObjectAnimator.setInterpolator(new DecelerateInterpolator());
        recommendObjectAnimator.setDuration(1000);
        recommendObjectAnimator.start();

        ObjectAnimator rankingObjectAnimator = ObjectAnimator.ofFloat(
                rankingMenu, "translationY", rankingMenu.getHeight(), 0f);
        rankingObjectAnimator.setDuration(800);
        rankingObjectAnimator.start();
    }

    /**
     * 推荐菜单移回原位，排行菜单向下移出
     */
    private void slideInMenus() {
        // Reverses slideOutMenus: the recommend panel returns from minus its height to 0, and the
        // ranking list moves from 0 down by its height.
        int dx = 0 - recommendView.getHeight();
        ObjectAnimator recommendObjectAnimator = ObjectAnimator.ofFloat(
                recommendView, "translationY", dx, 0f);
        recommendObjectAnimator.setInterpolator(new AccelerateInterpolator());
        recommendObjectAnimator.setDuration(1000);
        recommendObjectAnimator.start();

        int dy = rankingMenu.getHeight();
        ObjectAnimator rankingObjectAnimator = ObjectAnimator.ofFloat(
                rankingMenu, "translationY", 0, dy);
        rankingObjectAnimator.setDuration(800);
        rankingObjectAnimator.start();
    }

    public void loadMenu(String mn) {
        currentMenuName = mn;
        // Clearing first means a failed cache read or an unknown menu name leaves the list empty
        // instead of stale.
        columns.clear();
        try {
            // The cache key is this URL with the login id appended; the menu data is parsed only
            // if a cached value exists. Otherwise menusData keeps whatever an earlier call loaded.
            String url = "http://api.example:8090/video/3.0.0/start/queryMenus" + WOTVApplication.getInstance().getAccountManager().getLoginId();
            String result = netHelper.getCacheValue(url);
            if (!TextUtils.isEmpty(result)) {
                menusData = new Gson().fromJson(result, AllMenusData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(mn)) {
            ArrayList<Column> menuCols = findMenuColumns(mn);
            if (menuCols != null && menuCols.size() > 0) {
                for (int i = 0; i < menuCols.size(); i++) {
                    // Columns flagged isAll are left out of the editable list.
                    if (!menuCols.get(i).isAll()) {
                        columns.add(menuCols.get(i));
                    }
                }
            }
        }
        // The adapter refresh is posted to the handler rather than run directly, so it runs on the
        // handler's thread.
        handler.sendEmptyMessage(0);
    }

    /**
     * 根据菜单名称获取该菜单下的栏目
     */
    private ArrayList<Column> findMenuColumns(String name) {
        // Returns the columns of the first menu whose name matches. It returns null when no menu
        // data is loaded, the menu list is missing, or no name matches.
        ArrayList<Column> cols = null;
        if (menusData != null) {
            ArrayList<Menu> list = menusData.getMenus();
            if (list != null) {
                for(int i = 0; i < list.size(); i++) {
                    if (list.get(i).getMenu_name().equals(name)) {
                        cols = list.get(i).getColumns();
                        break;
                    }
                }
            }
        }
        return cols;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(columnReceiver);
    }
}
