/*
 * Shows a two-column grid of channels for one replay day, where each card lists up to three
 * schedule entries, and opens a channel's replay page when a card is tapped. On the first data
 * load, fetchPrograms picks the date from server time or from the device clock. If that day's
 * downloaded file exists and the local store already has rows for the date, it reads the store
 * directly through loadPrograms. Otherwise it downloads the file and parses its JSON into the
 * store, and the store's success listener set in setupListeners can then call loadPrograms on the
 * UI thread. loadPrograms refills the shared programs list, switches the empty view and redraws
 * the adapter; the deprecated subject methods drive the same recycler view as a vertical list.
 */
package com.unicom.wotv.controller.main.template;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.base.callback.DaoProvider;
import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.DividerGridItemDecoration;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.database.LiveProgramStore;
import com.unicom.common.database.VideoManager;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.utils.DateUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.common.view.CustomGridView;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.LiveChannelProgramInfo;
import com.unicom.wotv.model.network.LiveChannelProgramInfoSubject;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 回看-回看节目单
 * <p>
 * 回看节目单界面
 */
public class FragmentBackToSeeProgram extends BaseFragment
{
    /**
     * LOG TAG
     */
    private final String tag = FragmentBackToSeeProgram.class.getSimpleName();

    /**
     * 栏目专题id
     */
    private String columnId;

    /**
     * 栏目名称
     */
    private String columnName;

    /**
     * 栏目样式
     */
    private String columnStyle;

    /**
     * 日期
     */
    private String date;

    /**
     * 下载器
     */
    private HttpRequester downloader;

    /**
     * 节目页面跳转类
     */
    private VideoLauncher navigator;

    /**
     * 节目集合（专题-直播节目）
     */
    private List<LiveChannelProgramInfoSubject> subjects;

    /**
     * 节目集合
     */
    private List<LiveChannelProgramInfo> programs;

    /**
     * 数据仓库
     */
    private VideoManager repository = new VideoManager();

    /**
     * 本地缓存管理类
     */
    private LiveProgramStore cache = new LiveProgramStore();

    /**
     * 回看专题Adapter
     */
    private SimpleRecyclerViewAdapter<LiveChannelProgramInfoSubject> subjectAdapter;

    /**
     * 回看节目Adapter
     */
    private ProgramAdapter programAdapter;

    /**
     * Shown by loadPrograms when the store returns no rows for the date, and hidden when it
     * returns any.
     */
    @BindView(R.id.back_to_seek_video_data_errer_default_layout)
    View mDefaultView;

    /**
     * Holds both the channel grid and the deprecated subject list; whichever setup method runs
     * last sets the layout manager and adapter.
     */
    @BindView(R.id.back_to_seek_recycler_view)
    RecyclerView mSubjectRecyclerView;

    /**
     * Its pull gesture reloads only while the list is empty, as decided in setupListeners.
     */
    @BindView(R.id.back_to_seek_refresh_view)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * 内部类
     */
    private class ProgramAdapter extends SimpleRecyclerViewAdapter<LiveChannelProgramInfo>
    {
        /**
         * Receives the fragment's programs list instance; loadPrograms clears and refills that
         * same instance and then calls notifyDataSetChanged.
         */
        public ProgramAdapter(Context context, List<LiveChannelProgramInfo> datas)
        {
            super(context, R.layout.fragment_back_to_see_subject_gridview_item, datas);
        }

        @Override
        protected void convert(BaseRecyclerViewHolder holder, LiveChannelProgramInfo item, int position)
        {
            // Each grid cell is drawn by bindProgramItem.
            bindProgramItem(holder, item, position);
        }

