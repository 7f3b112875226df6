/*
 * Shows the user's flow prize totals and a list of material awards, and lets the user exchange
 * flow to a phone number. onActivityCreated creates the requester and the JSON cache, then wires
 * the clicks and the list, and loadAwards fetches everything in one request, keeping the response
 * in awardData. The exchange button reads awardData to choose between the phone dialog and a tips
 * dialog. A submitted number goes to exchangeFlow, which reloads the awards on success. One
 * resultDialog is shared by the tips, success and failure outcomes, and its texts are rewritten
 * before each show.
 */
package com.unicom.wotv.controller.main.personal.myaward;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.database.CacheKeys;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.view.WrapContentRecycleView;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.MaterialAwardAdapter;
import com.unicom.wotv.controller.CommonHWebViewActivity;
import com.unicom.wotv.controller.dialog.ExchangeTipsDialog;
import com.unicom.wotv.controller.dialog.PhoneExchangeDialog;
import com.unicom.wotv.model.network.ExchangeFlowCallbackData;
import com.unicom.wotv.model.network.MaterialAward;
import com.unicom.wotv.model.network.MyAwardData;
import com.unicom.wotv.model.network.SpringFestivalEvent;
import com.unicom.wotv.network.callback.ExchangeFlowCallback;
import com.unicom.wotv.network.callback.MyAwardCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

