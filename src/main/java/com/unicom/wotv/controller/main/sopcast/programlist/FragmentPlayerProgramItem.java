/*
 * Shows one day's program list for one channel, with the day picked by the offset in the fragment
 * arguments and the channel set through setChannelId. loadPrograms turns the offset into a date
 * key. It uses the local store when both a cached file and stored rows exist, and otherwise
 * downloads the day's JSON file and hands the parsed items to the store. refreshPrograms reads the
 * rows for that key and channel, marks each as ended, live or upcoming, and redraws. Taps post a
 * PlaybackHolder event or book an upcoming program with the server, and successful bookings are
 * recorded in a local table.
 */
package com.unicom.wotv.controller.main.sopcast.programlist;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.callback.DaoProvider;
import com.unicom.common.database.DbManager;
import com.unicom.common.database.LiveProgramStore;
import com.unicom.common.event.PlaybackHolder;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.SubscribedVideo;
import com.unicom.common.model.db.SubscribedVideoDao;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.DateUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.common.view.refreash.PullToRefreshBase;
import com.unicom.common.view.refreash.PullToRefreshListView;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.BackToSeeAdapter;
import com.unicom.wotv.adapter.ChannelProgramAdapter;
import com.unicom.wotv.controller.main.recommend.AbstractRecommendList;
import com.unicom.wotv.model.network.BaseBean;
import com.unicom.wotv.model.network.LiveChannelProgramInfo;
import com.unicom.wotv.network.callback.BaseBeanCallback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 周回看 节目列表
 */
public class FragmentPlayerProgramItem extends AbstractRecommendList {

    private final String TAG = FragmentPlayerProgramItem.class.getSimpleName();

    @BindView(R.id.local_tv_program_listview)
    PullToRefreshListView mListView;
    @BindView(R.id.local_tv_program_no_data_tv)
    TextView noDataTv;

    /**
     * fragmentId is passed to setScrollPosition; offset is the day offset that loadPrograms
     * applies to the date to build cacheKey.
     */
    private int fragmentId, offset;

    private List<LiveChannelProgram> programs;
    private ChannelProgramAdapter programAdapter;
    private HttpRequester httpRequester;
    /**
     * cacheKey is set only by loadPrograms; refreshPrograms does nothing until both it and
     * channelId are non-empty.
     */
    private String channelId, cacheKey;