        /**
         * Fills one channel card: the logo, with a fallback drawable if loading fails, the channel
         * name when it is non-empty, and up to three schedule slots taken from entries 0, 1 and 2
         * of getLiveChannelPrograms. For example, a channel with two entries fills slots 1 and 2,
         * and slot 3 keeps the empty text set in the reset below.
         */
        protected void bindProgramItem(BaseRecyclerViewHolder holder, final LiveChannelProgramInfo programInfo, final int position)
        {
            ImageLoader.getInstance().load(context, programInfo.getLogo(), (ImageView) holder.getView(R.id.subject_gridview_logo_iv), R.drawable.skin_default_load_failure_1_1);

            if (!TextUtils.isEmpty(programInfo.getName()))
            {
                holder.setText(R.id.subject_gridview_name_tv, programInfo.getName());
            }

            ImageView statusCommon1 = (ImageView) holder.getView(R.id.subject_gridview_status_common_iv1);
            ImageView statusStart1 = (ImageView) holder.getView(R.id.subject_gridview_status_start_iv1);
            ImageView statusCommon2 = (ImageView) holder.getView(R.id.subject_gridview_status_common_iv2);
            ImageView statusStart2 = (ImageView) holder.getView(R.id.subject_gridview_status_start_iv2);
            ImageView statusCommon3 = (ImageView) holder.getView(R.id.subject_gridview_status_common_iv3);
            ImageView statusStart3 = (ImageView) holder.getView(R.id.subject_gridview_status_start_iv3);

            TextView startTime1 = (TextView) holder.getView(R.id.subject_gridview_start_time_tv_1);
            TextView startTime2 = (TextView) holder.getView(R.id.subject_gridview_start_time_tv_2);
            TextView startTime3 = (TextView) holder.getView(R.id.subject_gridview_start_time_tv_3);

            TextView program1 = (TextView) holder.getView(R.id.subject_gridview_program_tv_1);
            TextView program2 = (TextView) holder.getView(R.id.subject_gridview_program_tv_2);
            TextView program3 = (TextView) holder.getView(R.id.subject_gridview_program_tv_3);

            // Holders are recycled, so every slot text is blanked first; otherwise a card with
            // fewer entries would still show the text of the item bound before it.
            startTime1.setText("");
            program1.setText("");
            startTime2.setText("");
            program2.setText("");
            startTime3.setText("");
            program3.setText("");

            // A null or empty entry list leaves all three slots blank.
            if (DeviceNetworkUtils.isListNotEmpty(programInfo.getLiveChannelPrograms()))
            {
                if (programInfo.getLiveChannelPrograms().get(0) != null)
                {
                    // The first and third slots show the common status icon and hide the start
                    // icon; the second slot does the opposite.
                    statusCommon1.setVisibility(View.VISIBLE);
                    statusStart1.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(programInfo.getLiveChannelPrograms().get(0).getName()))
                    {
                        // The start time is shown as hour and minute by DateUtils, and it is
                        // written only when the entry's name is non-empty.
                        startTime1.setText(DateUtils.formatHourMinute(programInfo.getLiveChannelPrograms().get(0).getStartTime()));
                    }

                    if (!TextUtils.isEmpty(programInfo.getLiveChannelPrograms().get(0).getName()))
                    {
                        program1.setText(programInfo.getLiveChannelPrograms().get(0).getName());
                    }
                }

                // The size check stops a one-entry list from indexing past its end; with size 1,
                // slots 2 and 3 are skipped.
                if (programInfo.getLiveChannelPrograms().size() > 1 && programInfo.getLiveChannelPrograms().get(1) != null)
                {
                    statusCommon2.setVisibility(View.GONE);
                    statusStart2.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(programInfo.getLiveChannelPrograms().get(1).getName()))
                    {
                        startTime2.setText(DateUtils.formatHourMinute(programInfo.getLiveChannelPrograms().get(1).getStartTime()));
                    }

                    if (!TextUtils.isEmpty(programInfo.getLiveChannelPrograms().get(1).getName()))
                    {
                        program2.setText(programInfo.getLiveChannelPrograms().get(1).getName());
                    }
                }

                // Only indices 0 to 2 are shown, so a channel with five entries still displays
                // three.
                if (programInfo.getLiveChannelPrograms().size() > 2 && programInfo.getLiveChannelPrograms().get(2) != null)
                {
                    statusCommon3.setVisibility(View.VISIBLE);
                    statusStart3.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(programInfo.getLiveChannelPrograms().get(2).getName()))
                    {
                        startTime3.setText(DateUtils.formatHourMinute(programInfo.getLiveChannelPrograms().get(2).getStartTime()));
                    }