public class FragmentMyAwardV2 extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.exchanged_flow)
    TextView exchangedFlow;
    @BindView(R.id.total_flow)
    TextView totalFlow;
    @BindView(R.id.rest_flow)
    TextView restFlow;
    @BindView(R.id.exchangeBtn)
    ImageView exchangeBtn;
    @BindView(R.id.rule_btn)
    ImageView ruleBtn;
    @BindView(R.id.material_award_list)
    WrapContentRecycleView materialAwardList;
    private MaterialAwardAdapter awardAdapter;
    /**
     * Created in the constructor so that the adapter built in initRecycler and the load callback
     * share this one list.
     */
    private ArrayList<MaterialAward> awards;
    private String tag9="FragmentMyAwardV2";
    private HttpRequester requestClient;
    /**
     * Holds the last response whose status was "0", and stays null until such a response arrives;
     * the exchange button treats null the same as too little flow.
     */
    private MyAwardData awardData;
    /**
     * Built on the first eligible exchange click and reused afterwards, together with the submit
     * listener attached at that time.
     */
    private PhoneExchangeDialog exchangeDialog;
    private JsonCacheStore dataStore;
    /**
     * Shared by three outcomes: too little flow, exchange success and exchange failure. Whichever
     * path shows it first creates it, and later paths overwrite its title, subtitle and icon.
     */
    private ExchangeTipsDialog resultDialog;
    private String rulesUrl="http://203.0.113.10/wohut/resources/wotv/description.html";
    public FragmentMyAwardV2() {
        awards=new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_fragment_my_award_v2, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The requester and the cache exist before any click listener is set, so every click or
        // submit finds them ready.
        requestClient=new HttpRequester<>(tag9);
        dataStore=new JsonCacheStore();
        initClickListeners();
        initRecycler();
        loadAwards();
    }

    private void initClickListeners() {
        exchangeBtn.setOnClickListener(this);
        ruleBtn.setOnClickListener(this);
    }

    private void initRecycler() {
        awardAdapter=new MaterialAwardAdapter(getActivity(),R.layout.material_award_item_layout,awards);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        materialAwardList.setLayoutManager(layoutManager);
        materialAwardList.setAdapter(awardAdapter);
        awardAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same list the adapter draws, so the clicked row maps to
                // its award.
                MaterialAward award=awards.get(position);
                // A row whose award has no url does nothing when clicked.
                if(!TextUtils.isEmpty(award.getUrl())){
                    openUrl(award.getUrl());
                }
            }
        });
    }

    private void openUrl(String url) {
        Intent intent=new Intent(getActivity(),CommonHWebViewActivity.class);
        // The address is passed to the web activity under the "url" extra.
        intent.putExtra("url",url);
        getActivity().startActivity(intent);
    }

    private void loadAwards() {
        try {
            String params[]={"mobile"};
            String values[]={WOTVApplication.getInstance().getAccountManager().getLoginId()};
            // The logged-in id is the only parameter; a single response supplies both the flow
            // totals and the award list.
            requestClient.postEncrypted("http://tv.videoportal.example:8090/wovideo/promotion/queryMyPrizes",params,values,true, new MyAwardCallback(){

                @Override
                public void onResponse(Object response) {
                    handleAwardData((MyAwardData)response);
                }

                @Override
                public void onError(Call call, Exception e) {

                }
                public void handleAwardData(MyAwardData data){
                    // Only status "0" updates the screen; a null response or any other status
                    // leaves the previous figures and list in place.
                    if(data!=null&&data.getStatus().equals("0")){
                        awardData=data;
                        // Each figure is shown with an "M" suffix, so for example a remaining
                        // value of 1200 becomes "1200M".
                        exchangedFlow.setText(data.getFlowPrize().getHasExchange()+"M");
                        totalFlow.setText(data.getFlowPrize().getTotal()+"M");
                        restFlow.setText(data.getFlowPrize().getRemain()+"M");
                        // The list is cleared and refilled rather than replaced, so the adapter
                        // keeps its reference to it.
                        awards.clear();
                        awards.addAll(data.getOther());
                        awardAdapter.notifyDataSetChanged();
                    }
                }

                // onBefore and onAfter put the loading indicator around the request.
                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    showLoading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    hideLoading();
                }
            });
        }catch (Exception e){
            LogUtils.error(tag9,e.toString());
        }
    }

    /**
     * usePhone is the number typed into the phone dialog, and flow is the amount read from the
     * cached event. Both are sent together with the logged-in id.
     */
    private void exchangeFlow(String usePhone,String flow){
        try{
            String params[]={"mobile","usePhone","flow"};
            String values[]={WOTVApplication.getInstance().getAccountManager().getLoginId(),usePhone,flow};
            requestClient.postEncrypted("http://tv.videoportal.example:8090/wovideo/promotion/exchangeFlow", params, values, true, new ExchangeFlowCallback(){
                @Override
                public void onResponse(Object response) {
                    handleExchangeFlow((ExchangeFlowCallbackData)response);
                }

                @Override
                public void onError(Call call, Exception e) {

                }
                public void handleExchangeFlow(ExchangeFlowCallbackData data){
                    // Success needs both status "0" and isVaild() to be true; anything else,
                    // including a null response, shows the failure texts.
                    if(data!=null&&data.getStatus().equals("0")&&data.isVaild()){
                        if(resultDialog==null){
                            resultDialog=new ExchangeTipsDialog(getActivity(),
                                    getResources().getString(R.string.exchange_suc_title),
                                    getResources().getString(R.string.exchange_suc_sub_title),
                                    R.drawable.exchang_i_know
                            );
                        }else{
                            resultDialog.setTitle(getResources().getString(R.string.exchange_suc_title));
                            resultDialog.setSubTitle(getResources().getString(R.string.exchange_suc_sub_title));
                            resultDialog.setIconResource(R.drawable.exchang_i_know);
                        }
                        // The awards are fetched again so the totals are refreshed after the
                        // exchange; the dialog is shown without waiting for that reload.
                        loadAwards();
                        resultDialog.show();

                    }else{
                        if(resultDialog==null){
                            resultDialog=new ExchangeTipsDialog(getActivity(),
                                    getResources().getString(R.string.exchange_fail_title),
                                    getResources().getString(R.string.exchange_fail_sub_title),
                                    R.drawable.exchang_i_know
                            );
                        }else{
                            resultDialog.setTitle(getResources().getString(R.string.exchange_fail_title));
                            resultDialog.setSubTitle(getResources().getString(R.string.exchange_fail_sub_title));
                            resultDialog.setIconResource(R.drawable.exchange_try_again_bg);
                        }
                        resultDialog.show();
                    }
                }
            });
        }catch(Exception e){
            LogUtils.error(tag9,e.toString());
        }

    }
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.rule_btn:
                if(!TextUtils.isEmpty(rulesUrl)){
                    openUrl(rulesUrl);
                }
                break;
            case R.id.exchangeBtn:
                try{
                    // The phone dialog opens only when awards have loaded and at least 500 remain.
                    // For example, a remaining value of 499, or no response loaded yet, leads to
                    // the tips dialog instead.
                    if(awardData!=null&&awardData.getFlowPrize().getRemain()>=500){
                        if(exchangeDialog==null){
                            exchangeDialog=new PhoneExchangeDialog(getActivity(),
                                    getResources().getString(R.string.exchange_dialog_title),
                                    getResources().getString(R.string.exchange_dialog_sub_title),
                                    R.drawable.ensure_exchange
                            );
                            // The listener is attached only when the dialog is first built, so
                            // later clicks do not add more listeners.
                            exchangeDialog.setOnSubmitListener(new PhoneExchangeDialog.OnSubmitListener(){

                                @Override
                                public void onSubmit(String phone) {
                                    try{
                                        // The amount to exchange comes from the cached event's
                                        // exchange count, not from the remaining value checked
                                        // above. With no cached JSON, no request is sent.
                                        String cacheJson=dataStore.getCacheValue(CacheKeys.keySpringFestival);
                                        if(!TextUtils.isEmpty(cacheJson)){
                                            Gson gson=new Gson();
                                            SpringFestivalEvent springFestivalEvent=gson.fromJson(cacheJson,SpringFestivalEvent.class);
                                            exchangeFlow(phone,springFestivalEvent.getExchangeCount()+"");
                                        }
                                    }catch(Exception e){

                                    }

                                }
                            });
                        }
                        exchangeDialog.show();
                    }else{
                        // Same reuse as for the exchange result: the dialog is created on first
                        // use, and otherwise its texts and icon are overwritten.
                        if(resultDialog==null){
                            resultDialog=new ExchangeTipsDialog(getActivity(),
                                    getResources().getString(R.string.no_enough_one_g_title),
                                    getResources().getString(R.string.no_enough_one_g_subtitle),
                                    R.drawable.exchange_watting_for_next_time
                            );
                        }else{
                            resultDialog.setTitle(getResources().getString(R.string.no_enough_one_g_title));
                            resultDialog.setSubTitle(getResources().getString(R.string.no_enough_one_g_subtitle));
                            resultDialog.setIconResource(R.drawable.exchange_watting_for_next_time);
                        }
                        resultDialog.show();
                    }
                }catch (Exception e){
                    // An exception while reading awardData or building the dialogs is logged, and
                    // the click then does nothing more.
                    LogUtils.error(tag9,e.toString());
                }
                break;
            default:break;

        }

    }

    @Override
    public void onDestroy() {
        // Pending award and exchange requests are cancelled, so their callbacks do not touch
        // this fragment once it is gone.
        requestClient.cancel();
        super.onDestroy();
    }

}
