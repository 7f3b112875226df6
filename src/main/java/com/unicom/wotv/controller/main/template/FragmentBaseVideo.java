/*
 * Shows a column's videos as a vertical list of rows, each holding itemsPerRow videos, with
 * pull-to-refresh and load-more paging. Subclasses supply the adapter in initAdapter. loadPage
 * chooses between the JSON cache and the network. requestPage posts the request, and its callback
 * passes successful pages to handleDatas, which splits the content into rows, notifies the adapter
 * and caches page 1. pageIndex, total and isLoadMore are shared by the refresh handlers, the
 * request callback and handleDatas; together they decide which page comes next and whether rows
 * are replaced or appended.
 */
package com.unicom.wotv.controller.main.template;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.model.db.JsonCache;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.model.VideoList;
import com.unicom.wotv.model.network.TVVideoDatas;
import com.unicom.wotv.network.callback.TVVideoDatasCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * A subclass must set adapter in initAdapter; while it stays null, every adapter notification here
 * is skipped and changes to rows are not redrawn.
 */
public abstract class FragmentBaseVideo extends BaseFragment {

    /**
     * Built in onCreate from the activity and shared with videoNavigator.
     */
    protected HttpRequester httpRequester;
    /**
     * These fields are assigned by FragmentBaseVideo_ViewBinding and set back to null when it
     * unbinds, which is why the request callbacks test mRefreshLayout for null.
     */
    @BindView(R.id.recycler_view)
    RecyclerView videoContentList;
    @BindView(R.id.video_refresh_view)
    PtrClassicFrameLayout mRefreshLayout;
    @BindView(R.id.video_data_errer_default_layout)
    View mEmptyDataView;

