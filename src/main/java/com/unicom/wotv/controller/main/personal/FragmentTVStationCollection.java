/*
 * Shows the user's saved live TV stations in a swipe-to-delete list, read from the local database
 * through collectionDao, and opens a station for playback when a row is tapped. onCreateView
 * inflates and binds the views, then onActivityCreated creates the player and DAO before setupList
 * wires the adapter and calls loadCollections, so that order must be kept. A delete goes through a
 * confirmation dialog that removes the entry at selectedPosition, which canDelete sets when a row
 * is swiped, and then reloads the list. The adapter, the click listeners and the delete path all
 * share the collections list.
 */
package com.unicom.wotv.controller.main.personal;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.b_2;
import com.a.a.f;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.database.DbManager;
import com.unicom.common.model.db.TvStationCollection;
import com.unicom.common.model.db.TvStationCollectionDao;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.view.DelSlideListView.DelSlideListView;
import com.unicom.common.view.DelSlideListView.OnDeleteListener;
import com.unicom.common.view.DelSlideListView.OnSingleTapUpListener;
import com.unicom.common.view.DelSlideListView.ScrollLinerLayout;
import com.unicom.common.view.DelSlideListView.SlideMenu;
import com.unicom.wotv.R;

import java.util.ArrayList;
import java.util.List;

