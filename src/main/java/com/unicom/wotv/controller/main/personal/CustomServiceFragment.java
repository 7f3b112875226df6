/*
 * Shows a horizontal list of service entries built from a JSON array passed in the "content"
 * argument, and opens CommonHWebViewActivity with the URL of a tapped entry. The lifecycle sets
 * things up in order: onCreate reads the arguments, onCreateView finds the views, and
 * onActivityCreated builds the requester and adapter, attaches the listeners and then parses. The
 * services list is shared: the adapter is built over it, and parseServices and fetchServices
 * change it in place and then call notifyDataSetChanged. fetchServices uses httpClient, so it only
 * works after onActivityCreated has run.
 */
package com.unicom.wotv.controller.main.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.ServiceAdapter;
import com.unicom.wotv.network.callback.MyServiceCallback;
import com.unicom.wotv.controller.CommonHWebViewActivity;
import com.unicom.wotv.model.network.MyServiceResponse;
import com.unicom.wotv.model.network.Service;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CustomServiceFragment extends Fragment implements View.OnClickListener {

    private View onlineVideoServiceView;
    private View robotServiceView;
    private View voiceServiceView;
    private View videoServiceView;
    private HttpRequester httpClient;
    private ServiceAdapter adapter;
    private String logTag = "CustomServiceFragment";
    private RecyclerView serviceListView;
    /**
     * The adapter is constructed with this list, so it is changed in place rather than reassigned.
     */
    private ArrayList<Service> services = new ArrayList<>();
    private Bundle arguments;
    /**
     * This is the raw JSON array text. It stays null when there are no arguments or no "content"
     * key.
     */
    private String content;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        if (arguments != null) {
            content = arguments.getString("content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom, container, false);
        serviceListView = (RecyclerView) view.findViewById(R.id.service_list);
        voiceServiceView = view.findViewById(R.id.voice_service);
        videoServiceView = view.findViewById(R.id.video_service);
        robotServiceView = view.findViewById(R.id.robot_service);
        onlineVideoServiceView = view.findViewById(R.id.online_video_service);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before initListeners, which sets its item listener. Parsing runs
        // last so the notify goes to an adapter that is already attached.
        this.httpClient = new HttpRequester<>(logTag);
        this.adapter = new ServiceAdapter(getActivity(), R.layout.service_item_layout, services);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        serviceListView.setLayoutManager(layoutManager);
        serviceListView.setAdapter(adapter);
        initListeners();
        parseServices();
    }

    private void parseServices() {
        // When content is null or empty, the list is left as it is.
        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Service objects instead of generic maps.
            Type type = new TypeToken<ArrayList<Service>>() {
            }.getType();
            List<Service> services = gson.fromJson(content, type);
            // The clear-and-replace only runs when isListNotEmpty accepts the parsed list.
            // Otherwise the current entries stay.
            if (DeviceNetworkUtils.isListNotEmpty(services)) {
                this.services.clear();
                this.services.addAll(services);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void initListeners() {
        voiceServiceView.setOnClickListener(this);
        videoServiceView.setOnClickListener(this);
        robotServiceView.setOnClickListener(this);
        onlineVideoServiceView.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same list the adapter was built on. An entry with an
                // empty URL opens nothing.
                String linkUrl = services.get(position).getUrl();
                if (!TextUtils.isEmpty(linkUrl)) {
                    Intent intent = new Intent(getActivity(), CommonHWebViewActivity.class);
                    intent.putExtra("url", linkUrl);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 请求自定义服务信息
     */
    public void fetchServices() {
        try {
            String encryptUrl = "http://service.example:8090/video/2.1.0/queryPersonalKF";
            // Keys and values are paired by index: the single "mobile" key carries the current
            // login id.
            String arr[] = {"mobile"};
            String values[] = {WOTVApplication.getInstance().getAccountManager().getLoginId()};
            httpClient.postEncrypted(encryptUrl, arr, values, true, new MyServiceCallback() {
                @Override
                public void onResponse(Object response) {
                    // The service list is only used when the status equals the string "0". The
                    // returned entries are appended without clearing, so they add to anything
                    // parseServices or an earlier fetch already put there.
                    MyServiceResponse rsp = (MyServiceResponse) response;
                    if (rsp.getStatus().equals("0")) {
                        services.addAll(rsp.getMyServices());
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    // Callback failures are only logged, and the list is left unchanged.
                    LogUtils.error(logTag, e.toString());
                }
            });
        } catch (Exception e) {
            // This catches exceptions thrown while the request is being built or sent. Failures
            // reported later through the callback go to onError instead.
            LogUtils.error(this.logTag, e.toString());
        }
    }
}
