/*
 * Shows a TV menu page: a left-hand column list and a container where one child tab fragment is
 * visible at a time. Columns come from the fragment arguments. Tapping a column either switches
 * the child tab or opens another screen, and every valid tap is reported to the event tracker.
 * Child fragments are created lazily, cached per tab key, and swapped with hide/show, so each
 * keeps its state. On load, a request fetches the today-topic notice; its answer decides whether
 * the last menu entry stays, and it supplies the target that the "today" entry opens.
 */
package com.unicom.wotv.controller.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.base.recyclerview.DividerItemDecoration;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.LeftMenuAdapter2;
import com.unicom.wotv.network.callback.TodayNoticeCallback;
import com.unicom.wotv.controller.main.sopcast.SopcastTVListInfoActivityV2;
import com.unicom.wotv.controller.main.template.FragmentBackToSeeProgram;
import com.unicom.wotv.controller.main.template.FragmentChannelList;
import com.unicom.wotv.controller.main.template.FragmentTVRecommend;
import com.unicom.wotv.model.network.Column;
import com.unicom.wotv.model.network.TodayNoticeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FragmentTVV2 extends BaseFragment {
    private final String tag3 = FragmentTVV2.class.getSimpleName();
    @BindView(R.id.fragment_container)
    LinearLayout container;//容器
    @BindView(R.id.tv_model_list)
    RecyclerView leftTvModelList;

    /**
     * The arguments bundle is read once in onCreate; the fields below are filled from it.
     */
    private Bundle arguments;

    protected String menuName;
    protected String menuId;

    private LeftMenuAdapter2 leftMenuAdapter;
    private DividerItemDecoration dividerDecoration;
    private HttpRequester httpClient;

    private String currentTabKey;//当前展示的tab，包括"其他"、"100"、"rewatch"
    private int containerId = 0; //容器ID
    private TodayNoticeData todayNotice;   //今日话题
    /**
     * Static, so it is shared by all instances. Each new instance takes the next value, which
     * gives every instance's container a distinct view id.
     */
    private static int nextContainerId = 0; //下一个容器Id
    /**
     * Maps a tab key to its child fragment. A key is created at most once and then reused for as
     * long as this fragment lives.
     */
    private Map<String, Fragment> fragmentCache = new HashMap<>();
    private ArrayList<Column> columns = new ArrayList<>();

    private int selectedPosition = 0;//左侧菜单选中的位置

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpClient = new HttpRequester<>(tag3);

        arguments = getArguments();
        // A failed cast of "columns" is only logged, and the fields keep whatever was already
        // assigned.
        try {
            if (arguments != null) {
                menuName = arguments.getString("menuName");
                menuId = arguments.getString("menuId");
                columns = (ArrayList<Column>) arguments.getSerializable("columns");
            }
        } catch (Exception e) {
            LogUtils.error(tag3, e.toString());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restoring the saved id lets child fragments that the framework re-creates reattach to
        // the same container. Otherwise the counter starts at R.id.down on first use and
        // increments per instance, e.g. the first instance gets R.id.down and the second R.id.down
        // + 1.
        if (savedInstanceState != null && savedInstanceState.containsKey("containerId")) {
            containerId = savedInstanceState.getInt("containerId");
        } else {
            if (nextContainerId == 0) {
                nextContainerId = R.id.down;
            }
            containerId = nextContainerId++;
        }
        // The container must carry this id before any switchTab call, because child transactions
        // add fragments by containerId.
        container.setId(containerId);
        setupLeftMenu();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("containerId", containerId);
    }

    private void setupLeftMenu() {

        leftMenuAdapter = new LeftMenuAdapter2(getActivity(), R.layout.list_item_left_menu, columns);
        leftMenuAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This is stored before switchTab because getOrCreateFragment reads the clicked
                // column from selectedPosition when it builds the "100" or "rewatch" tab.
                selectedPosition = position;
                if (position < columns.size()) {
                    switch (columns.get(position).getColumn_style()) {
                        case "100":
                            switchTab("100");
                            break;
                        case "rewatch":
                            switchTab("rewatch");
                            break;
                        // Returns the container to the recommend tab, then opens the notice
                        // details. If no notice has arrived yet, a toast is shown instead.
                        case "today":
                            switchTab("其他");
                            if(todayNotice!=null){
                                TVMainActivity.getInstance().navigator.openTodayShowDetails(todayNotice.getContentId(), todayNotice.getColumnid());
                            }else{
                                Toast.makeText(getActivity(), "暂无专题活动", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // Switches back to the recommend tab and launches the live list activity,
                        // passing this column's id, style and name.
                        case "liveList":
                            switchTab("其他");
                            Intent intent = new Intent(getActivity(), SopcastTVListInfoActivityV2.class);
                            intent.putExtra("columnId", columns.get(position).getColumn_id());
                            intent.putExtra("columnType", columns.get(position).getColumn_style());
                            intent.putExtra("columnName", columns.get(position).getColumn_name());
                            getActivity().startActivity(intent);
                            break;

                        default:
                            break;
                    }
                    //记录当前用户点击的栏目
                    WOTVApplication.getInstance().getEventTracker().recordColumnClick(columns.get(position).getColumn_id());
                }
            }
        });
        dividerDecoration = new DividerItemDecoration(getActivity(), 1);
        dividerDecoration.setFootDivider(true);
        dividerDecoration.setmDivider(getResources().getDrawable(R.drawable.icon_left_menu_divide));
        leftTvModelList.addItemDecoration(dividerDecoration);
        leftTvModelList.setLayoutManager(new LinearLayoutManager(getActivity()));
        leftTvModelList.setAdapter(leftMenuAdapter);
        leftMenuAdapter.notifyDataSetChanged();
    }


    @Override
    public void unregisterEvents() {
        super.unregisterEvents();
        // Each call flips the adapter between the white theme and the other theme, then redraws
        // the menu.
        leftMenuAdapter.setWhiteTheme(!leftMenuAdapter.isWhiteTheme());
        leftMenuAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        // The recommend tab needs no column arguments, so it can be shown before any menu tap. The
        // notice request then runs asynchronously.
        switchTab("其他");
        loadTvIndex();
    }


    /**
     * 加载今日话题数据
     */
    private void loadTvIndex(){
        String uri = "http://api.example:8090/wovideo/1.1.4/initIndex";
        // The only posted parameter is the login id. On error nothing changes, so todayNotice
        // keeps its previous value, which is null if no response has arrived.
        String mobile = WOTVApplication.getInstance().getAccountManager().getLoginId();
        String[] keys = {"mobile"};
        String[] values = {mobile};
        try {
            TodayNoticeCallback cb = new TodayNoticeCallback(){

                @Override
                public void onResponse(Object resultData) {

                    applyTodayNotice((TodayNoticeData)resultData);
                }

                @Override
                public void onError(Call call, Exception e) {

                }

                public void applyTodayNotice(TodayNoticeData todayNoticeData) {
                    try {
                        // Exceptions from updating the menu are caught here and logged, so they do
                        // not reach the network callback.
                        FragmentTVV2.this.applyTodayNotice(todayNoticeData);
                    } catch (Exception e) {

                        CrashHandler.getInstance().logException(tag3, e);
                    }
                }
            };
            httpClient.postEncrypted(uri, keys, values, true, cb);
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag3, e);
        }
    }
    private void applyTodayNotice(TodayNoticeData data) throws Exception {
        // The last column is kept only when a notice arrives whose showLocal is "0". For a
        // non-null notice with any other value, or for null data, the last entry is removed.
        if(data!=null) {
            this.todayNotice = data;
            if(!"0".equals(data.getShowLocal())){
                // On an empty list this is remove(-1), which throws; the wrapper in loadTvIndex
                // catches and logs it.
                columns.remove(columns.size()-1);
                leftMenuAdapter.notifyDataSetChanged();
            }
        }else{
            //data为null，不显示今日话题
            columns.remove(columns.size()-1);
            leftMenuAdapter.notifyDataSetChanged();
        }
    }

    private void switchTab(String key) {
        // Re-selecting the visible tab, or passing an empty key, does nothing.
        if (TextUtils.isEmpty(key) || key.equals(currentTabKey)) {
            return;
        }
        Fragment fragment = getOrCreateFragment(key);
        if (fragment != null) {
            try {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // A fragment is added only the first time. Later switches just hide and show, so
                // child views and state survive.
                if (!fragment.isAdded()) {
                    transaction.add(containerId, fragment);
                }
                // The previous tab is hidden in the same transaction, so exactly one child is
                // visible after the commit.
                if (!TextUtils.isEmpty(currentTabKey) && fragmentCache.get(currentTabKey) != null) {
                    transaction.hide(fragmentCache.get(currentTabKey));
                }
                transaction.show(fragment);
                transaction.commit();
                // The key is updated only after the commit succeeds. If the transaction throws,
                // the old key stays current.
                currentTabKey = key;
            } catch (Exception e) {
                CrashHandler.getInstance().logException(tag3, e);
            }
        }
    }

    public Fragment getOrCreateFragment(String key) {
        Fragment fragment = null;
        // Arguments are built only on first creation. A later tap on a different column with the
        // same style reuses the cached fragment and its original column id.
        if (!fragmentCache.containsKey(key)) {
            switch (key) {
                case "其他":
                    fragment = new FragmentTVRecommend();
                    fragmentCache.put(key , fragment);
                    break;
                case "100":
                    fragment = new FragmentChannelList();
                    Bundle channelListArguments = new Bundle();
                    channelListArguments.putString("columnId", columns.get(selectedPosition).getColumn_id());
                    channelListArguments.putString("columnStyle", columns.get(selectedPosition).getColumn_style());
                    channelListArguments.putString("columnName", columns.get(selectedPosition).getColumn_name());
                    fragment.setArguments(channelListArguments);
                    fragmentCache.put(key , fragment);
                    break;
                case "rewatch":
                    fragment = new FragmentBackToSeeProgram();
                    Bundle backToSeeArguments = new Bundle();
                    backToSeeArguments.putString("columnId", columns.get(selectedPosition).getColumn_id());
                    backToSeeArguments.putString("columnStyle", columns.get(selectedPosition).getColumn_style());
                    backToSeeArguments.putString("columnName", columns.get(selectedPosition).getColumn_name());
                    fragment.setArguments(backToSeeArguments);
                    fragmentCache.put(key , fragment);
                    break;
            }
        }else {
            fragment = fragmentCache.get(key);
        }
        // An unknown key yields null and caches nothing, so switchTab leaves the screen unchanged.
        return fragment;
    }
}
