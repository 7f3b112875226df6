/*
 * Shows two grids of recommended TV channels, filled from the first and second subject returned by
 * the content query, and lets each grid page through more channels six at a time. On activity
 * creation it fills both grids from the JSON cached under the query URL. onInitData then fetches
 * the subject list from the network when either list is still empty. Both paths feed
 * handleSubjects, which records each grid's subject id and next start index. Load-more clicks call
 * loadChannels, whose callback compares the subject id to choose which list to replace, and each
 * list is shared with its adapter and click listener, so entries are replaced in place before the
 * adapter is notified.
 */
package com.unicom.wotv.controller.main.template;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.view.CustomGridView;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.TVRecommendAdapter;
import com.unicom.wotv.network.callback.TVRecommendChannelRefreshCallback;
import com.unicom.wotv.network.callback.TVRecommendSubjectCallback;
import com.unicom.wotv.controller.main.sopcast.SopcastTVListInfoActivityV2;
import com.unicom.wotv.model.network.TVRecommendChannel;
import com.unicom.wotv.model.network.TVRecommendChannelData;
import com.unicom.wotv.model.network.TVRecommendChannelSubject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 电视精选
 */

public class FragmentTVRecommend extends BaseFragment
{
    private final String TAG = FragmentTVRecommend.class.getSimpleName();
    /**
     * Backing list of the first grid. The adapter holds this same instance, so it is cleared and
     * refilled in place rather than reassigned, and click positions index straight into it.
     */
    private ArrayList<TVRecommendChannel> likeChannels = new ArrayList<>();
    private ArrayList<TVRecommendChannel> friendChannels = new ArrayList<>();
    private TVRecommendAdapter likeAdapter;
    private TVRecommendAdapter friendAdapter;
    /**
     * Subject ids from the last subject data. loadChannels compares its subjectId against these to
     * route a page to the right list, and load-more does nothing while they are empty.
     */
    private String likeSubjectId;
    private String friendSubjectId;
    /**
     * 1-based start index sent with the next load-more request; handleSubjects sets it and
     * handleChannels advances or wraps it.
     */
    private int likeNextIndex = 0;
    private int friendNextIndex = 0;
    /**
     * Local JSON store read at startup and handed to the subject callback.
     */
    private JsonCacheStore syncClient;
    private HttpRequester asyncClient;
    @BindView(R.id.recommend_channel_like_gridview)
    CustomGridView recommendChannelGridOfLike;
    @BindView(R.id.recommend_channel_friend_gridview)
    CustomGridView recommendChannelGridOfFriend;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_tv_recommend, container, false);
        // Binding fills the two grid fields that initListeners uses in onActivityCreated, so it
        // has to run first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Clients and adapters are built before the view exists, so initListeners can attach
        // adapters that already wrap the still-empty lists.
        asyncClient = new HttpRequester<>(getActivity());
        syncClient = new JsonCacheStore();
        initAdapters();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Adapters are attached before cached data is loaded, so the notify calls in
        // handleSubjects reach grids that already show them.
        initListeners();
        loadChannelData();
    }

    @Override
    protected void onInitData()
    {
        // A network fetch happens only while at least one grid is empty, for example when the
        // cache held nothing or only one subject.
        if(!DeviceNetworkUtils.isListNotEmpty(likeChannels) || !DeviceNetworkUtils.isListNotEmpty(friendChannels))
        {
            loadSubjects();
        }
    }

    @Override
    public void unregisterEvents()
    {
        super.unregisterEvents();
        // Redraws each grid that holds data; empty lists and missing adapters are skipped.
        if(DeviceNetworkUtils.isListNotEmpty(likeChannels))
        {
            if(likeAdapter != null)
            {
                likeAdapter.notifyDataSetChanged();
            }
        }
        if(DeviceNetworkUtils.isListNotEmpty(friendChannels))
        {
            if(friendAdapter != null)
            {
                friendAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initAdapters()
    {
        // 猜你喜欢
        likeAdapter = new TVRecommendAdapter(getActivity(), likeChannels, R.layout.tv_recommend_channel_item);
        // 你的好友也在看
        friendAdapter = new TVRecommendAdapter(getActivity(), friendChannels, R.layout.tv_recommend_channel_item);
    }

    private void initListeners()
    {
        recommendChannelGridOfLike.setAdapter(likeAdapter);
        recommendChannelGridOfLike.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(getActivity(), SopcastTVListInfoActivityV2.class);
                // The clicked position indexes the backing list directly, so the list must match
                // what the adapter shows.
                intent.putExtra("channelId", likeChannels.get(position).getCid());
                intent.putExtra("columnName", "电视");
                getActivity().startActivity(intent);
            }
        });
        recommendChannelGridOfFriend.setAdapter(friendAdapter);
        recommendChannelGridOfFriend.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(getActivity(), SopcastTVListInfoActivityV2.class);
                intent.putExtra("channelId", friendChannels.get(position).getCid());
                intent.putExtra("columnName", "电视");
                getActivity().startActivity(intent);
            }
        });
    }

    private void loadChannelData()
    {
        try
        {
            // The query URL serves as the cache key, so this reads the last stored response for
            // the same endpoint.
            String cacheValue = syncClient.getCacheValue("http://tv.video-portal.example:8090/wovideo/3.0.0/video/queryTVContent");
            // An empty cache entry skips loading; a parse failure or an empty subject list throws
            // and is logged by the catch below.
            if(!TextUtils.isEmpty(cacheValue))
            {
                TVRecommendChannelData recommendChannelData = new Gson().fromJson(cacheValue, TVRecommendChannelData.class);
                if(recommendChannelData != null)
                {
                    if(recommendChannelData.getData() != null)
                    {
                        handleSubjects(recommendChannelData.getData());
                    }
                }
            }
        }
        catch(Exception ex)
        {
            CrashHandler.getInstance().logException(TAG, ex);
        }
    }

    /**
     * Fills the first list from subject 0 and the second from subject 1, replacing old entries
     * only when the new subject has content. The next index is set one past the count, so a
     * subject with 6 channels sets it to 7. An empty subjects list makes get(0) throw, which
     * callers catch and log; a second subject is optional.
     */
    private void handleSubjects(List<TVRecommendChannelSubject> subjects) throws Exception
    {
        if(DeviceNetworkUtils.isListNotEmpty(subjects.get(0).getContent()))
        {
            if(likeChannels.size() > 0)
            {
                likeChannels.clear();
            }
            likeSubjectId = subjects.get(0).getSubjectId();
            likeChannels.addAll(subjects.get(0).getContent());
            likeNextIndex = likeChannels.size() + 1;
            likeAdapter.notifyDataSetChanged();
        }
        if(subjects.size() > 1)
        {
            if(DeviceNetworkUtils.isListNotEmpty(subjects.get(1).getContent()))
            {
                if(friendChannels.size() > 0)
                {
                    friendChannels.clear();
                }
                friendSubjectId = subjects.get(1).getSubjectId();
                friendChannels.addAll(subjects.get(1).getContent());
                friendNextIndex = friendChannels.size() + 1;
                friendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests 6 channels of subjectId starting at startPageIndex for the logged-in id, and does
     * nothing when no login id exists. subjectId is final so handleChannels can compare it with
     * the stored ids to pick the list this page replaces.
     */
    private void loadChannels(final String subjectId, String startPageIndex)
    {
        String mobileNumber = WOTVApplication.getInstance().getAccountManager().getLoginId();
        if(!TextUtils.isEmpty(mobileNumber))
        {
            String[] keys = new String[]{"mobile", "subject_id", "startIndex", "count"};
            String[] values = new String[]{WOTVApplication.getInstance().getAccountManager().getLoginId(), subjectId, startPageIndex, "6"};
            try
            {
                asyncClient.postEncrypted("http://tv.video-portal.example:8090/wovideo/3.0.0/video/queryTVContent", keys, values, true, new TVRecommendChannelRefreshCallback()
                {
                    @Override
                    public void onResponse(Object response)
                    {
                        List<TVRecommendChannel> channels = (List<TVRecommendChannel>) response;
                        handleChannels(channels);
                    }

                    @Override
                    public void onBefore(Request request)
                    {
                        // The loading indicator wraps the request: shown in onBefore, hidden in
                        // onAfter.
                        showLoading();
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter()
                    {
                        hideLoading();
                        super.onAfter();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg)
                    {
                        LogUtils.log(TAG, "status:" + errorCode + ",message:" + errorMsg);
                        // These three status codes open the login-expired dialog with the server
                        // message; any other code is only logged.
                        if("98".equals(errorCode)||"97".equals(errorCode)
                                ||"99".equals(errorCode))
                        {
                            showLoginExpiredDialog(errorMsg);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e)
                    {
                        LogUtils.log(TAG, "cause:" + e.getCause() + ",message:" + e.getMessage());
                    }

                    // A non-empty page replaces the whole list. A page under 6 items wraps the
                    // index to 1; a full page advances it by 6. Example: index 7, full page gives
                    // 13; a following page of 4 shows those 4 and resets to 1. An empty page
                    // changes nothing.
                    public void handleChannels(List<TVRecommendChannel> channels)
                    {
                        if(DeviceNetworkUtils.isListNotEmpty(channels))
                        {
                            if(subjectId.equals(likeSubjectId))
                            {
                                likeChannels.clear();
                                likeChannels.addAll(channels);
                                if(channels.size() < 6)
                                {
                                    likeNextIndex = 1;
                                }
                                else
                                {
                                    likeNextIndex += likeChannels.size();
                                }
                                likeAdapter.notifyDataSetChanged();
                            }
                            else if(subjectId.equals(friendSubjectId))
                            {
                                friendChannels.clear();
                                friendChannels.addAll(channels);
                                if(channels.size() < 6)
                                {
                                    friendNextIndex = 1;
                                }
                                else
                                {
                                    friendNextIndex += friendChannels.size();
                                }
                                friendAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
            catch(Exception ex)
            {
                CrashHandler.getInstance().logException(TAG, ex);
            }
        }
    }

    /**
     * Fetches the subject list for the logged-in id, skipped when there is none. Non-empty results
     * go to handleSubjects inside a catch, so a failed fill is logged rather than thrown.
     */
    private void loadSubjects()
    {
        String mobileNumber = WOTVApplication.getInstance().getAccountManager().getLoginId();
        if(!TextUtils.isEmpty(mobileNumber))
        {
            String keys[] = new String[]{"mobile"};
            String values[] = new String[]{WOTVApplication.getInstance().getAccountManager().getLoginId()};
            try
            {
                asyncClient.postEncrypted("http://tv.video-portal.example:8090/wovideo/3.0.0/video/queryTVContent", keys, values, true, new TVRecommendSubjectCallback(syncClient)
                {
                    @Override
                    public void onResponse(Object response)
                    {
                        List<TVRecommendChannelSubject> channelSubjects = (List<TVRecommendChannelSubject>) response;
                        handleSubjectList(channelSubjects);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg)
                    {
                        LogUtils.log(TAG, "status:" + errorCode + ",message:" + errorMsg);
                        if("98".equals(errorCode)||"97".equals(errorCode)
                                ||"99".equals(errorCode))
                        {
                            showLoginExpiredDialog(errorMsg);
                        }
                    }

                    // Transport failures are ignored here, while loadChannels logs them.
                    @Override
                    public void onError(Call call, Exception e)
                    {

                    }

                    public void handleSubjectList(List<TVRecommendChannelSubject> channelSubjects)
                    {
                        try
                        {
                            if(DeviceNetworkUtils.isListNotEmpty(channelSubjects))
                            {
                                handleSubjects(channelSubjects);
                            }
                        }
                        catch(Exception ex)
                        {
                            CrashHandler.getInstance().logException(TAG, ex);
                        }
                    }
                });
            }
            catch(Exception ex)
            {
                CrashHandler.getInstance().logException(TAG, ex);
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    /**
     * Both load-more areas route here; each asks for the next page of its own subject and does
     * nothing until that subject id has arrived.
     */
    @OnClick({R.id.like_load_more_layout, R.id.load_more_friend_layout})
    public void onViewClicked(View view)
    {
        switch(view.getId())
        {
            case R.id.like_load_more_layout:
                if(!TextUtils.isEmpty(likeSubjectId))
                {
                    loadChannels(likeSubjectId, "" + likeNextIndex);
                }
                break;
            case R.id.load_more_friend_layout:
                if(!TextUtils.isEmpty(friendSubjectId))
                {
                    loadChannels(friendSubjectId, "" + friendNextIndex);
                }
                break;
        }
    }
}