    protected int maxSize = 1000;
    //视频列表，按行分组
    protected List<VideoList> rows = new ArrayList<>();
    /**
     * itemsPerRow times rowsPerPage is the page size sent to the server, 15 with these defaults;
     * itemsPerRow also fixes how many videos go into each row.
     */
    protected int itemsPerRow = 5;
    protected int rowsPerPage = 3;
    /**
     * Read from the arguments and sent as the "style" request field.
     */
    protected String columnStyle;
    protected RecyclerAdapterWithHF adapter;
    /**
     * 当前页码
     */
    private int pageIndex = 1;
    /**
     * 总视频数量
     */
    private int total;
    /**
     * False only while a pull-to-refresh runs. It picks network-only or cache-first in loadPage,
     * decides whether handleDatas clears rows, and decides which completion call the refresh
     * layout receives.
     */
    private boolean isLoadMore = true;
    private JsonCacheStore jsonCacheStore;
    /**
     * The codes checkCache returns and loadPage compares against.
     */
    private static final int CACHE_VALID = 1;
    private static final int CACHE_MISSING = 2;
    private static final int CACHE_EXPIRED = 3;
    /**
     * columnName is not assigned in this class; the refresh handlers pass it as the column id, so
     * loadPage returns at once while it is empty.
     */
    protected String menuId;
    protected String columnName;
    protected VideoLauncher videoNavigator;
    /**
     * Tag for the CrashHandler logs in this class.
     */
    private final String tag12 = FragmentBaseVideo.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_video_fragement_layout, container, false);
        // Assigns the three bound view fields; onActivityCreated depends on them being set.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so these helpers exist before any view or request
        // callback uses them.
        httpRequester = new HttpRequester<>(getActivity());
        jsonCacheStore = new JsonCacheStore();
        videoNavigator = new VideoLauncher(getActivity(), httpRequester);
        // Arguments are optional; without them, menuId and columnStyle stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            menuId = bundle.getString("menuId");
            columnStyle = bundle.getString("columnStyle");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By now onCreateView has bound the views; the recycler view gets its layout manager and
        // adapter before the refresh handlers are installed.
        initRecyclerView();
        initRefreshLayout();
    }

    protected void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        videoContentList.setLayoutManager(layoutManager);
        initAdapter();
    }

    private void initRefreshLayout() {
        mRefreshLayout.setLoadMoreEnable(true);
        mRefreshLayout.a(false);
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh always reloads page 1 from the network: isLoadMore false makes
                // loadPage skip the cache and makes handleDatas replace the rows.
                isLoadMore = false;
                pageIndex = 1;
                // The size argument is "15" with the defaults, and columnName is used as the
                // column id.
                loadPage(pageIndex + "", rowsPerPage * itemsPerRow + "", columnName);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // isLoadMore true makes the next page append to rows rather than replace them.
                isLoadMore = true;
                // Another page is requested only while total exceeds pageIndex * rowsPerPage *
                // itemsPerRow. For example, total 40 with pageIndex 2 gives 40 > 30 with the
                // defaults, so page 3 is requested.
                if (total > pageIndex * rowsPerPage * itemsPerRow) {
                    pageIndex = pageIndex + 1;
                    loadPage(pageIndex + "", rowsPerPage * itemsPerRow + "", columnName);
                } else {
                    mRefreshLayout.c(true);
                    // Load more stays off until a page-1 load turns it back on in loadPage, and
                    // the user is told there is no more data.
                    mRefreshLayout.setLoadMoreEnable(false);
                    Toast.makeText(getActivity(), getString(R.string.do_not_have_more_datas), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * An empty columnId stops here without any request. Page 1 resets pageIndex and re-enables
     * load more; other pages always go to the network. On CACHE_VALID no request is sent, and the
     * rows that checkCache drew from the cache stay on screen.
     */
    protected void loadPage(final String page, final String size, final String columnId) {
        if (TextUtils.isEmpty(columnId)) {
            return;
        }
        if (page.equals("1")) {
            pageIndex = 1;
            mRefreshLayout.setLoadMoreEnable(true);
            //下拉刷新时直接请求网络，否则先从缓存取值，缓存缺失或过期时再请求网络
            if (!isLoadMore) {
                requestPage(page, size, columnId, false);
            } else {
                int result = checkCache(columnId);
                if (result == CACHE_MISSING) {
                    requestPage(page, size, columnId, false);
                } else if (result == CACHE_EXPIRED) {
                    // The expired cache has already been drawn; the request follows one second
                    // later and is posted back onto the UI thread. getActivity() returns null once
                    // the fragment is detached, and the catch then drops the request.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestPage(page, size, columnId, false);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);

                }
            }
        } else {
            requestPage(page, size, columnId, false);
        }
    }

    /**
     * Merges one page into rows. Null data clears everything, while a page with no content leaves
     * existing rows alone. Both callers catch what it throws.
     */
    private void handleDatas(String page, String columnId, TVVideoDatas tvVideoDatas) throws Exception {
        if (tvVideoDatas != null) {
            // total is stored before the content check, so the load-more test uses the latest
            // count even for an empty page.
            total = tvVideoDatas.getTotal();
            if (DeviceNetworkUtils.isListNotEmpty(tvVideoDatas.getContent())) {
                mEmptyDataView.setVisibility(View.GONE);
                // Rows are replaced on a pull-to-refresh and on any page 1, including the page 1
                // drawn from the cache.
                if (!isLoadMore || "1".equals(page)) {
                    clearRows();
                }
                if (rows == null) {
                    rows = new ArrayList<>();
                }
                // Each page starts a fresh row because i restarts at 0: 12 videos with itemsPerRow
                // 5 give rows of 5, 5 and 2.
                for (int i = 0; i < tvVideoDatas.getContent().size(); i++) {
                    if (i % itemsPerRow == 0) {
                        rows.add(new VideoList());
                    }
                    rows.get(rows.size() - 1).getVideos().add(tvVideoDatas.getContent().get(i));
                }
                // Only the last row can be short; it is padded with empty Video objects up to
                // itemsPerRow, so a row of 2 gets 3 blanks.
                VideoList videoList = rows.get(rows.size() - 1);
                while (videoList.getVideos().size() < itemsPerRow) {
                    videoList.getVideos().add(new Video());
                }
                try {
                    if ("1".equals(page)) {
                        // Flash videos are appended to the first row, so on page 1 that row can
                        // hold more than itemsPerRow entries.
                        if (rows != null && rows.size() > 0 && DeviceNetworkUtils.isListNotEmpty(tvVideoDatas.getFlashVideos())) {
                            rows.get(0).getVideos().addAll(tvVideoDatas.getFlashVideos());
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // For later pages with more than 2 rows, only the new rows are announced;
                        // their count is the content size divided by itemsPerRow, rounded up. For
                        // 12 videos this is 2 plus 1 for the remainder, so 3 rows are inserted
                        // starting at rows.size() - 3.
                        if (rows.size() > 2) {
                            int size = tvVideoDatas.getContent().size() / itemsPerRow;
                            if (tvVideoDatas.getContent().size() % itemsPerRow > 0) {
                                size = size + 1;
                            }
                            if (adapter != null) {
                                adapter.notifyItemRangeInserted(rows.size() - size, size);
                            }
                        } else {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only page 1 is cached, as JSON under the request URL followed by the column id;
                // this is the key checkCache reads.
                if (page.equals("1")) {
                    String value = new Gson().toJson(tvVideoDatas);
                    jsonCacheStore.saveCache("http://tv.video-host.example:8090/wovideo/3.0.0/video/queryColumnContent" + columnId, value);
                }
            } else {
                // An empty page clears only when nothing is shown; clearing here still redraws the
                // adapter.
                if (rows.size() == 0) {
                    clearRows();
                }
            }
        } else {
            clearRows();
        }
    }

    /**
     * Returns CACHE_VALID for a valid cache, CACHE_MISSING for a missing one (no entry, empty
     * value, empty content or a parse error) and CACHE_EXPIRED for an expired one. Any usable entry
     * is rendered as page 1 before its age is checked, so expired data stays visible until the
     * delayed request answers.
     */
    private int checkCache(String columnId) {
        try {
            // Load data from cache first
            JsonCache jsonCache = jsonCacheStore.getCache("http://tv.video-host.example:8090/wovideo/3.0.0/video/queryColumnContent" + columnId);
            if (jsonCache != null && !TextUtils.isEmpty(jsonCache.getValue())) {
                TVVideoDatas datas = new Gson().fromJson(jsonCache.getValue(), TVVideoDatas.class);
                // A usable entry is drawn as page 1 before its age is checked, while an entry with
                // no content counts as missing.
                if (datas != null && DeviceNetworkUtils.isListNotEmpty(datas.getContent())) {
                    handleDatas("1", columnId, datas);
                } else {
                    return CACHE_MISSING;
                }
                long currentTime = System.currentTimeMillis();
                long cacheTime = jsonCache.getUpdateTime();
                // Age in seconds, taken as an absolute value so a clock set back still counts.
                // 43200 s is 12 h, so an entry 13 h old (46800 s) is expired.
                long timeDifference = Math.abs(currentTime - cacheTime) / 1000;
                long expirationTime = 43200; //十二小时过期缓存时间
                if (timeDifference > expirationTime) {
                    return CACHE_EXPIRED;
                }
                return CACHE_VALID;
            }
        } catch (Exception ex) {
            // A parse or rendering failure is logged and reported as missing, so loadPage goes to
            // the network.
            CrashHandler.getInstance().logException(tag12, ex);
        }
        return CACHE_MISSING;
    }

    /**
     * Sends one page through httpRequester's encrypted POST, with the login id as "mobile". When
     * isPlay is true, a successful result goes to onDatasLoaded instead of the list, and a failure
     * leaves pageIndex unchanged.
     */
    public void requestPage(final String page, final String size, final String columnId, final boolean isPlay) {
        String urlS = "http://tv.video-host.example:8090/wovideo/3.0.0/video/queryColumnContent";
        String[] names = {"page", "size", "column_id", "mobile", "style"};
        String[] values = {page, size, columnId, WOTVApplication.getInstance().getAccountManager().getLoginId(), columnStyle};
        try {
            httpRequester.postEncrypted(urlS, names, values, true, new TVVideoDatasCallback() {
                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                }

                @Override
                public void onAfter() {
                    // Ends whichever refresh-layout state the current operation started; the view
                    // is null once unbound.
                    if (mRefreshLayout != null) {
                        if (isLoadMore) {
                            mRefreshLayout.c(true);
                        } else {
                            mRefreshLayout.d();
                        }
                    }
                    super.onAfter();
                }

                @Override
                public void onError(Call call, Exception e) {
                    e.printStackTrace();
                    // The error view appears only when no rows are shown, so a failed load more
                    // keeps the current list.
                    if (rows.size() == 0) {
                        mEmptyDataView.setVisibility(View.VISIBLE);
                    }
                    // A failed load-more page that is still the current page steps pageIndex back,
                    // so the next load more asks for it again: page "3" failing while pageIndex is
                    // 3 leaves 2.
                    if (!isPlay && !"1".equals(page) && page.equals(pageIndex + "")) {
                        pageIndex = pageIndex - 1;
                    }

                    if (mRefreshLayout != null) {
                        if (isLoadMore) {
                            mRefreshLayout.c(true);
                        } else {
                            mRefreshLayout.d();
                        }
                    }
                }

                @Override
                public void onResponse(Object response) {
                    handleResponse((TVVideoDatas) response);
                }

                public void handleResponse(TVVideoDatas tvVideoDatas) {
                    if (tvVideoDatas != null) {
                        try {
                            // Status "0" is success; 98, 97 and 99 open the login-expired dialog
                            // with the server's message, and any other status is dropped without
                            // feedback.
                            if ("0".equals(tvVideoDatas.getStatus())) {
                                if (isPlay) {
                                    onDatasLoaded(tvVideoDatas);
                                } else {
                                    if (DeviceNetworkUtils.isListNotEmpty(tvVideoDatas.getContent())) {
                                        handleDatas(page, columnId, tvVideoDatas);
                                    } else {
                                        // A successful but empty page leaves rows unchanged and
                                        // only tells the user there is no more data.
                                        Toast.makeText(getActivity(), getString(R.string.do_not_have_more_datas), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if ("98".equals(tvVideoDatas.getStatus()) || "97".equals(tvVideoDatas.getStatus()) || "99".equals(tvVideoDatas.getStatus())) {
                                showLoginExpiredDialog(tvVideoDatas.getMessage());
                            }
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(tag12, e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            // A failure to send the request shows the error view even when rows are present.
            mEmptyDataView.setVisibility(View.VISIBLE);
            CrashHandler.getInstance().logException(tag12, ex);
        }

    }

    /**
     * Empties each row's video list before dropping the rows. The adapter is notified only once
     * initAdapter has set it.
     */
    private void clearRows() {
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).clearVideos();
            }
            rows.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from initRecyclerView after the LinearLayoutManager is set; an implementation should
     * assign adapter so that changes to rows reach the list.
     */
    public abstract void initAdapter();

    protected void openVideo(Video video) {
        // Passes the video together with this fragment's menuId and columnName to the launcher.
        videoNavigator.openVideoInColumn(video, menuId, columnName);
    }

    /**
     * Hook for requests made with isPlay true; it does nothing here, and anything it throws is
     * logged by the request callback.
     */
    protected void onDatasLoaded(TVVideoDatas tvVideoDatas) throws Exception {

    }

    @Override
    public void onDestroy() {
        // Rows are cleared before super.onDestroy, while the adapter can still be notified.
        clearRows();
        super.onDestroy();
    }
}
