/*
 * Shows saved play records in a three-column grid, paged in six at a time from a local store, and
 * lets a long press switch into an edit mode. In edit mode, tapping a record asks to delete it,
 * and the button bar offers a clear-all action. loadRecords reads every record into allRecords
 * once, and displayedRecords is kept as a leading slice of it that the adapter renders; each
 * change to that slice is followed by a notify call on the adapter. The two b_2 callbacks do the
 * deleting, removing entries from both lists and from the store so the slice stays a prefix.
 */
package com.unicom.wotv.controller.main.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.b_2;
import com.a.a.f;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.database.PlayRecordManager;
import com.unicom.common.model.db.PlayVideoRecord;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.VideoRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentCenterPlayRecordV2 extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.play_record_list)
    RecyclerView playVideoRecordList;
    /**
     * Built in initRecordList over displayedRecords; its three listeners route every tap through
     * the editMode check.
     */
    private VideoRecordAdapter recordAdapter;

    private VideoLauncher videoPlayHelper;
    private PlayRecordManager playRecordDao;

    /**
     * Leading slice of allRecords that the grid renders; it grows by up to PAGE_SIZE on load-more
     * and is refilled from the front after a delete empties it.
     */
    private ArrayList<PlayVideoRecord> displayedRecords = new ArrayList<>();
    /**
     * Every record from getRecordsGroupedByCid, read once in loadRecords; paging copies from here,
     * and deletions remove from here too so later pages do not bring deleted rows back.
     */
    private ArrayList<PlayVideoRecord> allRecords = new ArrayList<>();

    private Animation inAnimation;
    private Animation outAnimation;
    /**
     * Set true by a long press and false in exitEditMode; while true, a tap picks a record for
     * deletion instead of playing it.
     */
    private boolean editMode = false;

    private b_2 deleteRecordDialog;
    private b_2 clearAllDialog;
    /**
     * Record picked by the last edit-mode tap; the deleteRecordDialog callback removes this one,
     * so it is set before that b_2 is raised.
     */
    private PlayVideoRecord selectedRecord;
    /**
     * Six records fill two rows of the three-column grid; used for the first page, each load-more
     * step and the refill after a delete.
     */
    private static final int PAGE_SIZE = 6;

    @BindView(R.id.video_data_errer_default_layout)
    LinearLayout noData;

    @BindView(R.id.op_btn_layout)
    LinearLayout opBtnLayout;
    @BindView(R.id.delete_btn)
    TextView deleteBtn;
    @BindView(R.id.choose_all_btn)
    TextView chooseAllBtn;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;

    @BindView(R.id.refresh_layout)
    MaterialRefreshLayout refreshLayout;

    private String logTag = "PlayVideoRecordFragmentV2";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_play_video_record_fragment_v2, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The launcher and store must exist before the listeners and loadRecords use them, and
        // initRecordList runs before loadRecords because loading calls notifyDataSetChanged on the
        // adapter it creates.
        videoPlayHelper = new VideoLauncher(getActivity());
        playRecordDao = new PlayRecordManager();
        initRecordList();
        initListeners();
        loadRecords();
        inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
        outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out);

        // Callback for one record: index -1 takes the first branch, and any other index deletes
        // selectedRecord from both lists and the store.
        deleteRecordDialog = new b_2("温馨提示", "确定要删除所有播放记录吗？", "取消", new String[]{"确定"}, null, getActivity(), b_2.b_3.Alert, new f() {
            @Override
            public void a(Object sender, int clickIndex) {
                switch (clickIndex) {
                    case -1:
                        if (clearAllDialog.f()) {
                            clearAllDialog.g();
                        }
                        break;
                    default:
                        try {
                            // Removing the same record from both lists keeps displayedRecords a
                            // prefix of allRecords, so the load-more arithmetic still points at
                            // the next unseen record.
                            displayedRecords.remove(selectedRecord);
                            allRecords.remove(selectedRecord);
                            playRecordDao.deleteRecord(selectedRecord);
                            recordAdapter.notifyDataSetChanged();
                            // Once the last visible record is gone, show the next page, or the
                            // empty view if no records remain.
                            if (displayedRecords.size() == 0) {
                                if (allRecords.size() == 0) {
                                    noData.setVisibility(View.VISIBLE);
                                } else {
                                    // Example: with 7 records and 6 shown, deleting all six shown
                                    // leaves allRecords holding 1, so subList(0, min(6, 1)) puts
                                    // that record back on screen.
                                    displayedRecords.addAll(allRecords.subList(0, Math.min(PAGE_SIZE, allRecords.size())));
                                    recordAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception err) {
                            // Any exception from the lists, the store or the adapter is only
                            // logged, leaving the lists as far as the steps got.
                            LogUtils.error(logTag, err.toString());
                        }
                }
            }
        });

        // Callback for clearing everything: any index other than -1 empties both lists and the
        // store and shows the empty view.
        clearAllDialog = new b_2("温馨提示", "确定要删除所有直播记录吗？", "取消", new String[]{"确定"}, null, getActivity(), b_2.b_3.Alert, new f() {
            @Override
            public void a(Object sender, int clickIndex) {
                switch (clickIndex) {
                    case -1:
                        if (clearAllDialog.f()) {
                            clearAllDialog.g();
                        }
                        break;
                    default:
                        try {
                            displayedRecords.clear();
                            allRecords.clear();
                            playRecordDao.clearRecords();
                            recordAdapter.notifyDataSetChanged();
                            noData.setVisibility(View.VISIBLE);
                        } catch (Exception err) {
                            LogUtils.error(logTag, err.toString());
                        }
                }
                // Runs after both branches, so index -1 also hides the button bar and ends edit
                // mode.
                exitEditMode();
            }
        });
    }

    /**
     * 初始化播放记录列表
     */
    private void initRecordList() {
        recordAdapter = new VideoRecordAdapter(getActivity(), R.layout.video_record_item_layout, displayedRecords);
        // Three columns, so a PAGE_SIZE of 6 makes two full rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        playVideoRecordList.setLayoutManager(manager);
        recordAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                if (!editMode) {
                    // position indexes displayedRecords, the list the adapter was built over.
                    videoPlayHelper.openPlayRecord(displayedRecords.get(position));
                } else {
                    selectedRecord = displayedRecords.get(position);
                    deleteRecordDialog.e();
                }
            }
        });
        // Same branching as the item listener, but the adapter hands over the record itself
        // instead of a position.
        recordAdapter.setClickListener(new VideoRecordAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(PlayVideoRecord playVideoRecord) {
                if (!editMode) {
                    videoPlayHelper.openPlayRecord(playVideoRecord);
                } else {
                    selectedRecord = playVideoRecord;
                    deleteRecordDialog.e();
                }
            }
        });

        recordAdapter.setLongClickListener(new VideoRecordAdapter.OnVideoLongClickListener() {
            @Override
            public void onVideoLongClick(PlayVideoRecord playVideoRecord) {
                // A long press only enters edit mode; leaving it goes through exitEditMode, from
                // the cancel button or the clear-all callback.
                editMode = true;
                recordAdapter.setSelectable(editMode);
                /*弹出编辑按钮*/
                if (opBtnLayout.getVisibility() == View.GONE) {
                    opBtnLayout.startAnimation(inAnimation);
                    opBtnLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        playVideoRecordList.setAdapter(recordAdapter);
    }

    /**
     * 初始化事件监听
     */
    private void initListeners() {
        deleteBtn.setOnClickListener(this);
        chooseAllBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // Pull-down refresh finishes at once without touching the data; only load-more changes
        // what is shown.
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The next page is the count of unshown records, capped at PAGE_SIZE. For example,
                // with 14 records and 6 shown this gives 8, capped to 6, so indices 6 to 11 are
                // appended and notifyItemRangeInserted(6, 6) is sent. The next call gets 2 and
                // appends indices 12 and 13, and after that loadSize is 0.
                int loadSize = allRecords.size() - displayedRecords.size();
                loadSize = loadSize > PAGE_SIZE ? PAGE_SIZE : loadSize;
                if (loadSize > 0) {
                    displayedRecords.addAll(allRecords.subList(displayedRecords.size(), displayedRecords.size() + loadSize));
                    recordAdapter.notifyItemRangeInserted(displayedRecords
                            .size() - loadSize, loadSize);
                }
                // Reached whether or not anything was appended, so the load-more indicator is
                // stopped in both cases.
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * 加载有播放记录的列表
     */
    private void loadRecords() {
        List<PlayVideoRecord> r = playRecordDao.getRecordsGroupedByCid();
        // A null or empty result shows the empty view and leaves both lists empty.
        if (r != null && r.size() > 0) {
            allRecords.addAll(r);
            // More than 6 records shows the first PAGE_SIZE; otherwise all are shown, for example
            // 4 records show all 4, and load-more later finds none left.
            if (allRecords.size() > 6) {
                displayedRecords.addAll(allRecords.subList(0, PAGE_SIZE));
            } else {
                displayedRecords.addAll(allRecords);
            }
            recordAdapter.notifyDataSetChanged();
        } else {
            noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 退出编辑模式，隐藏操作区域。
     */
    public void exitEditMode() {
        // The bar is hidden right after its slide-out starts; clearing editMode and telling the
        // adapter makes taps play records again.
        opBtnLayout.startAnimation(outAnimation);
        opBtnLayout.setVisibility(View.GONE);
        editMode = false;
        recordAdapter.setSelectable(editMode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_btn:
                // Hides the bar without the out animation; editMode stays true until the
                // clearAllDialog callback calls exitEditMode.
                opBtnLayout.setVisibility(View.GONE);
                if (!clearAllDialog.f()) {
                    clearAllDialog.e();
                }
                break;
            case R.id.choose_all_btn:
                // The choose-all button raises clearAllDialog too, without the check the delete
                // button uses.
                clearAllDialog.e();
                break;
            case R.id.cancel_btn:
                exitEditMode();
                break;
            default:
                break;
        }
    }
}
