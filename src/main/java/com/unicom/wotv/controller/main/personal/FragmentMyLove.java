/*
 * Shows the most recent play record and up to eight saved live TV stations, and lets the user open
 * either one, browse the full lists in PersonalCenterDetailActivity, or clear them.
 * onActivityCreated builds the PlayRecordManager, VideoLauncher and TvStationCollectionDao that
 * the other methods use, then fills the screen; onResume refreshes both sections again.
 * ChannelAdapter shares the collections list by reference, so every load or clear changes that
 * list in place and then notifies the adapter. Two confirmation dialogs are built once and reused
 * by the clear buttons.
 */
package com.unicom.wotv.controller.main.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.b_2;
import com.a.a.f;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.database.DbManager;
import com.unicom.common.database.PlayRecordManager;
import com.unicom.common.model.db.PlayVideoRecord;
import com.unicom.common.model.db.TvStationCollection;
import com.unicom.common.model.db.TvStationCollectionDao;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.ChannelAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyLove extends BaseFragment implements View.OnClickListener {

    private String tag7 = FragmentMyLove.class.getSimpleName();

    @BindView(R.id.more_play_record)
    TextView morePlayRecord;

    @BindView(R.id.video_poster)
    ImageView videoPoster;

    @BindView(R.id.video_title)
    TextView videoTitle;

    @BindView(R.id.video_des)
    TextView videoDes;

    @BindView(R.id.more_alive_collection)
    TextView moreAliveCollections;

    @BindView(R.id.clear_collections)
    TextView clearCollections;

    @BindView(R.id.clear_play_record)
    TextView clearPlayRecord;


    @BindView(R.id.alive_collections_list)
    RecyclerView allCollectionsList;

    private VideoLauncher videoPlayer;
    /**
     * This list is handed to ChannelAdapter by reference in initCollectionList, so assigning a new
     * list here instead of changing this one would leave the adapter showing the old entries.
     */
    private ArrayList<TvStationCollection> collections = new ArrayList<>();
    private ChannelAdapter collectionAdapter;
    private PlayRecordManager recordManager;


    /**
     * Holds the record shown in the poster area, or null when there is none; a poster click opens
     * it only when it is non-null.
     */
    private PlayVideoRecord currentRecord;
    private b_2 clearRecordDialog, clearCollectionsDialog;
    TvStationCollectionDao collectionDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_love, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    private void initClickListeners() {
        morePlayRecord.setOnClickListener(this);
        moreAliveCollections.setOnClickListener(this);
        clearCollections.setOnClickListener(this);
        clearPlayRecord.setOnClickListener(this);
        videoPoster.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One intent is built for every click but only the two "more" cases start it, with type 7
        // for play records and 6 for live collections alongside the title extra.
        Intent intent = new Intent(getActivity(), PersonalCenterDetailActivity.class);
        switch (v.getId()) {
            case R.id.more_play_record:
                intent.putExtra("title", "播放记录");
                intent.putExtra("type", 7);
                startActivity(intent);
                break;
            case R.id.more_alive_collection:
                intent.putExtra("title", "直播收藏");
                intent.putExtra("type", 6);
                startActivity(intent);
                break;
            case R.id.clear_play_record:
                // The dialogs are assigned later in onActivityCreated, but a click can only arrive
                // after that method has returned, so they are set by the time this runs.
                clearRecordDialog.e();
                break;
            case R.id.clear_collections:
                clearCollectionsDialog.e();
                break;
            case R.id.video_poster:
                if (currentRecord != null) {
                    videoPlayer.openPlayRecord(currentRecord);
                }
                break;
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: the managers and the DAO must exist before showCurrentRecord and
        // loadCollections use them, and initCollectionList must run before loadCollections, which
        // calls notifyDataSetChanged on the adapter that initCollectionList creates.
        recordManager = new PlayRecordManager();
        videoPlayer = new VideoLauncher(getActivity());
        collectionDao = DbManager.getInstance().getDaoSession().getTvStationCollectionDao();

        initClickListeners();
        showCurrentRecord();
        initCollectionList();
        loadCollections();

        // Any button other than -1 clears the records and resets the poster area to the same empty
        // state that showCurrentRecord uses; if clearRecords throws, the reset is skipped and the
        // error is only logged.
        clearRecordDialog = new b_2("温馨提示", "确定要删除播放记录吗？", "取消", new String[]{"确定"}, null, getActivity(), b_2.b_3.Alert, new f() {
            @Override
            public void a(Object ob, int but) {
                // -1 is the cancel button
                if (but == -1) {
                    if (clearRecordDialog.f()) {
                        clearRecordDialog.g();
                    }
                } else {
                    try {
                        recordManager.clearRecords();
                        currentRecord = null;
                        videoTitle.setText("");
                        videoDes.setText("");
                        videoPoster.setImageResource(R.drawable.alive_collection_bg);
                    } catch (Exception e) {
                        LogUtils.error(tag7, e.toString());
                    }
                }
            }
        });

        clearCollectionsDialog = new b_2("温馨提示", "确定要删除直播收藏记录吗？", "取消", new String[]{"确定"}, null, getActivity(), b_2.b_3.Alert, new f() {
            @Override
            public void a(Object ob, int but) {
                // -1 is the cancel button
                if (but == -1) {
                    if (clearCollectionsDialog.f()) {
                        clearCollectionsDialog.g();
                    }
                } else {
                    try {
                        // The on-screen list is emptied before the table is deleted, so if
                        // deleteAll throws, the rows stay stored and the next loadCollections, for
                        // example in onResume, shows them again.
                        collections.clear();
                        collectionAdapter.notifyDataSetChanged();
                        collectionDao.deleteAll();
                    } catch (Exception e) {
                        LogUtils.error(tag7, e.toString());
                    }
                }
            }
        });
    }

    /**
     * This also runs right after the first onActivityCreated, so both sections load twice on first
     * display; after that it refreshes them whenever the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCollections();
        showCurrentRecord();
    }

    private void showCurrentRecord() {
        // Only the first entry of getRecordsGroupedByCid() is shown, so which record appears depends on the
        // order getRecordsGroupedByCid returns (latest played first).
        List<PlayVideoRecord> records = recordManager.getRecordsGroupedByCid();
        // A null or empty result takes the else branch, which also removes a record that was shown
        // earlier.
        if (records != null && records.size() > 0) {
            currentRecord = records.get(0);
            videoTitle.setText(currentRecord.getVideoName());
            videoDes.setText(currentRecord.getVideoDes());
            ImageLoader.getInstance().load(getActivity(), currentRecord.getVideoPoster(), videoPoster, -1);
        } else {
            currentRecord = null;
            videoTitle.setText("");
            videoDes.setText("");
            videoPoster.setImageResource(R.drawable.alive_collection_bg);
        }

    }


    private void initCollectionList() {
        collectionAdapter = new ChannelAdapter(getActivity(), R.layout.alive_collection_item, collections);
        // Four columns per row, so with the eight-item limit in loadCollections the grid has at
        // most two rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        allCollectionsList.setLayoutManager(manager);
        collectionAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the same list the adapter displays, so it stays valid only
                // while collections changes together with notifyDataSetChanged.
                videoPlayer.openTvStation(collections.get(position));
            }
        });
        allCollectionsList.setAdapter(collectionAdapter);
    }


    private void loadCollections() {
        try {
            // Clearing first keeps repeated loads (onActivityCreated and then onResume) from
            // adding duplicates.
            collections.clear();
            List<TvStationCollection> cols = collectionDao.queryBuilder().build().list();
            if (cols != null) {
                // Only the first eight rows are kept; for example, with 11 stored stations
                // subList(0, 8) keeps indices 0 to 7.
                if (cols.size() > 8) {
                    collections.addAll(cols.subList(0, 8));
                } else {
                    collections.addAll(cols);
                }
                collectionAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtils.error(tag7, e.toString());
        }
    }
}
