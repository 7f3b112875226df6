/*
 * Shows the signed-in user's award order records in a pull-to-refresh list. After the view is
 * bound, onActivityCreated builds the requester, the record list and its adapter, then starts a
 * first request. A pull gesture repeats that request with refresh set, so the spinner is closed
 * once the reply is handled. Every reply goes through showRecords, which refills the one list
 * shared with the adapter and toggles the empty tip. A click on the exchange button opens a
 * confirmation dialog that is built once and then reused.
 */
package com.unicom.wotv.controller.main.personal.myaward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.unicom.common.WOTVApplication;
import com.unicom.common.database.UserOrderManager;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.OrderRecordAdapter;
import com.unicom.wotv.controller.dialog.ExchangeTipsDialog;
import com.unicom.wotv.controller.dialog.PhoneExchangeDialog;
import com.unicom.wotv.model.network.OrderRecord;
import com.unicom.wotv.network.callback.OrderRecordCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Valid
 */
public class FragmentValidAward extends BaseAwardFragment implements View.OnClickListener {
    /**
     * ButterKnife.bind in onCreateView fills these fields through FragmentValidAward_ViewBinding,
     * so these ids must match that class and the inflated layout.
     */
    @BindView(R.id.person_order_info_user_refresh_view)
    MaterialRefreshLayout mRefreshLayout;//刷新控件
    @BindView(R.id.person_order_info_user_products_listview)
    ListView mListView;//列表
    @BindView(R.id.person_info_uer_record_tips_tv)
    View mEmptyTipTv;// 空白提示
    @BindView(R.id.exchange_btn)
    ImageView exchangeBtn;//合并兑换
    @BindView(R.id.activity_rule)
    ImageView activityRule;//活动规则
    /**
     * The simple class name, used both as the requester's tag and as the log tag.
     */
    private final String tag = FragmentValidAward.class.getSimpleName();
    private HttpRequester requestHelper;
    private List<OrderRecord> records;
    private OrderRecordAdapter adapter;
    private ExchangeTipsDialog noEnoughDialog;
    private PhoneExchangeDialog exchangeDialog;
    private UserOrderManager dataStore;// 用户订购辅助类

    /**
     * Binding happens here, so the annotated views exist before onActivityCreated touches them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.person_info_item_valid_award_layout, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound list view is ready for initData to attach the
        // adapter and fire the first request.
        dataStore = new UserOrderManager();
        initData();
        bindListeners();
    }

    private void initData() {
        requestHelper = new HttpRequester<>(tag);
        records = new ArrayList<>();
        // The adapter receives this same list object, so later updates must clear and refill it
        // rather than assign a new list.
        adapter = new OrderRecordAdapter(getActivity(), records);
        mListView.setAdapter(adapter);

        // The first load passes false because no pull gesture is active, so onAfter must not call
        // finishRefresh.
        requestRecords(false);
    }

    private void bindListeners() {
        // Only pull-down refresh is enabled; loading more items at the bottom is switched off.
        mRefreshLayout.setLoadMore(false);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                requestRecords(true);
            }
        });

        exchangeBtn.setOnClickListener(this);
        activityRule.setOnClickListener(this);
    }

    // 查询订购记录
    private void requestRecords(final boolean refresh) {
        // Names and values are paired by index, so the login id is sent under the name mobile.
        String[] argNames = new String[]{"mobile"};
        String[] argValues = new String[]{WOTVApplication.getInstance().getAccountManager().getLoginId()};

        try {
            requestHelper.postEncrypted("http://video.example:8090/wovideo/1.1.4/orderRecords",
                    argNames, argValues, true, new OrderRecordCallback() {

                        @Override
                        public void onError(String status, String message) {
                            LogUtils.error(tag, "status:" + status + ",message:" + message);
                            // Statuses 98, 97 and 99 are treated as an expired login and open the
                            // base class dialog. Any other server error is only logged, and the
                            // list stays as it was.
                            if ("98".equals(status) || "97".equals(status) || "99".equals(status)) {
                                showLoginExpiredDialog(message);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Transport failures are only printed; the current rows and the empty
                            // tip are left unchanged.
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Object response) {
                            // The callback delivers its parsed result as Object, so it is cast
                            // back to the record list here. Any exception while displaying it is
                            // logged instead of thrown.
                            List<OrderRecord> data = (List<OrderRecord>) response;
                            try {
                                showRecords(data);
                            } catch (Exception e) {
                                CrashHandler.getInstance().logException(tag, e);
                            }
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            // Closes the spinner only for requests that the pull gesture started.
                            if (refresh) {
                                mRefreshLayout.finishRefresh();
                            }
                        }
                    });
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
    }

    /**
     * Clears the shared list first, so a reply never appends to old rows. With three records, the
     * tip is hidden and three rows show. With an empty or null list, the tip is shown and the
     * adapter is still notified, so stale rows disappear.
     */
    private void showRecords(List<OrderRecord> data) throws Exception {
        if (records.size() > 0) {
            records.clear();
        }

        if (DeviceNetworkUtils.isListNotEmpty(data)) {
            if (mEmptyTipTv.getVisibility() != View.GONE) {
                mEmptyTipTv.setVisibility(View.GONE);
            }
            records.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            mEmptyTipTv.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onPositionChanged(int state) {

    }

    @Override
    public void onDestroy() {
        // Cancels calls registered under this fragment's tag before the references are dropped.
        // The adapter is detached from the list view before the list it reads is cleared.
        requestHelper.cancel();
        requestHelper = null;
        mListView.setAdapter(null);
        records.clear();
        records = null;
        adapter = null;
        dataStore = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchange_btn:
                // Both dialogs are built on the first click and reused on later clicks; this
                // branch shows only the exchange dialog.
                if (noEnoughDialog == null) {
                    noEnoughDialog = new ExchangeTipsDialog(getActivity(), getResources().getString(R.string.no_enough_one_g_title),
                            getResources().getString(R.string.no_enough_one_g_subtitle),
                            R.drawable.exchange_watting_for_next_time);
                }
                if (exchangeDialog == null) {
                    exchangeDialog = new PhoneExchangeDialog(getActivity(), "合并兑换500M流量",
                            "兑换的流量将生产500M月租包，当月有效！", R.drawable.ensure_exchange);
                    exchangeDialog.setOnSubmitListener(new PhoneExchangeDialog.OnSubmitListener() {
                        @Override
                        public void onSubmit(String phone) {
                        }
                    });
                }
                exchangeDialog.show();
                break;
            case R.id.activity_rule:
                break;
        }
    }
}
