/*
 * Shows the list of products returned for the signed-in user's number, with pull-to-refresh. After
 * the activity is created, initList builds the requester, the shared product list and its adapter,
 * then starts a first load. initListeners then wires pull-down refresh to a second load. Both
 * loads go through loadProducts: on success its callback hands the parsed list to showProducts,
 * and on failure it logs the error and, for three result codes, shows the login-expired dialog.
 * The products list is shared with the adapter, so it is changed in place and only replaced in
 * initList and onDestroy.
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
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.InvalidAwardAdapter;
import com.unicom.wotv.model.network.OrderProduct;
import com.unicom.wotv.network.callback.OrderProductCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 已经过期的礼品
 */
public class FragmentInvalidAward extends BaseAwardFragment {
    private InvalidAwardAdapter adapter;
    private HttpRequester requestClient;
    /**
     * Tag passed to the requester and to every log and crash report from this fragment.
     */
    private final String tag8= FragmentInvalidAward.class.getSimpleName();
    /**
     * Backing list handed to the adapter; showProducts refills this same instance so the adapter
     * keeps reading it.
     */
    private List<OrderProduct> products;
    @BindView(R.id.person_order_info_all_refresh_view)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.person_order_info_all_products_listview)
    ListView mListView;
    @BindView(R.id.person_info_all_product_tips_tv)
    View mEmptyTipTv;
    @BindView(R.id.clear_award)
    ImageView clearAwardBtn;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.person_info_item_invalid_award_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
        initListeners();
    }

    private void initList() {
        requestClient=new HttpRequester<>(tag8);
        products=new ArrayList<>();
        adapter=new InvalidAwardAdapter(getActivity(),products);
        mListView.setAdapter(adapter);
        // The first load passes false so its callback does not try to end a refresh that the user
        // never started.
        loadProducts(false);
    }

    private void initListeners() {
        // Only pull-down refresh is enabled and loading more at the bottom is off; the request
        // carries no page parameter and returns the whole list each time.
        mRefreshLayout.setLoadMore(false);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadProducts(true);
            }
        });
        clearAwardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * refresh is true only on the pull-to-refresh path, and it decides whether onAfter closes the
     * refresh indicator.
     */
    private void loadProducts(final boolean refresh) {
        try{
            String params[]={"mobile"};
            // The only request parameter is the logged-in account id, sent under the name
            // "mobile".
            String values[]={WOTVApplication.getInstance().getAccountManager().getLoginId()};
            requestClient.postEncrypted("http://tv.videoportal.example:8090/wovideo/1.2.0/personalProductList", params, values, true, new OrderProductCallback(){

                @Override
                public void onResponse(Object response) {
                    handleProducts((List<OrderProduct>) response);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    if(refresh){
                        mRefreshLayout.finishRefresh();
                    }
                }

                @Override
                public void onError(String resultCode, String errorMsg) {
                    LogUtils.error(tag8,"status:"+resultCode+",message:"+errorMsg);
                    // Result codes 98, 97 and 99 open the login-expired dialog with the server's
                    // message; any other code is only logged.
                    if("98".equals(resultCode)||"97".equals(resultCode)||"99".equals(resultCode)){
                        showLoginExpiredDialog(errorMsg);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    e.printStackTrace();
                }
                // Errors raised while updating the views go to the crash handler rather than out
                // of the network callback.
                public void handleProducts(List<OrderProduct> list){
                    try{
                        showProducts(list);
                    }catch (Exception e){
                        CrashHandler.getInstance().logException(tag8,e);
                    }
                }
            });
        }catch(Exception e){
            CrashHandler.getInstance().logException(tag8,e);
        }
    }

    /**
     * Replaces the list contents with the response. When DeviceNetworkUtils.isListNotEmpty rejects
     * it, the rows are cleared and the empty tip is shown; otherwise the tip is hidden and the new
     * rows are added. The adapter is notified in both branches so that cleared rows also disappear
     * from the screen.
     */
    private void showProducts(List<OrderProduct> list) throws Exception {
        if(products.size()>0){
            products.clear();
        }
        if(DeviceNetworkUtils.isListNotEmpty(list)){
            if(mEmptyTipTv.getVisibility()!=View.GONE){
                mEmptyTipTv.setVisibility(View.GONE);
            }
            products.addAll(list);
            adapter.notifyDataSetChanged();
        }else{
            mEmptyTipTv.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled first, before the list and adapter they would update are
        // released. The adapter is detached before the list it reads is cleared.
        requestClient.cancel();
        requestClient=null;
        mListView.setAdapter(null);
        products.clear();
        products=null;
        adapter=null;
        super.onDestroy();
    }
}