/**
*		描述：我的电视台收藏的直播电视台列表
*
*/
public class FragmentTVStationCollection extends BaseFragment implements DialogInterface.OnCancelListener,
        SlideMenu.OnMenuClickListener, OnDeleteListener, OnSingleTapUpListener {

    /**
     * Set in onActivityCreated and null before it, so loadCollections and the delete dialog must
     * not run earlier.
     */
    TvStationCollectionDao collectionDao;
    @BindView(R.id.collectionList)
    DelSlideListView collectionList;
    @BindView(R.id.no_collection_layout)
    RelativeLayout noDataLayout;
    @BindView(R.id.collection_delete_gesture)
    LinearLayout collectionDeleteGesture;
    @BindView(R.id.btn_know)
    ImageView btnKnow;
    /**
     * Backing list handed to the adapter; loadCollections clears and refills it in place, so the
     * adapter keeps the same reference.
     */
    private ArrayList<TvStationCollection> collections = new ArrayList<>();
    private CommonAdapter<TvStationCollection> collectionAdapter;

    private String logTag = "FragmentTvStationCollection";
    private VideoLauncher channelPlayer;
    private b_2 deleteDialog;
    /**
     * Index into collections of the last swiped row, written by canDelete and read by the confirm
     * branch of the delete dialog.
     */
    private int selectedPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tv_station_collection,
                container, false);
        // Fills the @BindView fields; setupList in onActivityCreated needs them to be non-null.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.channelPlayer = new VideoLauncher(getActivity());
        collectionDao = DbManager.getInstance()
                .getDaoSession().getTvStationCollectionDao();
        setupList();
    }

    /**
     * 初始化收藏列表
     */
    private void setupList() {
        collectionAdapter = new CommonAdapter<TvStationCollection>(getActivity(), collections,
                R.layout.tv_station_collection_item_layout) {

            @Override
            public void convert(BaseListViewHolder holder, TvStationCollection collection, int position) {//绑定收藏节目与view
                // Listeners are rebuilt on each convert call with the position at bind time, so a
                // reused row view never keeps an old row's index.
                holder.setOnClickListener(R.id.delete_collection_btn, new DeleteClickListener
                        ((ScrollLinerLayout) holder.getView(R.id.slideItemView), position));//设置点击事件
                holder.setOnClickListener(R.id.alive_layout, new PlayClickListener(position));
                holder.setText(R.id.tvStationName, collection.getChannelName());//电视台名字
                ImageLoader.getInstance().load(getActivity(), collection.getLogoUrl(),//电视台logo
                        (ImageView) holder.getView(R.id.tvStationIcon), -1);
            }

        };
        // A tap on the list item does the same as a tap on alive_layout: it opens the station at
        // the tapped index, and any failure is only logged.
        collectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {//设置点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    channelPlayer.openTvStation(collections.get(position));
                } catch (Exception e) {
                    LogUtils.log(logTag, e.toString());
                }
            }
        });
        collectionList.setAdapter(collectionAdapter);
        collectionList.setDeleteListioner(this);
        collectionList.setSingleTapUpListenner(this);
        loadCollections();

        //点击“知道了”后隐藏删除手势提示
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionDeleteGesture.setVisibility(View.GONE);
                // Saves the value "0" in the data manager once the user dismisses the
                // delete-gesture hint.
                WOTVApplication.getInstance().getDataManager().setCollectionDeleteFirst("0");
            }
        });

    }

    /**
     * Re-reads every row from the DAO with an unfiltered query. On a non-empty result it refreshes
     * the adapter; on a null or empty one it hides the list and shows noDataLayout. Any exception
     * is logged and swallowed.
     */
    private void loadCollections() {
        try {
            // Clearing first means a failed query leaves no stale rows in the list.
            collections.clear();
            List<TvStationCollection> list = collectionDao.queryBuilder().build()
                    .list();
            if (list != null && list.size() > 0) {
                collections.addAll(list);
                collectionAdapter.notifyDataSetChanged();
            } else {
                collectionList.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtils.log(logTag, e.toString());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }


    @Override
    public void onSlideBack() {

    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public boolean canDelete(int position) {//收藏项被滑动后调用的函数
        // The position passed in counts from the first visible row, so adding
        // getFirstVisiblePosition gives the index into collections; e.g. swiping the third visible
        // row (2) while row 10 is at the top gives 12. Returning true lets every row be swiped.
        selectedPosition = collectionList.getFirstVisiblePosition() + position;
        return true;
    }

    @Override
    public void onDelete(int position) {

    }


    @Override
    public void onSingleTapUp() {

    }

    /**
     * Opens the station at the position captured when the row was bound; errors are only logged.
     */
    private class PlayClickListener implements View.OnClickListener {
        int position = 0;

        public PlayClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            try {
                channelPlayer.openTvStation(collections.get(position));
            } catch (Exception e) {
                LogUtils.log(logTag, e.toString());
            }
        }
    }

    /**
     * Handles a row's delete button by closing the slid row and asking for confirmation before the
     * entry is removed.
     */
    private class DeleteClickListener implements View.OnClickListener {

        ScrollLinerLayout slideItemView;
        int position;

        public DeleteClickListener(ScrollLinerLayout slideItemView, int position) {
            this.slideItemView = slideItemView;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Scrolls the row back to page 0 and closes any opened item before the dialog is
            // shown.
            slideItemView.scrollToPage(0);
            collectionList.closeOpenedItem();
            // The dialog is built only once and kept in deleteDialog; later clicks reuse the same
            // instance.
            if (deleteDialog == null) {
                deleteDialog = new b_2("温馨提示", "确定删除直播收藏吗？", "取消",
                        new String[]{"确定"}, null, getActivity(), b_2.b_3.Alert
                        , new f() {
                    @Override
                    public void a(Object alertView, int position) {
                        // -1 为取消按钮
                        if (position == -1) {
                            if (deleteDialog.f()) {
                                deleteDialog.g();
                            }
                        } else {
                            try {
                                LogUtils.log(logTag, "所在位子：" + selectedPosition);
                                // Deletes the entry at selectedPosition, set by canDelete during
                                // the swipe; an out-of-range index throws, and that is only
                                // logged.
                                collectionDao.delete(collections.get(selectedPosition));
                            } catch (Exception e) {
                                LogUtils.log(logTag, e.toString());
                            }
                            // Reloads whether or not the delete succeeded, so the list mirrors the
                            // database.
                            loadCollections();
                        }
                    }
                });
            }
            if (!deleteDialog.f()) {
                deleteDialog.e();
            }
        }
    }
}
