/*
 * A fragment that shows one of three video lists in a pull-to-refresh ListView; the channelName
 * argument, compared against tabTitleOne, tabTitleTwo and tabTitleThree, picks which one.
 * refreshList fills videoList, the list given to the adapter. The first tab takes committed videos
 * from the local VideoManager store, the second an encrypted hot-live request whose results are
 * also upserted locally, and the third stored favourites behind a placeholder row. Taps post
 * PlaybackHolder events on the default EventBus, and the dismiss event of the favourites dialog
 * returns through onRecommendVideoEvent to reload that tab. Bus registration in onCreate is undone
 * in onDestroy.
 */
package com.unicom.wotv.controller.main.sopcast.hot;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.unicom.common.WOTVApplication;
import com.unicom.common.database.VideoManager;
import com.unicom.common.event.PlaybackHolder;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.view.refreash.PullToRefreshBase;
import com.unicom.common.view.refreash.PullToRefreshListView;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.PlayerRecommendAdapter;
import com.unicom.wotv.network.callback.PlayerRecommendCallback;
import com.unicom.wotv.controller.dialog.EnshrineChannelDialog;
import com.unicom.wotv.controller.main.recommend.AbstractRecommendList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentPlayerRecommendItem extends AbstractRecommendList {

  @BindView(R.id.player_recommend_content_listview)
  PullToRefreshListView mListView;

  @BindView(R.id.player_recommend_hottest_no_data_tv)
  TextView noDataTv;

  private PlayerRecommendAdapter videoAdapter;
  private List<Video> videoList;
  private EnshrineChannelDialog favoriteDialog;

  private HttpRequester apiRequest;
  private VideoManager videoRecordManager;

  private String channelName;
  /**
   * Read from the arguments together with channelName and passed to setScrollPosition. It stays 0
   * when no arguments are given.
   */
  private int fragmentId;
  /**
   * Used both as the HttpRequester tag and as the log tag.
   */
  private final String tag = FragmentPlayerRecommendItem.class.getSimpleName();

  /**
   * The three tab names that channelName is switched on. They are the same strings
   * HottestRecommendLayout uses for its tab titles.
   */
  private final String tabTitleOne = "历史";
  private final String tabTitleTwo = "全部";
  private final String tabTitleThree = "收藏";

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_player_recommend_item, container, false);

    ButterKnife.bind(this, rootView);

    return rootView;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    // Created here, ahead of onActivityCreated and loadData, so later queries and saves have a
    // store to use.
    videoRecordManager = new VideoManager();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    Bundle bundle = this.getArguments();
    if (bundle != null) {
      fragmentId = bundle.getInt("fragmentId");
      channelName = bundle.getString("channelName");
    }

    setScrollPosition(fragmentId);

    // initAdapter must come before initListeners, which sets a listener on videoAdapter.
    initAdapter();
    initListeners();
  }

  @Override
  protected void loadData() {
    // The initial fill passes false, so no refresh indicator is stopped.
    refreshList(false);
  }

  /**
   * shouldStopRefresh is true only when called from the pull-down listener.
   */
  private void refreshList(boolean shouldStopRefresh) {

    // channelName chooses the data source. A value that matches none of the three titles leaves
    // the list unchanged.
    switch (channelName) {
      case tabTitleOne:
        if (videoList != null) {
          videoList.clear();
        }

        // An empty or null result leaves videoList empty and shows noDataTv.
        List<Video> list = videoRecordManager.queryCommittedVideos();

        if (DeviceNetworkUtils.isListNotEmpty(list)) {
          videoList.addAll(list);
          noDataTv.setVisibility(View.GONE);
        } else {
          noDataTv.setVisibility(View.VISIBLE);
        }

        videoAdapter.notifyDataSetChanged();

        break;
      case tabTitleTwo:
        loadHotLiveList();
        break;
      case tabTitleThree:
        if (videoList != null) {
          videoList.clear();
        }

        // Placeholder row marked by cid "-100". This branch always puts it first, and the click
        // listener turns a tap on it into the channel dialog instead of playback.
        Video video = new Video();
        video.setCid("-100");
        videoList.add(video);

        // noDataTv stays hidden even when there are no favourites, because the placeholder row is
        // still shown.
        noDataTv.setVisibility(View.GONE);
        // Stored videos queried with status 3 are appended after the placeholder.
        List<Video> favourites = videoRecordManager.queryVideosByStatus(3);
        if (DeviceNetworkUtils.isListNotEmpty(favourites)) {
          videoList.addAll(favourites);
        }
        videoAdapter.notifyDataSetChanged();
        break;
      default:
        break;
    }

    if (shouldStopRefresh && mListView.isRefreshing()) {
      // The indicator is closed after a fixed 1000 ms on the main thread, not when data arrives.
      // For tabTitleTwo the request is still asynchronous at this point, so its response can land
      // after the indicator is gone.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          mListView.onRefreshComplete();
        }
      }, 1000);
    }
  }

  @SuppressWarnings("unchecked")
  private void loadHotLiveList() {

    // The requester is built on first use and reused on later refreshes.
    if (apiRequest == null) {
      apiRequest = new HttpRequester<>(tag);
    }
    //调接口获取真实数据
    String url = "http://tv.example:8090/videoservice/3.0.0/video/queryHotLive";
    // Without a login id no request is sent, and the current list and noDataTv stay as they are.
    if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginId())) {
      String[] keys = {"mobile"};
      String[] strings = {WOTVApplication.getInstance().getAccountManager().getLoginId()};
      try {
        apiRequest.postEncrypted(url, keys, strings, true, new PlayerRecommendCallback() {

          @Override
          public void onResponse(Object response) {
            List<Video> responseList = (List<Video>) response;
            handleVideoList(responseList);
          }

          @Override
          public void onError(String status, String message) {
            LogUtils.log(tag, "status:" + status + ",message:" + message);
            // Statuses 97, 98 and 99 show the login-expired dialog; any other status is only
            // logged.
            if ("98".equals(status) || "97".equals(status) || "99".equals(status)) {
              showLoginExpiredDialog(message);
            }
          }

          @Override
          public void onError(Call call, Exception e) {
            e.printStackTrace();
          }

          public void handleVideoList(List<Video> list) {
            try {
              // An empty or null response keeps the previous items and only shows noDataTv. A
              // non-empty one replaces videoList entirely, refreshes the adapter and upserts the
              // videos into the local store.
              if (DeviceNetworkUtils.isListNotEmpty(list)) {
                if (videoList != null) {

                  videoList.clear();

                  videoList.addAll(list);
                }

                videoAdapter.notifyDataSetChanged();
                noDataTv.setVisibility(View.GONE);
                videoRecordManager.upsertVideos(list);
              } else {
                noDataTv.setVisibility(View.VISIBLE);
              }
            } catch (Exception e) {
              CrashHandler.getInstance().logException(tag, e);
            }
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void initAdapter() {
    // Starts as a fresh empty list, so the check below always shows noDataTv until refreshList
    // fills the list.
    videoList = new ArrayList<>();
    videoAdapter =
        new PlayerRecommendAdapter(getActivity(), videoList, tabTitleThree.equals(channelName));
    mListView.setAdapter(videoAdapter);
    if (!DeviceNetworkUtils.isListNotEmpty(videoList)) {
      noDataTv.setVisibility(View.VISIBLE);
    }
  }

  private void initListeners() {
    mListView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ListView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshList(true);
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
      }
    });

    videoAdapter.setListener(new PlayerRecommendAdapter.OnItemClickListener() {
      @Override
      public void onClick(int position) {

        try {
          switch (channelName) {
            case tabTitleTwo:
            case tabTitleOne:
              // An actionStatus of 1 or below is raised to 2 before the video is saved; higher
              // values are left alone.
              if (videoList.get(position).getActionStatus() <= 1) {
                videoList.get(position).setActionStatus(2);
              }
              //历史
              videoRecordManager.saveVideo(videoList.get(position));

              if (DeviceNetworkUtils.isListNotEmpty(videoList)) {
                if (videoList.get(position) == null) {
                  return;
                }
                // A holder built with 1 and carrying the tapped video is posted on the bus. No
                // title is set on it, so onRecommendVideoEvent here ignores it.
                PlaybackHolder holder =
                    new PlaybackHolder(1);
                holder.setVideo(videoList.get(position));
                EventBus.getDefault().post(holder);
              }

              break;
            case tabTitleThree:
              //收藏
              if ("-100".equals(videoList.get(position).getCid())) {

                // The dialog is created once and reused. Its dismiss listener posts a holder with
                // index 2 and the favourites title, and onRecommendVideoEvent turns that into a
                // reload of this tab, so changes made in the dialog appear.
                if (favoriteDialog == null) {
                  favoriteDialog = new EnshrineChannelDialog(getActivity());
                  favoriteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                      PlaybackHolder holder =
                          new PlaybackHolder(2);
                      holder.setTitle(tabTitleThree);
                      EventBus.getDefault().post(holder);
                    }
                  });
                }
                // The isShowing check keeps a repeated tap from reopening the dialog while it is
                // already shown.
                if (!favoriteDialog.isShowing()) {
                  favoriteDialog.showChannels(videoRecordManager);
                }
              } else {
                if (DeviceNetworkUtils.isListNotEmpty(videoList)) {
                  PlaybackHolder holder =
                      new PlaybackHolder(1);
                  holder.setVideo(videoList.get(position));
                  EventBus.getDefault().post(holder);
                }
              }

              break;
            default:
              break;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRecommendVideoEvent(PlaybackHolder holder) {
    // Reloads only when three things hold: the event title is tabTitleThree, this fragment is the
    // favourites tab, and the index is 2. History and all-tab fragments, and events without a
    // title, do nothing.
    if (holder != null) {
      if (!TextUtils.isEmpty(holder.getTitle())) {
        if (tabTitleThree.equals(holder.getTitle()) && tabTitleThree.equals(channelName)
            && holder.getIndex() == 2) {
          refreshList(false);
        }
      }
    }
  }

  @Override
  public void onFragmentSelected(int position) {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in onCreate. Without it the bus would keep delivering events to
    // a destroyed fragment.
    EventBus.getDefault().unregister(this);
  }
}
