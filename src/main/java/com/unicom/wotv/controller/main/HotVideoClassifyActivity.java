/*
 * Shows the videos of one selected column (label) out of a label list passed in the intent, with a
 * horizontal label grid above a three-column video grid. Choosing a label resets paging to page 1
 * and reloads. Each page of 18 results is appended to allVideos, but only six items at a time are
 * moved into videoList, the adapter's backing list. Later load-more gestures reveal six more, and
 * once everything fetched is shown, the next page is requested. pageIndex, selectedLabel,
 * allVideos and videoList are shared between the label click, load-more and response paths.
 */
package com.unicom.wotv.controller.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.base.recyclerview.DividerGridItemDecoration;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.playback.PlayUrlResolver;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.model.db.Product;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.view.CustomMaterialRefreshLayout;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.LabelAdapter;
import com.unicom.wotv.adapter.HotSpotVideoAdapter;
import com.unicom.wotv.network.callback.HotVideoCallback;
import com.unicom.wotv.model.network.Column;
import com.unicom.wotv.model.network.HotSpotVideo;
import com.unicom.wotv.model.network.HotVideoData;
import com.unicom.wotv.model.network.VideoLabel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HotVideoClassifyActivity extends BaseActivity implements
        View.OnClickListener {
    private final String tag = HotVideoClassifyActivity.class.getSimpleName();
    @BindView(R.id.hot_video_back)
    ImageView btback;
    @BindView(R.id.hot_video_titleName)
    TextView titleName;
    private Context context;
    private HttpRequester requestClient;//网络请求客户端
    private OrderRecordManager productLoader;
    public VideoLauncher detailPresenter;
    protected PlayUrlResolver labelPresenter;

    private GridLayoutManager recommendLayoutManager;//推荐列表布局管理器
    private RecyclerView labelRecyclerView;//专题标签列表
    private DividerGridItemDecoration gridDivider;//横向recyclerview分隔线
    private Drawable labelDivider;

    private SimpleRecyclerViewAdapter<HotSpotVideo> videoAdapter;//推荐列表适配器
    private LabelAdapter labelAdapter;//专题标签适配器

    public Handler handler = new Handler();
    private ArrayList<HotSpotVideo> videoList = new ArrayList<>();//视频列表
    private ArrayList<VideoLabel> videoLabels = new ArrayList<>();//视频标签列表
    /**
     * Holds every item fetched so far. videoList is always a prefix of this list, which is what
     * the load-more arithmetic relies on.
     */
    private ArrayList<HotSpotVideo> allVideos = new ArrayList<>();//分页条数中视频列表

    @BindView(R.id.recommend_for_you)
    RecyclerView subjectRecyclerView; //热点视频列表
    @BindView(R.id.content_scrollview)
    ScrollView scrollview;
    @BindView(R.id.hot_video_detail_label_layout)
    LinearLayout mLableRootLayout;
    @BindView(R.id.refresh_layout)
    CustomMaterialRefreshLayout refreshLayout; //刷新控件


    /**
     * 1-based page number sent to the server. It is reset to 1 on label change and refresh, and
     * incremented only when all fetched items are already displayed.
     */
    private int pageIndex = 1;
    private int pageSize = 18; //每页请求条数
    /**
     * Count of fetched but not yet displayed items (allVideos.size() - videoList.size()).
     */
    private int remainingCount;
    private int selectedLabel;//选中专题的位置
    private ArrayList<Column> labelList;//专题列表


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_video);
        ButterKnife.bind(this);
        context = this;
        requestClient = new HttpRequester<>(tag);
        productLoader = new OrderRecordManager(requestClient, context);
        detailPresenter = new VideoLauncher(this,requestClient);
        // Expects a "bundle" extra holding "position" (the initially selected label, default 0)
        // and "hotLabelList".
        Bundle bundle = getIntent().getBundleExtra("bundle");
        selectedLabel = bundle.getInt("position", 0);
        labelList = (ArrayList<Column>) bundle.getSerializable("hotLabelList");
        // initLabelView must run before initLabelList, because it creates labelRecyclerView, which
        // initLabelList sets the adapter on.
        initLabelView();
        updateTitleAndLoad();
        initLabelList();
        initRecommendList();
        bindListeners();
    }

    /**
     * 专题名称列表
     */
    private void initLabelList() {
        labelAdapter = new LabelAdapter(context, R.layout.list_item_video_label_horizontal, labelList);
        labelRecyclerView.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The old and new selections are each redrawn only if they index into the list, so
                // an out-of-range index is skipped rather than thrown on.
                if (selectedLabel < labelList.size()) {
                    labelList.get(selectedLabel).setSelected(false);
                    labelAdapter.notifyItemChanged(selectedLabel);
                }
                if (position < labelList.size()) {
                    labelList.get(position).setSelected(true);
                    labelAdapter.notifyItemChanged(position);
                }
                selectedLabel = position;
                // A label change always starts again from page 1; the refresh load then clears
                // both video lists.
                pageIndex=1;
                updateTitleAndLoad();
            }
        });
    }

    /**
     * 专题名称列表
     */
    private void initLabelView() {
        labelDivider = getResources().getDrawable(R.drawable.hot_label_child_divider);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_video_details_item_label_layout, null);
        // A colour value of 0 makes the inflated label layout's background transparent.
        view.setBackgroundColor(0);
        labelRecyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview_label_horizontal);
        //初始化grid布局管理器
        GridLayoutManager managerLabelList = new GridLayoutManager(this, 8);
        labelRecyclerView.setLayoutManager(managerLabelList);
        //设置divider
        gridDivider = new DividerGridItemDecoration(context, 3);
        gridDivider.setVerticalMargin(10,10);
        gridDivider.setDividerDrawable(labelDivider);
        labelRecyclerView.addItemDecoration(gridDivider);
        mLableRootLayout.addView(view);
    }

    /**
     * 推荐列表
     */
    private void initRecommendList() {
        videoAdapter = new HotSpotVideoAdapter(context, R.layout.list_item_detials_recommend_for_you, videoList);
        recommendLayoutManager = new GridLayoutManager(context, 3);
        subjectRecyclerView.setLayoutManager(recommendLayoutManager);
        subjectRecyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes videoList, the displayed subset, which matches the
                // adapter's data.
                HotSpotVideo pass = videoList.get(position);
                TVMainActivity.getInstance().navigator.openVideo(pass);
            }
        });
    }

    private void updateTitleAndLoad() {

        if (labelList != null) {
            // The selected label is marked here as well as in the click handler, so the initial
            // "position" label appears selected too.
            if (labelList.size() > selectedLabel) {
                titleName.setText(labelList.get(selectedLabel).getColumn_name());
                labelList.get(selectedLabel).setSelected(true);
            }
        } else {
            titleName.setText("专题");
        }

        // Always a refresh load: lists are cleared and the first six results shown.
        loadVideos(true);
    }


    private void bindListeners() {
        btback.setOnClickListener(this);
        // Every callback is empty, so order-record events have no effect on this screen.
        productLoader.setListener(new OrderRecordManager.OrderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError2(Exception e) {
            }

            @Override
            public void onStatusChanged(boolean flag1, boolean b, boolean c) {
            }

            @Override
            public void onProductsLoaded(List<Product> products, boolean flag1, boolean c) {
            }

            @Override
            public void onBottomProductsLoaded(List<Product> products, boolean flag1, boolean c) {
            }
        });
        if (refreshLayout != null) {
            refreshLayout.setLoadMore(true); //可以加载更多
            // Pull-to-refresh is disabled and only load-more is active, so onRefresh below runs
            // only if refresh is enabled elsewhere.
            refreshLayout.setCanRefresh(false);
            refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
                //刷新
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    pageIndex = 1;
                    loadVideos(true);
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(); //完成刷新
                    }
                }

                //加载更多
                @Override
                public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                    super.onRefreshLoadMore(materialRefreshLayout);
                    // Example: with 18 fetched and 6 shown, remainingCount is 12, so this pass
                    // moves items 6 to 11. The next pass moves items 12 to 17.
                    remainingCount = allVideos.size() - videoList.size();
                    // When everything fetched is already shown, the next page is requested. That
                    // response arrives later, so this pass reveals nothing (size 0), and the new
                    // items appear on the following load-more.
                    if (allVideos.size() > 0 && remainingCount == 0) {
                        pageIndex++;
                        loadVideos(false);
                    }
                    // Reveals at most six items per gesture, and fewer when fewer remain.
                    int size = remainingCount > 6 ? 6 : remainingCount;
                    videoList.addAll(allVideos.subList(videoList.size(), videoList.size() + size));
                    // Notifies only the newly appended range, e.g. size 6 with videoList now 12
                    // inserts at positions 6 through 11.
                    videoAdapter.notifyItemRangeInserted(videoList.size() - size, size);
                    if (refreshLayout != null) {
                        refreshLayout.finishRefreshLoadMore();//加载完成
                    }

                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hot_video_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 加载视频列表
     *
     * @param isRefresh pull refresh or push refresh
     */
    private void loadVideos(final boolean isRefresh) {
        LogUtils.debug("test", "刷新数据pIndex：" + pageIndex);
        String uri = "http://api.example:8090/wovideo/3.0.0/video/queryColumnContent";
        String mobile = WOTVApplication.getInstance().getAccountManager().getLoginId();
        String[] keys = {"mobile", "column_id", "page", "size", "style"};
        // Sends the login id, the selected label's column id, the page number and pageSize 18,
        // plus a fixed style value of "12".
        String[] values = {mobile, labelList.get(selectedLabel).getColumn_id(), pageIndex + "", pageSize + "", "12"};
        try {
            HotVideoCallback cb = new HotVideoCallback() {

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Only refresh loads stop the refresh indicator; load-more finishing is
                    // handled in onRefreshLoadMore.
                    if (isRefresh) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    LogUtils.error(tag, e.toString());
                }

                @Override
                public void onResponse(HotVideoData resultData) {
                    applyVideoData(resultData);
                }

                public void applyVideoData(HotVideoData videoData) {
                    // Results are applied only when the response is non-null and its status is
                    // "0". Other statuses leave the lists untouched.
                    if (videoData != null && "0".equals(videoData.getStatus())) {
                        try {
                            HotVideoClassifyActivity.this.applyVideoData(videoData, isRefresh);
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(tag, e);
                        }
                    }
                }
            };
            requestClient.postEncrypted(uri, keys, values, true, cb);
        } catch (Exception e) {
            LogUtils.error(tag, e.toString());
        }
    }

    private void applyVideoData(HotVideoData tabData, boolean isRefresh)
            throws Exception {
        if (tabData.getContent().getVideos() != null) {
            // A refresh replaces everything and scrolls back to the top; a page load appends.
            if (isRefresh) {
                allVideos.clear();
                videoList.clear();
                scrollview.scrollTo(0, 0);
            }

            for (int i = 0; i < tabData.getContent().getVideos().size(); i++) {
                allVideos.add(tabData.getContent().getVideos().get(i));
            }

            if (isRefresh) {
                if (allVideos.size() > 0) {
                    // After a refresh, at most the first six fetched items are shown. For example,
                    // 18 results give 6 visible and 12 held back for load-more.
                    int size = 6;
                    for (int i = 0; i < allVideos.size(); i++) {
                        if (i < size) {
                            videoList.add(allVideos.get(i));
                        } else
                            break;
                    }
                }
                videoAdapter.notifyDataSetChanged();
            } else {
                // Appended items are not shown yet. Only the remaining count is updated, and the
                // next load-more reveals them.
                remainingCount = allVideos.size() - videoList.size();
            }
        }

    }


    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled so their callbacks do not touch views after destruction.
        requestClient.cancel();
        handler.removeCallbacksAndMessages(null);
        context = null;
        productLoader = null;
    }

}