                    if (!TextUtils.isEmpty(programInfo.getLiveChannelPrograms().get(2).getName()))
                    {
                        program3.setText(programInfo.getLiveChannelPrograms().get(2).getName());
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is inflated without attaching it, because the fragment manager attaches it.
        // ButterKnife.bind fills the @BindView fields, which onActivityCreated uses afterwards.
        View view = inflater.inflate(R.layout.fragment_back_to_see, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The requester is built with the fragment's tag.
        downloader = new HttpRequester(tag);
        navigator = new VideoLauncher(getActivity());
        try
        {
            // If there are no arguments or a key is missing, the catch logs the error and the
            // column fields stay null; columnId is later passed on when a card is tapped.
            Bundle bundle = getArguments();
            columnId = bundle.getString("columnId");
            columnName = bundle.getString("columnName");
            columnStyle = bundle.getString("columnStyle");
        }
        catch (Exception e)
        {
            LogUtils.error(tag, e.toString());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // initProgramList must run before setupListeners, because the refresh listener and the
        // store listener both read the programs list it creates.
        super.onActivityCreated(savedInstanceState);
        initProgramList();
        setupListeners();
    }

    @Override
    public void unregisterEvents()
    {
        // When the list already holds data, the grid is redrawn here as well.
        super.unregisterEvents();
        if (DeviceNetworkUtils.isListNotEmpty(programs) && programAdapter != null)
        {
            programAdapter.notifyDataSetChanged();
        }
    }

    private void initProgramList()
    {
        // A new list is created each time this runs, and the new adapter below takes this
        // instance.
        programs = new ArrayList<LiveChannelProgramInfo>();
        programAdapter = new ProgramAdapter(getActivity(), programs);
        // The grid has two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mSubjectRecyclerView.setLayoutManager(gridLayoutManager);

        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(getActivity(), 3);
        // The divider drawable is a transparent colour.
        itemDecoration.setDividerDrawable(getActivity().getResources().getDrawable(R.color.transparent_bg));
        mSubjectRecyclerView.addItemDecoration(itemDecoration);

        mSubjectRecyclerView.setAdapter(programAdapter);

        programAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // The bounds check ignores a click at a position the current list no longer holds,
                // for example right after loadPrograms has cleared it.
                if (DeviceNetworkUtils.isListNotEmpty(programs) && programs.size() > position)
                {
                    // Opens replay for the tapped channel using its name and id plus the columnId
                    // taken from the fragment arguments.
                    navigator.openBackToSeeProgram(programs.get(position).getName(), programs.get(position).getId(), columnId);
                }
            }
        });
    }

    private void setupListeners()
    {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Pulling only re-reads the local store, and only when the list is empty; with
                // data already present it just stops the spinner. loadPrograms(true) stops the
                // spinner itself.
                if (!DeviceNetworkUtils.isListNotEmpty(programs))
                {
                    loadPrograms(true);
                }
                else
                {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });

        // onSuccess is forwarded to the UI thread with runOnUiThread, because loadPrograms changes
        // views and the adapter.
        cache.setListener(new DaoProvider()
        {
            @Override
            public void onSuccess()
            {
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Passes false, so this path leaves the refresh spinner as it is.
                        loadPrograms(false);
                    }
                });
            }
        });
    }

    /**
     * Rebuilds programs from the store for the date field and the logged-in user's id. The date is
     * set by fetchPrograms, so it stays null until fetchPrograms has run.
     */
    private void loadPrograms(boolean isRefresh)
    {
        // The list is cleared first, so a failed or empty read leaves it empty and the default
        // view appears.
        programs.clear();
        List<LiveChannelProgramInfo> itemList = null;

        try
        {
            // Any exception from the store is printed and treated as having no rows.
            itemList = repository.getChannelInfos(date, WOTVApplication.getInstance().getAccountManager().getLoginId());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (DeviceNetworkUtils.isListNotEmpty(itemList))
        {
            programs.addAll(itemList);
        }
        if (DeviceNetworkUtils.isListNotEmpty(programs))
        {
            mDefaultView.setVisibility(View.GONE);
            // The refresh layout is only made visible here; the else branch shows the default view
            // without hiding it.
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            mDefaultView.setVisibility(View.VISIBLE);
        }

        programAdapter.notifyDataSetChanged();

        // Only the pull-to-refresh path stops the spinner.
        if (isRefresh)
        {
            mRefreshLayout.setRefreshing(false);
        }
        // This runs on every path, closing the indicator that onInitData opened.
        hideLoading();
    }

    @Override
    protected void onInitData()
    {
        // Fetches only while the list is empty, so a later init call on a filled page does not
        // download again.
        if (!DeviceNetworkUtils.isListNotEmpty(programs))
        {
            showLoading();
            fetchPrograms();
        }
    }

    @Override
    public void onShown()
    {
        // Redraws existing cards when the page becomes visible; an empty list is left as it is.
        if (programAdapter != null && DeviceNetworkUtils.isListNotEmpty(programs))
        {
            programAdapter.notifyDataSetChanged();
        }
    }

    /*加载节目数据*/
    private void fetchPrograms()
    {
        // Uses the server time shifted by zero days when it is known, and the device's current
        // date otherwise.
        if (!TextUtils.isEmpty(WOTVApplication.getInstance().getServerTime()))
        {
            date = DateUtils.addDaysToDate(WOTVApplication.getInstance().getServerTime(), 0);
        }
        else
        {
            date = DateUtils.compactDateAfterDays(0);
        }

        // A non-empty result here, together with the file existing, is what lets the download be
        // skipped.
        List channelPrograms = cache.getProgramsByAttributionTime(date);

        // The cache file is named programme update key + date + "program.txt", for example
        // "<key><date>program.txt". Each update and date therefore gets a separate file.
        String filename = date + "program.txt";
        File file = new File(StorageManageUtils.getFileFolder("file"), WOTVApplication.getInstance().getDataManager().getProgramUpdateKey() + filename);

        // Both conditions are needed to skip the download: a file without store rows, or store
        // rows without a file, starts a new download.
        if (file.exists() && DeviceNetworkUtils.isListNotEmpty(channelPrograms))
        {
            loadPrograms(false);
        }
        else
        {
            // The remote name is the bare date filename, without the update key that the local
            // copy's name carries.
            String serverUrl = "http://203.0.113.10:8090/service/program/" + filename;
            // The download is saved into the same folder and under the same keyed name that the
            // existence check looks for, so a later fetchPrograms can find it.
            downloader.download(serverUrl, new FileCallBack(StorageManageUtils.getFileFolder("file"),
                    WOTVApplication.getInstance().getDataManager().getProgramUpdateKey() + filename)
            {
                @Override
                public void inProgress(float progress, long total)
                {

                }

                @Override
                public void onError(Call call, Exception e)
                {
                    // A failed download removes any partly written file so that it is not taken as
                    // complete next time; the page is then filled from whatever the store already
                    // holds.
                    File file = new File(StorageManageUtils.getFileFolder("file"), WOTVApplication.getInstance().getDataManager().getProgramUpdateKey() + filename);
                    if (file.exists())
                    {
                        file.delete();
                    }
                    e.printStackTrace();
                    loadPrograms(false);
                }

                @Override
                public void onResponse(Object response)
                {
                    // A successful parse does not call loadPrograms. The list changes only if cache
                    // reports the change through the callback set in setupListeners.
                    parseFile((File) response);
                }

                public void parseFile(File file)
                {
                    // A null or missing file does nothing, so no reload runs from this path.
                    if (file != null && file.exists())
                    {
                        try
                        {
                            // Lines are joined without separators before parsing, which a single
                            // JSON document does not need.
                            FileInputStream fis = new FileInputStream(file);
                            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                            StringBuffer sb = new StringBuffer();
                            String res;
                            while ((res = reader.readLine()) != null)
                            {
                                sb.append(res);
                            }
                            reader.close();
                            if (!TextUtils.isEmpty(sb.toString()))
                            {
                                List<LiveChannelProgramInfo> itemList = new ArrayList<LiveChannelProgramInfo>();
                                // The TypeToken keeps the generic element type, so Gson builds
                                // LiveChannelProgramInfo objects rather than maps.
                                Type type = new TypeToken<ArrayList<LiveChannelProgramInfo>>()
                                {
                                }.getType();
                                itemList = new Gson().fromJson(sb.toString(), type);
                                // An empty or null parse leaves the store untouched.
                                if (DeviceNetworkUtils.isListNotEmpty(itemList))
                                {
                                    // Replaces the store's programs for this date; the page is
                                    // refreshed only if the store's listener fires.
                                    cache.replacePrograms(itemList, date);
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // Read and parse errors are printed, the store keeps its previous
                            // contents, and the page is reloaded from it.
                            e.printStackTrace();
                            loadPrograms(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a vertical list of replay subjects in which each row holds its own grid of channel
     * cards, and puts it on the same recycler view the channel grid uses.
     */
    @Deprecated
    private void setupSubjectAdapter()
    {
        subjects = new ArrayList<LiveChannelProgramInfoSubject>();
        subjectAdapter = new SimpleRecyclerViewAdapter<LiveChannelProgramInfoSubject>(getActivity(),
                R.layout.fragment_back_to_see_subject_item, subjects)
        {
            @Override
            protected void convert(BaseRecyclerViewHolder holder, LiveChannelProgramInfoSubject item, int position)
            {
                bindSubject(holder, item, position);
            }

            protected void bindSubject(BaseRecyclerViewHolder holder, LiveChannelProgramInfoSubject subjectInfo, final int position)
            {
                try
                {
                    // The inner grid adapter is set only when the subject has channels; a subject
                    // without channels keeps whatever adapter the recycled row had.
                    final CustomGridView mGrid = (CustomGridView) holder.getView(R.id.back_to_see_subject_gridview);
                    if (!TextUtils.isEmpty(subjectInfo.getSubjectName()))
                    {
                        holder.setText(R.id.back_to_see_subject_name_tv, subjectInfo.getSubjectName());
                    }
                    if (DeviceNetworkUtils.isListNotEmpty(subjectInfo.getLiveChannelProgramInfos()))
                    {
                        mGrid.setAdapter(new CommonAdapter<LiveChannelProgramInfo>(getActivity(), subjectInfo.getLiveChannelProgramInfos(),
                                R.layout.fragment_back_to_see_subject_gridview_item)
                        {
                            @Override
                            public void convert(BaseListViewHolder holder, LiveChannelProgramInfo item, int position)
                            {
                                bindGridItem(holder, item, position);
                            }

                            // Fills a channel card the same way bindProgramItem does, but through
                            // a list-view holder.
                            public void bindGridItem(BaseListViewHolder holder, final LiveChannelProgramInfo programInfo, final int position)
                            {
                                ImageLoader.getInstance().load(context, programInfo.getLogo(), (ImageView) holder.getView(R.id.subject_gridview_logo_iv), R.drawable.skin_default_load_failure_1_1);

                                if (!TextUtils.isEmpty(programInfo.getName()))
                                {
                                    holder.setText(R.id.subject_gridview_name_tv, programInfo.getName());
                                }

                                ImageView statusCommon1 = (ImageView) holder.getView(R.id.subject_gridview_status_common_iv1);
                                ImageView statusStart1 = (ImageView) holder.getView(R.id.subject_gridview_status_start_iv1);
                                ImageView statusCommon2 = (ImageView) holder.getView(R.id.subject_gridview_status_common_iv2);
                                ImageView statusStart2 = (ImageView) holder.getView(R.id.subject_gridview_status_start_iv2);
                                ImageView statusCommon3 = (ImageView) holder.getView(R.id.subject_gridview_status_common_iv3);
                                ImageView statusStart3 = (ImageView) holder.getView(R.id.subject_gridview_status_start_iv3);

                                TextView startTime1 = (TextView) holder.getView(R.id.subject_gridview_start_time_tv_1);
                                TextView startTime2 = (TextView) holder.getView(R.id.subject_gridview_start_time_tv_2);
                                TextView startTime3 = (TextView) holder.getView(R.id.subject_gridview_start_time_tv_3);

                                TextView program1 = (TextView) holder.getView(R.id.subject_gridview_program_tv_1);
                                TextView program2 = (TextView) holder.getView(R.id.subject_gridview_program_tv_2);
                                TextView program3 = (TextView) holder.getView(R.id.subject_gridview_program_tv_3);

                                if (DeviceNetworkUtils.isListNotEmpty(programInfo.getLiveChannelPrograms()))
                                {
                                    if (programInfo.getLiveChannelPrograms().get(0) != null)
                                    {
                                        statusCommon1.setVisibility(View.VISIBLE);
                                        statusStart1.setVisibility(View.GONE);

                                        if (!TextUtils.isEmpty(programInfo.getLiveChannelPrograms().get(0).getName()))
                                        {
                                            startTime1.setText(DateUtils.formatHourMinute(programInfo.getLiveChannelPrograms().get(0).getStartTime()));
                                        }

                                        if (!TextUtils.isEmpty(programInfo.getLiveChannelPrograms().get(0).getName()))
                                        {
                                            program1.setText(programInfo.getLiveChannelPrograms().get(0).getName());
                                        }
                                    }

                                    if (programInfo.getLiveChannelPrograms().get(1) != null)
                                    {
                                        statusCommon2.setVisibility(View.GONE);
                                        statusStart2.setVisibility(View.VISIBLE);

                                        if (!TextUtils.isEmpty(programInfo.getLiveChannelPrograms().get(1).getName()))
                                        {
                                            startTime2.setText(DateUtils.formatHourMinute(programInfo.getLiveChannelPrograms().get(1).getStartTime()));
                                        }

                                        if (!TextUtils.isEmpty(programInfo.getLiveChannelPrograms().get(1).getName()))
                                        {
                                            program2.setText(programInfo.getLiveChannelPrograms().get(1).getName());
                                        }
                                    }

                                    if (programInfo.getLiveChannelPrograms().get(2) != null)
                                    {
                                        statusCommon3.setVisibility(View.VISIBLE);
                                        statusStart3.setVisibility(View.GONE);

                                        if (!TextUtils.isEmpty(programInfo.getLiveChannelPrograms().get(2).getName()))
                                        {
                                            startTime3.setText(DateUtils.formatHourMinute(programInfo.getLiveChannelPrograms().get(2).getStartTime()));
                                        }

                                        if (!TextUtils.isEmpty(programInfo.getLiveChannelPrograms().get(2).getName()))
                                        {
                                            program3.setText(programInfo.getLiveChannelPrograms().get(2).getName());
                                        }
                                    }
                                }
                            }
                        });
                    }
                    // A tapped cell is looked up by position in the subject's own channel list.
                    mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
                        {
                            // The subject's channel name and id are passed on together with the
                            // fragment's columnId.
                            navigator.openBackToSeeProgram(subjectInfo.getLiveChannelProgramInfos().get(position).getName(),
                                    subjectInfo.getLiveChannelProgramInfos().get(position).getId(), columnId);
                        }
                    });
                }
                catch (Exception e)
                {
                    // Any exception while binding a row is printed, and the row stays partly
                    // filled.
                    e.printStackTrace();
                }
            }


        };
        // A vertical linear layout replaces the two-column grid set in initProgramList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSubjectRecyclerView.setLayoutManager(layoutManager);
        mSubjectRecyclerView.setAdapter(subjectAdapter);
    }

    /**
     * Works like loadPrograms, but reads replay subjects for the date and the login id, and it
     * never touches the refresh layout.
     */
    @Deprecated
    private void loadSubjects(boolean isRefresh)
    {
        subjects.clear();
        List<LiveChannelProgramInfoSubject> itemList = null;

        try
        {
            itemList = repository.getReplaySubjects(date, WOTVApplication.getInstance().getAccountManager().getLoginId());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (DeviceNetworkUtils.isListNotEmpty(itemList))
        {
            subjects.addAll(itemList);
        }
        if (DeviceNetworkUtils.isListNotEmpty(subjects))
        {
            mDefaultView.setVisibility(View.GONE);
        }
        else
        {
            mDefaultView.setVisibility(View.VISIBLE);
        }

        subjectAdapter.notifyDataSetChanged();

        hideLoading();
    }
}
