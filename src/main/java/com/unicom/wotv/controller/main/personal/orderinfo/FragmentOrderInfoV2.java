/*
 * Order screen that switches one RecyclerView between the full product catalogue and the signed-in
 * user's order records. Both modes copy their source list into displayItems, which the adapter
 * holds, and refreshList rebuilds it according to showUserInfo. switchMode clears the list,
 * updates the labels and calls loadData2, which asks the server only when the held list is empty
 * or needReload is set. Products come from the products query and are stored through
 * ProductManager. Order records are written to UserOrderManager and read back as the latest record
 * per product. An EventBus subscriber moves the screen into user-orders mode, either at once or
 * after ten seconds.
 */
package com.unicom.wotv.controller.main.personal.orderinfo;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.base.recyclerview.MultiRecyclerViewAdapter;
import com.unicom.common.database.CacheKeys;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.database.ProductManager;
import com.unicom.common.database.UserOrderManager;
import com.unicom.common.database.VideoManager;
import com.unicom.common.event.OrderRecordHolder;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.ProductBase;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.VipOrderAdapter;
import com.unicom.wotv.controller.dialog.ProductRenewDialog;
import com.unicom.wotv.model.network.Privilege;
import com.unicom.wotv.model.network.UserOrderRecordData;
import com.unicom.wotv.network.callback.ProductListCallback;
import com.unicom.wotv.network.callback.UserOrderRecordCallback;
import com.zhy.a.d_2;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 请求个人信息的子页面
 */
public class FragmentOrderInfoV2 extends BaseFragment {

    @BindView(R.id.order_recycler_refresh_view)
    SwipeRefreshLayout mRefreshLayout;// 刷新控件
    @BindView(R.id.order_recycler_view)
    RecyclerView orderReycycleView;// 可滑动的订购列表
    @BindView(R.id.tv_order_title)
    TextView orderTitle;// 页面标题
    @BindView(R.id.select_order_title)
    TextView btSelectOrder;// 按钮：切换显示全部和我的订购记录
    @BindView(R.id.video_data_errer_default_layout)
    View mEmptyDataView;// 空白提示界面
    @BindView(R.id.errer_default_text)
    TextView mEmptyDataText;// 空白提示内容

