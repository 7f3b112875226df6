/*
 * Shows a two-column recommendation page. The left pull-to-refresh list holds the video cards of
 * the group with style 5, and the right list holds the groups with styles 1 to 4. loadData first
 * binds the last cached home-page JSON, or the bundled homepage.txt asset when there is no cache,
 * and then posts the home-page request. Each non-empty response is rebound and cached again under
 * the request URL. Pulling the left list asks for more cards in windows of six. The scroll
 * listeners record the first rows' top offsets once after each bind.
 */
package com.unicom.wotv.controller.main.recommend.V3;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.view.refreash.PullToRefreshBase;
import com.unicom.common.view.refreash.PullToRefreshListView;
import com.unicom.wotv.R;
import com.unicom.wotv.network.callback.RecommendV3Callback;
import com.unicom.wotv.network.callback.RecommendV3ExchangeCallback;
import com.unicom.wotv.model.network.RecommendContents;
import com.unicom.wotv.model.network.RecommendV3Data;
import com.unicom.wotv.model.network.RecommendsV3Item;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FragmentRecommendV3 extends BaseFragment {


    /**
     * Used both to tag the HTTP requester and to label log and crash entries.
     */
    private final String logTag = FragmentRecommendV3.class.getSimpleName();
    @BindView(R.id.ll_fragment_recommend_v3) LinearLayout llFragment;
    @BindView(R.id.lv_left_fragment_recommend) PullToRefreshListView lvLeftRecommend;
    @BindView(R.id.lv_right_fragment_recommend) PullToRefreshListView lvRightRecommend;
    private List<RecommendContents> leftContents = new ArrayList<>();
    private List<RecommendsV3Item> rightItems = new ArrayList<>();
    private LeftRecommendAdapter leftAdapter;
    private RecommendV3Adapter rightAdapter;
    private LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    @BindView(R.id.tv_xihuan_fragment_recommend) TextView leftTipsTv;
    @BindView(R.id.tv_kouwei_fragment_recommend) TextView leftDetailTv;
    /**
     * Created in onCreate, so they exist before onActivityCreated passes them to the right
     * adapter.
     */
    private HttpRequester requester;
    private JsonCacheStore responseCache;
    private String lastQuery ;
    /**
     * Offset of the left card window. Each left pull adds 6 before requesting, so the first pull
     * from 0 asks for cards 7 to 12.
     */
    private int leftPageStart = 0;
    /**
     * Top offsets captured by the right list's scroll listener. leftScrollTop is the reference
     * that the left listener compares against.
     */
    private int rightScrollTop = 0;
    private int leftScrollTop = 0;
    /**
     * Both flags are set by bindHomePage and cleared by the right scroll listener after it records
     * the offsets. This limits the capture to once per bind.
     */
    private boolean leftLoaded = false;
    private boolean rightLoaded = false;
    /**
     * Set by the left scroll listener. It is true only while the first left row is visible and
     * sits at the recorded offset.
     */
    private boolean leftAtTop = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_v3, container, false);
        // Fills the @BindView fields through the generated binding. Every later method that
        // touches the views relies on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The requester and cache must exist before onActivityCreated hands them to
        // RecommendV3Adapter in setupAdapters.
        initServices();
    }

    private void initServices() {
        requester = new HttpRequester(logTag);
        responseCache = new JsonCacheStore();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Content stays invisible until bindHomePage makes it visible. Adapters are created before
        // the listeners because the listeners call leftAdapter and rightAdapter.
        hideContent();
        setupAdapters();
        setupListeners();

    }

    @Override
    protected void loadData() {
        // Binding the cache first puts content on screen right away. The network response then
        // replaces it through the same bindHomePage path.
        loadCachedData();
        requestHomePage(false);
    }

    private void hideContent() {
        llFragment.setVisibility(View.INVISIBLE);
    }

    private void setupAdapters() {
        leftAdapter = new LeftRecommendAdapter(getActivity(), leftContents);
        lvLeftRecommend.setAdapter(leftAdapter);
        rightAdapter = new RecommendV3Adapter(getActivity(), rightItems, requester, responseCache, WOTVApplication.getInstance().getAccountManager().getLoginId(), this);
        lvRightRecommend.setAdapter(rightAdapter);
    }
    /**
     * isLoadMode is true only for the right list's pull-down, and in that mode the left cards are
     * kept. With no login id nothing is sent, and the right spinner is simply stopped.
     */
    private void requestHomePage(final boolean isLoadMode) {
        if(!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginId())) {
            String[] keyArray = {"mobile", "version"};
            String[] valueArray = {WOTVApplication.getInstance().getAccountManager().getLoginId(), "2"};
            try {
                requester.postEncrypted("http://tv.video.example:8090/videoapi/3.0.0/video/queryHomePage", keyArray, valueArray, true, new RecommendV3Callback() {
                    @Override
                    public void onResponse(Object response) {
                        // The untyped callback casts the result and forwards it to the typed
                        // overload below.
                        onResponse((List<RecommendsV3Item>) response);
                    }

                    public void onResponse(List<RecommendsV3Item> response) {
                        // Empty or null results leave both the screen and the cache untouched.
                        // Non-empty ones are saved as JSON under the same key that loadCachedData
                        // reads.
                        if(DeviceNetworkUtils.isListNotEmpty(response)){
                            bindHomePage(response, isLoadMode);
                            String result = new Gson().toJson(response);
                            responseCache.saveCache("http://tv.video.example:8090/videoapi/3.0.0/video/queryHomePage", result);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Only these three codes open the login-expired dialog. Any other error
                        // code is ignored.
                        if ("98".equals(code) || "97".equals(code) || "99".equals(code)) {
                            showLoginExpiredDialog(msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtils.error(logTag, e.toString());
                    }
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // onAfter also runs for the initial load, so the spinner is completed only
                        // when a pull actually started it.
                        if(lvRightRecommend.isRefreshing()) {
                           lvRightRecommend.onRefreshComplete();
                        }
                    }
                });
            }catch (Exception e){
                // Exceptions thrown while building or sending the request are logged and not
                // rethrown.
                CrashHandler.getInstance().logException(logTag, e);
            }
        } else {
            lvRightRecommend.onRefreshComplete();
        }
    }

    /**
     * Both the login id and the recommend id are required; the recommend id is the one stored on
     * the left adapter from the style-5 group. Otherwise no request is sent, and the left spinner
     * is stopped.
     */
    private void requestMoreCards(int start, int end, String recommend_id) {
        if(!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginId()) && !TextUtils.isEmpty(recommend_id)) {
            String[] keyArray = {"mobile", "recommend_id", "start", "end", "version"};
            String[] valueArray = {WOTVApplication.getInstance().getAccountManager().getLoginId(), recommend_id, String.valueOf(start), String.valueOf(end), "2"};
            try {
                requester.postEncrypted("http://tv.video.example:8090/videoapi/3.0.0/video/queryMoreCard", keyArray, valueArray, true, new RecommendV3ExchangeCallback() {
                    @Override
                    public void onResponse(Object response) {
                        onResponse((List<RecommendContents>) response);
                    }

                    public void onResponse(List<RecommendContents> response) {
                        if(DeviceNetworkUtils.isListNotEmpty(response)){
                            // For a pull-down the old cards were already cleared before this
                            // request, so these cards replace them. For a pull-up they are
                            // appended to the end.
                            appendLeftItems(response);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        if ("98".equals(code) || "97".equals(code) || "99".equals(code)) {
                            showLoginExpiredDialog(msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtils.error("FragmentRecommendV3", e.toString());
                    }
                    @Override
                    public void onAfter() {
                        super.onAfter();
                       // Unlike the right list, the left spinner is completed unconditionally.
                       lvLeftRecommend.onRefreshComplete();
                    }
                });
            }catch (Exception e){
                CrashHandler.getInstance().logException("FragmentRecommendV3", e);
            }
        } else {
            lvLeftRecommend.onRefreshComplete();
        }
    }

    private void appendLeftItems(List<RecommendContents> response) {
        try{
            leftContents.addAll(response);
            leftAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds both columns from one home-page response. For styles [5, 2, 7, 3] when not in load
     * mode, the left list gets the contents of the style-5 group, the right list gets the style-2
     * and style-3 items, and style 7 is dropped. Items with empty contents are skipped whatever
     * their style.
     */
    private void bindHomePage(List<RecommendsV3Item> response, boolean isLoadMode) {
        // The right list is always rebuilt. The left list is cleared only on a full bind, so a
        // right pull-down keeps the cards the user paged to.
        if (leftContents.size() > 0 && !isLoadMode) {
            leftContents.clear();
        }
        if (rightItems.size() > 0) {
            rightItems.clear();
        }
        for (int i = 0; i < response.size(); i++) {
            RecommendsV3Item item = response.get(i);
            int style = item.getRecommend_style();
            List<RecommendContents> contents = item.getContents();
            if(DeviceNetworkUtils.isListNotEmpty(contents)) {
                // On a full bind, the style-5 group supplies the left cards, the recommend id used
                // for paging and clicks, and the two header texts. Blank names or descriptions
                // keep the previous text.
                if (style == 5 ) {
                    // 绑定到左侧推荐列表
                    if(!isLoadMode){
                        if (leftAdapter != null) {
                            leftAdapter.setRecommendId(item.getRecommend_id());
                        }
                        leftContents.addAll(contents);
                        leftLoaded = true;
                        if(!TextUtils.isEmpty(item.getRecommend_name()))leftTipsTv.setText(item.getRecommend_name());
                        if(!TextUtils.isEmpty(item.getRecommend_desc()))leftDetailTv.setText(item.getRecommend_desc());
                    }
                } else if(style > 0 && style < 5){
                    rightItems.add(item);
                    rightLoaded = true;
                }
            }
        }
        // Making the container visible here ends the hidden state set in onActivityCreated.
        if(!isLoadMode)leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
        llFragment.setVisibility(View.VISIBLE);
    }

    /**
     * A cached response is a bare JSON list of items, while the bundled asset is a RecommendV3Data
     * wrapper whose getData holds the list. Any failure in reading or parsing is logged, and the
     * screen is left as it was.
     */
    private void loadCachedData() {
        try {
            String cache = responseCache.getCacheValue("http://tv.video.example:8090/videoapi/3.0.0/video/queryHomePage");
            if (TextUtils.isEmpty(cache)) {
                InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open("homepage.txt") );
                BufferedReader bufReader = new BufferedReader(inputReader);
                String line="";
                String result="";
                while((line = bufReader.readLine()) != null)result += line;
                RecommendV3Data data = new Gson().fromJson(result, RecommendV3Data.class);
                if (data != null) {
                    if(DeviceNetworkUtils.isListNotEmpty(data.getData())) {
                        bindHomePage(data.getData(), false);
                    }
                }
                bufReader.close();
                inputReader.close();
            }else{
                // A TypeToken is needed because a plain ArrayList class cannot tell Gson the
                // element type RecommendsV3Item.
                final Type type = new TypeToken<ArrayList<RecommendsV3Item>>(){}.getType();
                List<RecommendsV3Item> data = new Gson().fromJson(cache, type);
                if(DeviceNetworkUtils.isListNotEmpty(data)) {
                    bindHomePage(data, false);
                }
            }
        }catch (Exception e){
            CrashHandler.getInstance().logException(logTag, e);
        }
    }
    private void setupListeners() {
        // 上下拉加载左侧菜单
        lvLeftRecommend.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down moves the window forward by six. When the request will actually be
                // sent, it clears the shown cards so the new window replaces them.
                leftPageStart = leftPageStart+6;
                if(!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginId()) && !TextUtils.isEmpty(leftAdapter.getRecommendId())) {
                    leftContents.clear();
                    leftAdapter.notifyDataSetChanged();
                }
                requestMoreCards(leftPageStart+1, leftPageStart+6, leftAdapter.getRecommendId());
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up moves the window by six as well but keeps the existing cards, so the
                // response is appended.
                leftPageStart = leftPageStart+6;
                requestMoreCards(leftPageStart+1, leftPageStart+6, leftAdapter.getRecommendId());
            }
        });
        lvRightRecommend.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads the home page in load mode, which keeps the left cards, and resets the
                // right adapter's offsets.
                requestHomePage(true);
                rightAdapter.resetOffsets();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        lvRightRecommend.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                View firstVisibleView = view.getChildAt(firstVisibleItem);
                // Runs once after each bind, while the first right row is visible. It records the
                // right and left first rows' tops, then clears the flags so later scrolls do not
                // overwrite them.
                if(rightLoaded && firstVisibleItem == 0){
                    rightScrollTop = firstVisibleView.getTop();//获取right top distance
                    leftScrollTop = lvLeftRecommend.getChildAt(0).getTop();
                    leftLoaded = false;
                    rightLoaded = false;
                }
            }
        });
        lvLeftRecommend.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                View firstVisibleView = view.getChildAt(firstVisibleItem);
                // A missing child view counts as being at the top, as well as a top equal to the
                // recorded leftScrollTop.
                if(firstVisibleItem == 0 && (firstVisibleView == null || firstVisibleView.getTop() == leftScrollTop)){
                    leftAtTop = true;
                } else {
                    leftAtTop = false;
                }
            }
        });
    }
}