    /**
     * The store holds the parsed program rows per date key and reports success through the
     * listener set in setupListeners.
     */
    private LiveProgramStore programManager = new LiveProgramStore();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_program_list_item, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the HttpRequester is created before any
        // load can run.
        EventBus.getDefault().register(this);
        httpRequester = new HttpRequester(TAG);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentId = bundle.getInt("fragmentId");
            // The offset is read under the key "offest", so callers must store it under that key.
            // Without arguments, both values stay 0.
            offset = bundle.getInt("offest");
        }

        setScrollPosition(fragmentId);
        // setupAdapter must run before setupListeners, because setupListeners attaches a listener
        // to programAdapter.
        setupAdapter();
        setupListeners();
    }

    public void setChannelId(String channelId) {
        // channelId must be non-null. Passing the same id again does nothing; a new id reloads at
        // once only when the base class's loaded flag is set, and otherwise loadData loads it
        // later.
        if (!channelId.equals(this.channelId)) {
            this.channelId = channelId;
            if (loaded) {
                loadPrograms();
            }
        }
    }

    @Override
    protected void loadData() {
        loadPrograms();
    }

    /**
     * 初始化Adapter
     */
    private void setupAdapter() {
        programs = new ArrayList<>();
        programAdapter = new ChannelProgramAdapter(getActivity(), programs);
        mListView.setAdapter(programAdapter);
        // The list was just created empty, so the no-data text always shows until refreshPrograms
        // finds rows.
        if (!DeviceNetworkUtils.isListNotEmpty(programs)) {
            mListView.setVisibility(View.GONE);
            noDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置事件监听
     */
    private void setupListeners() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down refreshes from the store and passes true, so the refresh spinner
                // gets closed.
                refreshPrograms(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        programManager.setListener(new DaoProvider() {
            @Override
            public void onSuccess() {
                try {
                    // The refresh touches views, so it is posted to the UI thread. The try catches
                    // the failure when getActivity returns null because the fragment is detached.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshPrograms(false);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        programAdapter.setProgramListener(new ChannelProgramAdapter.OnProgramActionListener() {
            @Override
            public void onProgramAction(int position) {
                // 点击条目跳转操作
                if (DeviceNetworkUtils.isListNotEmpty(programs) && programs.size() > position) {
                    // Dispatches on the type that refreshPrograms set: 1 and 2 post a
                    // PlaybackHolder carrying the program, 3 books the program, and any other
                    // value does nothing.
                    switch (programs.get(position).getUiType()) {
                        case 1:
                            PlaybackHolder holder = new PlaybackHolder(4);
                            holder.setProgram(programs.get(position));
                            EventBus.getDefault().post(holder);
                            break;

                        case 2:
                            holder = new PlaybackHolder(5);
                            holder.setProgram(programs.get(position));
                            EventBus.getDefault().post(holder);
                            break;

                        case 3:
                            // The start time is formatted for the request, and the program's cid
                            // is sent as its id.
                            subscribeProgram(
                                    DateUtils.formatDateTime(programs.get(position).getStartTime()),
                                    programs.get(position).getCid(),
                                    programs.get(position).getName());
                            break;
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendVideoEvent(PlaybackHolder holder) {

    }

    /**
     * 预订节目
     *
     * @param time        开始时间
     * @param programId   节目的id
     * @param programName 节目名
     */
    private void subscribeProgram(String time, final String programId, final String programName) {
        // Without a channel id no request is sent and no toast is shown.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }

        // Names and values pair by index: cid gets the channel id, and programId gets the
        // program's cid.
        String[] fieldNames = new String[]{
                "cid", "time", "programId", "programName"};
        String[] fieldValues = new String[]{
                channelId, time, programId, programName};

        try {
            httpRequester.postEncrypted("http://video-api.example:8090/wovideo/3.0.0/record/orderVideo",
                    fieldNames,
                    fieldValues,
                    true,
                    new BaseBeanCallback() {
                        @Override
                        public void onResponse(Object arg0) {
                            onSubscribeResult((BaseBean) arg0);
                        }

                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                            // The reminder toast shows when the request starts, before any result
                            // is known.
                            showToastImage(R.drawable.toast_bts_remind);
                        }

                        @Override
                        public void onError(Call arg0, Exception arg1) {
                            arg1.printStackTrace();
                            // A failed request resets the flag, so the program shows as bookable
                            // again.
                            clearReservation(programId);
                        }

                        public void onSubscribeResult(BaseBean baseBean) {
                            // Only status "0" is stored locally. A null response or any other
                            // status clears the reserved flag the adapter set on the tap.
                            if (baseBean != null && "0".equals(baseBean.getStatus())) {
                                saveSubscription(programId);
                            } else {
                                clearReservation(programId);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the reserved flag of the program with this cid, so a failed booking can be retried.
     */
    private void clearReservation(String programId) {
        // Every program with a matching cid is reset. A null programId matches nothing, but the
        // adapter still redraws.
        for (LiveChannelProgram program : programs) {
            if (programId != null && programId.equals(program.getCid())) {
                program.setReservation(false);
            }
        }
        programAdapter.notifyDataSetChanged();
    }

    public void showToastImage(int resId) {
        // Needs the fragment attached, since both the inflater and the toast come from the
        // activity.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(
                R.layout.toast_subscription_layout,
                (ViewGroup) getActivity().findViewById(R.id.imageToast));
        ImageView img = (ImageView) layout.findViewById(R.id.imageToast_iv);
        img.setImageResource(resId);
        Toast toast = new Toast(getActivity());
        toast.setView(layout);
        toast.show();
    }

    /** 加载节目单 */
    private void loadPrograms() {
        // Example: with offset -2, the key is the server date moved two days back, or the device
        // date moved back when no server time is known. The key's format comes from DateUtils.
        if (!TextUtils.isEmpty(WOTVApplication.getInstance().getServerTime())) {
            cacheKey = DateUtils.addDaysToDate(
                    WOTVApplication.getInstance().getServerTime(), offset);
        } else {
            cacheKey = DateUtils.compactDateAfterDays(offset);
        }

        // 文件存在 && 数据库有数据  --> 直接读取数据库
        List<LiveChannelProgram> channelPrograms =
                programManager.getProgramsByAttributionTime(cacheKey);

        String programFileName = cacheKey + "program.txt";
        // The name joins the data manager's update key, the date key and "program.txt", so a new
        // update key makes earlier downloads miss.
        File programFile = new File(StorageManageUtils.getFileFolder("file"),
                WOTVApplication.getInstance().getDataManager().getProgramUpdateKey() + programFileName);
        // Both the file and the stored rows are needed; either one alone leads to a new download.
        if (programFile.exists() && DeviceNetworkUtils.isListNotEmpty(channelPrograms)) {
            refreshPrograms(false);
            return;
        }

        // 文件不存在 || 数据库无数据 --> 下载节目单文件
        String programFilePath = "http://203.0.113.1:8090/service/program/" + programFileName;
        // None of these callbacks refreshes the list. After a download, the view updates only
        // through the store listener set in setupListeners.
        httpRequester.download(programFilePath, new FileCallBack(StorageManageUtils.getFileFolder("file"),
                WOTVApplication.getInstance().getDataManager().getProgramUpdateKey() + programFileName) {
            @Override
            public void onResponse(Object arg0) {
                parseProgramFile((File) arg0);
            }

            @Override
            public void inProgress(float arg0, long arg1) {

            }

            @Override
            public void onError(Call arg0, Exception arg1) {
                // Deleting the partial file stops the exists check in loadPrograms from treating
                // it as cached.
                File file = new File(StorageManageUtils.getFileFolder("file"),
                        WOTVApplication.getInstance().getDataManager().getProgramUpdateKey() + programFileName);
                if (file.exists()) {
                    file.delete();
                }
                arg1.printStackTrace();
            }

            public void parseProgramFile(File file) {
                if (file != null && file.exists()) {
                    BufferedReader bufferedReader = null;
                    try {
                        FileInputStream inputStream = new FileInputStream(file);
                        bufferedReader = new BufferedReader(
                                new InputStreamReader(inputStream));
                        String line;
                        StringBuffer stringBuffer = new StringBuffer();
                        // Lines are joined without separators, which does not change the meaning
                        // of the JSON text.
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuffer.append(line);
                        }

                        if (!TextUtils.isEmpty(stringBuffer.toString())) {
                            List<LiveChannelProgramInfo> infos = new ArrayList<>();
                            Type type = new TypeToken<ArrayList<LiveChannelProgramInfo>>() {}.getType();
                            infos = new Gson().fromJson(stringBuffer.toString(), type);
                            // An empty file, an empty array or a parse error leaves the store
                            // unchanged; errors are only printed.
                            if (DeviceNetworkUtils.isListNotEmpty(infos)) {
                                programManager.replacePrograms(infos, cacheKey);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closing the reader also closes the wrapped file stream, on success and
                        // on failure.
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    private void refreshPrograms(boolean reloadFile) {
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(cacheKey)) {
            return;
        }

        // The list is cleared first, so an empty result, or a failed query that leaves
        // channelPrograms null, always reaches the no-data branch below.
        programs.clear();
        List<LiveChannelProgram> channelPrograms = null;
        try {
            channelPrograms = programManager.getProgramsByAttributionAndContent(
                    cacheKey, channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (DeviceNetworkUtils.isListNotEmpty(channelPrograms)) {
            mListView.setVisibility(View.VISIBLE);
            noDataTv.setVisibility(View.GONE);
            programs.addAll(channelPrograms);
            // Example: for a program from 10:00 to 11:00, the clock at 10:30 gives live
            // (UI_TYPE_TWO), 11:01 gives ended (UI_TYPE_ONE), and 9:59 gives upcoming
            // (UI_TYPE_THREE) with its reservation flag read by cid. Exactly 11:00 still counts as
            // live.
            for (int i = 0; i < programs.size(); i ++) {
                long currentTime = System.currentTimeMillis();
                if (currentTime > programs.get(i).getEndTime()) {
                    programs.get(i).setUiType(BackToSeeAdapter.UI_TYPE_ONE);
                } else if (programs.get(i).getStartTime() <= currentTime &&
                        currentTime <= programs.get(i).getEndTime()) {
                    programs.get(i).setUiType(BackToSeeAdapter.UI_TYPE_TWO);
                } else {
                    programs.get(i).setUiType(BackToSeeAdapter.UI_TYPE_THREE);
                    programs.get(i).setReservation(isSubscribed(programs.get(i).getCid()));
                }
            }
            programAdapter.notifyDataSetChanged();
        } else if (!DeviceNetworkUtils.isListNotEmpty(programs)){
            mListView.setVisibility(View.GONE);
            noDataTv.setVisibility(View.VISIBLE);
        }

        // Only a pull-down passes true. The spinner closes one second later through a Handler on
        // the calling thread, which is the UI thread for a pull-down.
        if (reloadFile && mListView.isRefreshing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            }, 1000);
        }
    }

    /**
     * Upserts on cid: a new cid inserts a row, and a known cid keeps the existing row's id and
     * updates its action time.
     */
    private void saveSubscription(String cid) {
        SubscribedVideo subscribedVideo = new SubscribedVideo();
        subscribedVideo.setCid(cid);
        subscribedVideo.setActionTime(System.currentTimeMillis());

        try {
            SubscribedVideoDao subscribedVideoDao = DbManager.getInstance()
                    .getDaoSession().getSubscribedVideoDao();
            SubscribedVideo existingVideo = subscribedVideoDao.queryBuilder()
                    .where(SubscribedVideoDao.Properties.Cid.eq(cid))
                    .build()
                    .unique();

            if (null == existingVideo) {
                subscribedVideoDao.insert(subscribedVideo);
            } else {
                subscribedVideo.setId(existingVideo.getId());
                subscribedVideoDao.update(subscribedVideo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据cid判断是否已预约
     *
     * @param cid
     */
    private boolean isSubscribed(String cid) {
        // Returns true when a row with this cid is found. A failing query is printed and falls
        // through to false.
        try {
            SubscribedVideo video = DbManager.getInstance().getDaoSession()
                    .getSubscribedVideoDao()
                    .queryBuilder()
                    .where(SubscribedVideoDao.Properties.Cid.eq(cid))
                    .build()
                    .unique();
            if (null != video) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 查询不到，默认未预约
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFragmentSelected(int position) {
    }
}