    /**
     * Used both as the requester's tag and as the log tag.
     */
    private final String tag = FragmentOrderInfoV2.class.getSimpleName();
    /**
     * Created in onCreate, before any request method can run.
     */
    private HttpRequester requestHelper;
    private ProductRenewDialog controller;
    private VipOrderAdapter adapter; // 产品列表适配器
    /**
     * Passed by reference to the adapter in setupAdapter, so it is cleared and refilled in place
     * and never reassigned.
     */
    private List<ProductBase> displayItems = new ArrayList<>();// 列表数据
    private VideoLauncher orderLoader;
    /**
     * After a request, this holds the latest record per product, plus an empty placeholder record
     * when privileges exist.
     */
    private List<UserOrderRecord> userRecords = new ArrayList<>(); // 用户的订购记录
    /**
     * Server products in reply order, followed by an empty Product placeholder when privileges
     * exist.
     */
    private List<Product> products = new ArrayList<>();// 产品列表数据
    /**
     * loadPrivileges replaces this with the parsed cache value before the adapter is built, so the
     * adapter receives the parsed list.
     */
    private ArrayList<Privilege> privileges = new ArrayList<>();// 特权数据
    private boolean showUserInfo = false;// true 显示我的订购记录，false 显示全部产品
    private JsonCacheStore cacheStore;// 本地缓存辅助工具
    private VideoManager productStore = new VideoManager();
    /**
     * Local store of order records; the request callbacks write to it, and refreshList reads the
     * valid orders back from it.
     */
    private UserOrderManager orderStore = new UserOrderManager();
    /**
     * Set by the order event so that loadData2 refetches records even when some are already held;
     * switchMode resets it after calling loadData2.
     */
    private boolean needReload = false;// false  不需要重新拉取数据
    /**
     * Created along with the fragment on the constructing thread's looper. It is used only for the
     * delayed reload, whose task is removed in onDestroyView.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding here fills the annotated fields before onActivityCreated uses them.
        View root = inflater.inflate(R.layout.person_info_item_vip_info, container, false);
        ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onActivityCreated, so the requester and cacheStore are ready when
        // setupAdapter reads privileges and loadData2 sends requests.
        requestHelper = new HttpRequester<>(tag);
        orderLoader = new VideoLauncher(getActivity());
        cacheStore = new JsonCacheStore();
        // Registered here and unregistered in onDestroy, so the subscription spans the fragment's
        // whole lifetime rather than only its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: setupRecycler needs the adapter to exist, and loadData2 may call
        // refreshList, which notifies that adapter.
        setupAdapter();
        setupRecycler();
        bindListeners();
        loadData2();
    }

    /**
     * In user mode it refetches when userRecords is empty or needReload is true, and otherwise
     * redraws from memory. In product mode it refetches only when products is empty. On the first
     * call showUserInfo is false, so the products request runs.
     */
    private void loadData2() {
        if (showUserInfo) {
            if (!DeviceNetworkUtils.isListNotEmpty(userRecords)) {
                requestOrderRecords();
            } else {
                try {
                    if (needReload) {
                        requestOrderRecords();
                    } else {
                        refreshList();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            if (!DeviceNetworkUtils.isListNotEmpty(products)) {
                requestProducts();
            } else {
                try {
                    refreshList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 刷新当前订单数据
     */
    private void refreshOrders() {
        if (showUserInfo) {
            requestOrderRecords();
        } else {
            requestProducts();
        }

        // The spinner is stopped as soon as the request is sent, not when its reply arrives.
        mRefreshLayout.setRefreshing(false);
    }

    private void setupAdapter() {
        // Must run before the adapter is constructed, because loadPrivileges may replace the
        // privileges object that the adapter receives.
        loadPrivileges();
        adapter = new VipOrderAdapter(getActivity(), displayItems, privileges, new MultiRecyclerViewAdapter.MultiItemTypeSupport() {
            @Override
            public int getItemViewType(int position, Object o) {
                return resolveViewType(position, (ProductBase) o);
            }

            @Override
            public int getLayoutId(int viewType) {
                // Type 2 selects the v2 layout; every other type falls back to v1.
                int layoutId = R.layout.item_person_info_item_vip_v1;
                switch (viewType) {
                    case 2:
                        layoutId = R.layout.item_person_info_item_vip_v2;
                        break;
                }
                return layoutId;
            }

            // 最后一项且有特权数据时使用第二种布局
            public int resolveViewType(int position, ProductBase item) {
                // With five display items and a non-empty privileges list, position 4 gets type 2
                // and the others get type 1. This matches the placeholder that the request
                // callbacks append when privileges exist.
                return position == displayItems.size() - 1 && DeviceNetworkUtils.isListNotEmpty(privileges) ? 2 : 1;
            }
        });

    }

    // 加载特权列表
    private void loadPrivileges() {
        if (DeviceNetworkUtils.isListNotEmpty(privileges)) {
            privileges.clear();
        }

        try {
            // Reads the privilege JSON from the local cache and parses it as a list. On an
            // exception the error is only printed, and the list stays as it was cleared above.
            String json = cacheStore.getCacheValue(CacheKeys.keyPrivilegeList);
            Type type = new TypeToken<ArrayList<Privilege>>() {
            }.getType();
            privileges = new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // A vertical LinearLayoutManager shows one row per entry in displayItems.
        orderReycycleView.setLayoutManager(layoutManager);
        orderReycycleView.setAdapter(adapter);

    }

    private void bindListeners() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOrders();
            }
        });

        btSelectOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between all products and the user's orders; switchMode then
                // relabels the screen and loads the chosen list.
                showUserInfo = !showUserInfo;
                switchMode();
            }
        });

    }

    /**
     * 刷新产品列表
     *
     * @param holder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderProductsEvent(OrderRecordHolder holder) {
        // Index 1 reloads the user's orders at once, and index 2 does the same after a ten-second
        // delay. A null holder or any other index is ignored. Setting needReload forces loadData2
        // to fetch even when records are already held.
        if (holder != null) {
            switch (holder.getIndex()) {
                case 1:
                    needReload = true;
                    showUserInfo = true;
                    switchMode();
                    break;
                case 2:
                    // 10秒（10 * 1000）后执行run方法
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed task hops to the activity's UI thread before it changes
                            // state and views.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    needReload = true;
                                    showUserInfo = true;
                                    switchMode();
                                }
                            });
                        }
                    }, 10 * 1000);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 查询系统所有的产品包
     */
    private void requestProducts() {
        LogUtils.debug("test", "查询所有的产品包集合");
        // Names and values pair by index: the login id goes as mobile, and the fixed string "2"
        // goes as version.
        String[] argNames = new String[]{"mobile", "version"};
        String[] argValues = new String[]{WOTVApplication.getInstance().getAccountManager().getLoginId(), "2"};
        try {
            requestHelper.postEncrypted("http://video.example:8090/wovideo/3.0.0/charge/queryProducts",
                    argNames, argValues, true, new ProductListCallback() {
                        @Override
                        public void onError(String status, String message) {
                            LogUtils.error(tag, "status:" + status + ",message:" + message);
                            // Statuses 98, 97 and 99 mean an expired login and open the base class
                            // dialog; other statuses are only logged.
                            if ("98".equals(status) || "97".equals(status) || "99".equals(status)) {
                                showLoginExpiredDialog(message);
                            }
                        }

                        @Override
                        public void onBefore(Request request) {
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Object response) {
                            // A non-empty reply is stored through ProductManager, replaces
                            // products, and gains a placeholder when privileges exist, so the last
                            // row uses layout 2. On an empty or null reply, products keeps its
                            // earlier contents, which refreshList shows again. Exceptions are
                            // logged, not rethrown.
                            ArrayList<Product> prods = (ArrayList<Product>) response;
                            try {
                                if (DeviceNetworkUtils.isListNotEmpty(prods)) {
                                    ProductManager productDaoStore = new ProductManager();
                                    productDaoStore.replaceProducts(prods);
                                    if (DeviceNetworkUtils.isListNotEmpty(products)) {
                                        products.clear();
                                    }
                                    products.addAll(prods);
                                    // 添加占位对象
                                    if (DeviceNetworkUtils.isListNotEmpty(privileges)) {
                                        products.add(new Product());
                                    }
                                    refreshList();
                                } else {
                                    refreshList();
                                }
                            } catch (Exception e) {
                                CrashHandler.getInstance().logException(tag, e);
                            }

                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            // After each product request, the valid orders from the local store
                            // are handed to the adapter, if one has been set.
                            List<UserOrderRecord> orderRecords = orderStore.queryValidOrders();
                            if (adapter != null) {
                                adapter.setOrderRecords(orderRecords);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the user's orders, refreshes the local store from them and redraws from the store.
     * It sends a fixed time string under the name time. Afterwards, whether or not issuing this
     * request succeeded, cacheOrderRecords sends a second query to cache the raw reply.
     */
    private void requestOrderRecords() {
        String[] argNames = new String[]{"mobile", "time"};
        String[] argValues = new String[]{WOTVApplication.getInstance().getAccountManager().getLoginId(), "2017-03-23 09:00:00"};
        try {
            requestHelper.postEncrypted("http://video.example:8090/wovideo/3.0.0/charge/queryOrderRecord",
                    argNames, argValues, true, new UserOrderRecordCallback() {
                        // Per-request flag, set when the call fails and the local store is empty.
                        // onAfter reads it to show the error again after refreshList has hidden
                        // the empty view.
                        private boolean showRequestError = false;

                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                        }

                        @Override
                        public void onError(String status, String message) {
                            LogUtils.error(tag, "status:" + status + ",message:" + message);
                            if ("98".equals(status) || "97".equals(status) || "99".equals(status)) {
                                showLoginExpiredDialog(message);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // On a transport failure, userRecords is refilled from every record in
                            // the local store; the error text appears only when that store is
                            // empty.
                            if (DeviceNetworkUtils.isListNotEmpty(userRecords)) {
                                userRecords.clear();
                            }
                            List<UserOrderRecord> list = orderStore.queryAll();
                            if (DeviceNetworkUtils.isListNotEmpty(list)) {
                                userRecords.addAll(list);
                            } else {
                                showRequestError = true;
                                mEmptyDataText.setText(R.string.order_errrr_text1);
                                mEmptyDataView.setVisibility(View.VISIBLE);
                            }
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Object response) {
                            // The server list replaces userRecords. An empty or null reply leaves
                            // userRecords empty, which onAfter turns into clearing the local
                            // store.
                            List<UserOrderRecord> records = (List<UserOrderRecord>) response;
                            if (DeviceNetworkUtils.isListNotEmpty(userRecords)) {
                                userRecords.clear();
                            }
                            if (DeviceNetworkUtils.isListNotEmpty(records)) {
                                userRecords.addAll(records);
                            }

                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();

                            // First writes userRecords to the store (replaceAll when non-empty,
                            // clearAll otherwise). Then it reloads userRecords as the latest
                            // record per product, appends a placeholder when privileges exist,
                            // redraws, and restores the error view if flagged. For example, a
                            // failure with three stored records writes them back and shows the
                            // latest per product; a failure with an empty store ends with the
                            // error text visible.
                            try {
                                if (DeviceNetworkUtils.isListNotEmpty(userRecords)) {
                                    orderStore.replaceAll(userRecords);
                                } else {
                                    orderStore.clearAll();
                                }

                                if (DeviceNetworkUtils.isListNotEmpty(userRecords)) {
                                    userRecords.clear();
                                }
                                List<UserOrderRecord> list = orderStore.queryLatestPerProduct();
                                if (DeviceNetworkUtils.isListNotEmpty(list)) {
                                    userRecords.addAll(list);
                                    if (mEmptyDataView.getVisibility() == View.VISIBLE) {
                                        mEmptyDataView.setVisibility(View.GONE);
                                    }
                                }
                                if (DeviceNetworkUtils.isListNotEmpty(userRecords) && DeviceNetworkUtils.isListNotEmpty(privileges)) {
                                    // 添加占位对象
                                    userRecords.add(new UserOrderRecord());
                                }
                                refreshList();
                                if (showRequestError) {
                                    mEmptyDataText.setText(R.string.order_errrr_text1);
                                    mEmptyDataView.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception ex) {
            // If the request cannot even be issued, the error view is shown at once and the
            // exception is logged.
            mEmptyDataText.setText(R.string.order_errrr_text1);
            mEmptyDataView.setVisibility(View.VISIBLE);
            CrashHandler.getInstance().logException(tag, ex);
        }

        // 缓存我的订购
        cacheOrderRecords();

    }

    /**
     * 本地缓存我的订购列表
     */
    private void cacheOrderRecords() {
        // Sends only mobile, without the time argument, and takes the reply as a raw string.
        String[] argNames = new String[]{"mobile"};
        String[] argValues = new String[]{WOTVApplication.getInstance().getAccountManager().getLoginId()};
        try {
            // 查询我的订购
            requestHelper.postEncrypted("http://video.example:8090/wovideo/3.0.0/charge/queryOrderRecord",
                    argNames, argValues, true, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Object response) {
                            String json = (String) response;
                            try {
                                if (!TextUtils.isEmpty(json)) {
                                    UserOrderRecordData data = new Gson().fromJson(json, UserOrderRecordData.class);
                                    // The JSON is cached under the valid-order key plus the login
                                    // id, and only when it parses with status "0". Any other reply
                                    // leaves the previous cache untouched.
                                    if (data != null && "0".equals(data.getStatus())) {
                                        cacheStore.saveCache(CacheKeys.keyUserValidOrderRecord + WOTVApplication.getInstance().getAccountManager().getLoginId(), json);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }

    }

    /**
     * Rebuilds displayItems for the current mode and notifies the adapter. The empty view is
     * hidden first and shown again with text2 only in user mode with no records; product mode
     * never shows it here. User mode also passes the store's valid orders to the adapter.
     */
    private void refreshList() throws Exception {
        if (DeviceNetworkUtils.isListNotEmpty(displayItems)) {
            displayItems.clear();
        }
        mEmptyDataView.setVisibility(View.GONE);
        if (showUserInfo) {
            if (DeviceNetworkUtils.isListNotEmpty(userRecords)) {
                displayItems.addAll(userRecords);
            } else {
                mEmptyDataText.setText(R.string.order_errrr_text2);
                mEmptyDataView.setVisibility(View.VISIBLE);
            }
            List<UserOrderRecord> orderRecords = orderStore.queryValidOrders();
            if (adapter != null) {
                adapter.setOrderRecords(orderRecords);
            }
        } else {
            if (DeviceNetworkUtils.isListNotEmpty(products)) {
                displayItems.addAll(products);
            }
        }
        LogUtils.debug("test", "orderRecords=" + userRecords.size());
        adapter.notifyDataSetChanged();
    }

    private void switchMode() {
        // Clears the list and notifies first, so the previous mode's rows vanish while the new
        // list loads.
        if (DeviceNetworkUtils.isListNotEmpty(displayItems)) {
            displayItems.clear();
        }
        adapter.notifyDataSetChanged();
        // In user mode the empty view with text3 stays up during loading, until refreshList hides
        // it.
        if (showUserInfo) {
            btSelectOrder.setText(getActivity().getString(R.string.order_see_all_info));
            orderTitle.setText(getActivity().getString(R.string.order_user_info));
            mEmptyDataText.setText(getActivity().getString(R.string.order_errrr_text3));
            mEmptyDataView.setVisibility(View.VISIBLE);
        } else {
            btSelectOrder.setText(getActivity().getString(R.string.order_see_user_info));
            orderTitle.setText(getActivity().getString(R.string.order_all_info));
        }
        loadData2();
        // Reset only after loadData2 has read it, so an event-driven reload still forces one
        // fetch.
        needReload = false;
    }

    @Override
    public void unregisterEvents() {
        super.unregisterEvents();
        if ("white".equals(d_2.a().e())) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Removes every pending task, including the ten-second reload from the order event, so
            // none runs after the view is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
