/*
 * Builds a seven-day program guide for one channel and keeps each day current with downloaded
 * program files. loadWeekPrograms() fills programInfos, the list the adapter was created with,
 * from data cached in VideoManager. It tags each program as past, current or upcoming against the
 * device clock, then requests that day's file. A downloaded file is parsed with Gson and passed to
 * LiveProgramStore, whose callback re-reads the day from VideoManager, tags it again and copies it
 * into programInfos at the same position. The changed item is then refreshed on the UI thread, and
 * horizontal scrolling is left to the outer HorizontalScrollView.
 */
package com.unicom.wotv.controller.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.database.DbManager;
import com.unicom.common.database.LiveProgramStore;
import com.unicom.common.database.VideoManager;
import com.unicom.common.model.db.SubscribedVideo;
import com.unicom.common.model.db.SubscribedVideoDao;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.DateUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.common.view.ScrollRecyclerView;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.BackToSeeAdapter;
import com.unicom.wotv.model.network.LiveChannelProgramInfo;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;

public class BackToSeeProgramActivity extends BaseActivity implements View.OnClickListener {
  private final String tag = BackToSeeProgramActivity.class.getSimpleName();

  @BindView(R.id.back_to_seek_recycler_view)
  ScrollRecyclerView channelProgramInfoRecyclerView;
  @BindView(R.id.mScrollview)
  HorizontalScrollView mScrollview;
  @BindView(R.id.top_back)
  ImageView topBack;
  @BindView(R.id.top_titleName)
  TextView titleName;

  private BackToSeeAdapter adapter;
  private ArrayList<LiveChannelProgramInfo> programInfos;
  private Context context;
  private VideoManager programLoader;
  private String videoId;
  private String columnId;
  private HttpRequester downloader;
  /**
   * Its callback is set in setupListeners(); parseFile() passes each day's new list to it together
   * with that day's position.
   */
  private LiveProgramStore programRefresher = new LiveProgramStore();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_back_to_see_program);
    ButterKnife.bind(this);
    context = this;
    programLoader = new VideoManager();
    downloader = new HttpRequester<LiveChannelProgramInfo>(tag);
    programInfos = new ArrayList<LiveChannelProgramInfo>();
    // The adapter shares programInfos, so items added or replaced later appear after
    // notifyDataSetChanged or refreshChild.
    adapter = new BackToSeeAdapter(context, R.layout.item_back_to_see_parent, programInfos, downloader);
    setupRecyclerView();
    loadWeekPrograms();
    setupListeners();
  }

  private void loadWeekPrograms() {
    titleName.setText(getIntent().getStringExtra("videoName"));
    videoId = getIntent().getStringExtra("videoId");
    columnId = getIntent().getStringExtra("columnId");
    if (!TextUtils.isEmpty(columnId)) {
      if (adapter != null) {
        adapter.setChannelId(columnId);
      }
    }

    // Offsets run from -6 to 0, so position 0 is six days ago and position 6 is today; for
    // example, i = 2 gives offset -4.
    for (int i = 0; i < 7; i++) {
      String time = getDateString(i - 6);
      LiveChannelProgramInfo info;
      try {
        // A failed lookup or a null result is replaced by an empty info object, so each of the
        // seven days still gets a column.
        info = programLoader.getChannelInfo(videoId, time);
      } catch (Exception ex) {
        ex.printStackTrace();
        info = null;
      }
      if (info == null) {
        info = new LiveChannelProgramInfo();
      }
      info.setData(getDayLabel(i - 6));
      info.setAttributionTime(time);

      boolean isExpansion = DeviceNetworkUtils.isListNotEmpty(info.getLiveChannelPrograms());

      // When the cache already has programs for the day, the file is downloaded only if it is
      // missing; when the cache is empty, the file is always requested.
      downloadProgramFile(time, i, isExpansion);
      if (isExpansion) {
        // Programs whose end has passed get UI_TYPE_ONE, those running now (both bounds inclusive)
        // get UI_TYPE_TWO, and later ones get UI_TYPE_THREE plus their subscription status; start
        // and end are compared directly with System.currentTimeMillis().
        for (int j = 0; j < info.getLiveChannelPrograms().size(); j++) {
          long nowtime = System.currentTimeMillis();
          if (nowtime > info.getLiveChannelPrograms().get(j).getEndTime()) {
            info.getLiveChannelPrograms().get(j).setUiType(BackToSeeAdapter.UI_TYPE_ONE);
          } else if (info.getLiveChannelPrograms().get(j).getStartTime() <= nowtime && nowtime <= info.getLiveChannelPrograms().get(j).getEndTime()) {
            info.getLiveChannelPrograms().get(j).setUiType(BackToSeeAdapter.UI_TYPE_TWO);
          } else {
            info.getLiveChannelPrograms().get(j).setUiType(BackToSeeAdapter.UI_TYPE_THREE);
            info.getLiveChannelPrograms().get(j).setReservation(isSubscribed(info.getLiveChannelPrograms().get(j).getCid()));
          }
        }
      }
      programInfos.add(info);
    }
    if (DeviceNetworkUtils.isListNotEmpty(programInfos)) {
      adapter.notifyDataSetChanged();
      // Jumps to the last position, which is today.
      channelProgramInfoRecyclerView.scrollToPosition(programInfos.size() - 1);
      // Posted so the scroll runs after layout, when the content width is known and FOCUS_RIGHT
      // can reach the end.
      mScrollview.post(new Runnable() {
        @Override
        public void run() {
          if (mScrollview.isSmoothScrollingEnabled()) {
            mScrollview.fullScroll(View.FOCUS_RIGHT);
          }
        }
      });
    }
  }

  private String getDayLabel(int days) {
    return "周" + DateUtils.weekdayShortAfterDays(days) + "  " + DateUtils.monthDayAfterDays(days);
  }

  private String getDateString(int days) {
    // Uses the server time as the base date when the app has one, otherwise the device date.
    if (!TextUtils.isEmpty(WOTVApplication.getInstance().getServerTime())) {
      return DateUtils.addDaysToDate(WOTVApplication.getInstance().getServerTime(), days);
    }
    return DateUtils.compactDateAfterDays(days);
  }

  private void setupRecyclerView() {
    LinearLayoutManager manager = new LinearLayoutManager(BackToSeeProgramActivity.this) {
      @Override
      public boolean canScrollHorizontally() {
        // Turning off horizontal scrolling here leaves all horizontal movement to the enclosing
        // HorizontalScrollView.
        return false;
      }
    };
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    channelProgramInfoRecyclerView.setLayoutManager(manager);
    channelProgramInfoRecyclerView.setAdapter(adapter);
  }

  private void setupListeners() {
    topBack.setOnClickListener(this);
    programRefresher.setCallback(new LiveProgramStore.ProgramSaveCallback() {
      @Override
      public void onProgramsReplaced(final int pos, String day) {
        try {
          // Re-reads the day from VideoManager instead of using the parsed list, so the cached
          // copy is what gets shown; nothing changes when it is null or empty.
          final LiveChannelProgramInfo info = programLoader.getChannelInfo(videoId, day);
          if (info != null && DeviceNetworkUtils.isListNotEmpty(info.getLiveChannelPrograms())) {
            for (int j = 0; j < info.getLiveChannelPrograms().size(); j++) {
              long nowtime = System.currentTimeMillis();
              if (nowtime > info.getLiveChannelPrograms().get(j).getEndTime()) {
                info.getLiveChannelPrograms().get(j).setUiType(BackToSeeAdapter.UI_TYPE_ONE);
              } else if (info.getLiveChannelPrograms().get(j).getStartTime() <= nowtime && nowtime <= info.getLiveChannelPrograms().get(j).getEndTime()) {
                info.getLiveChannelPrograms().get(j).setUiType(BackToSeeAdapter.UI_TYPE_TWO);
              } else {
                info.getLiveChannelPrograms().get(j).setUiType(BackToSeeAdapter.UI_TYPE_THREE);
                info.getLiveChannelPrograms().get(j).setReservation(isSubscribed(info.getLiveChannelPrograms().get(j).getCid()));
              }
            }

            // Replacing the contents keeps the same list object the adapter may already hold;
            // setLiveChannelPrograms is used only when the day had no list.
            if (DeviceNetworkUtils.isListNotEmpty(programInfos) && programInfos.get(pos).getLiveChannelPrograms() != null) {
              programInfos.get(pos).getLiveChannelPrograms().clear();
              programInfos.get(pos).getLiveChannelPrograms().addAll(info.getLiveChannelPrograms());
            } else if (DeviceNetworkUtils.isListNotEmpty(programInfos)) {
              programInfos.get(pos).setLiveChannelPrograms(info.getLiveChannelPrograms());
            }
            // The adapter refresh is posted to the UI thread because views may only be changed
            // there.
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                refreshDayItem(pos);
              }
            });
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.top_back:
        finish();
        break;
      default:
        break;
    }
  }

  private void refreshDayItem(int pos) {
    // Skips the refresh when pos lies beyond the adapter's data, or when onDestroy has already set
    // the adapter to null.
    if (adapter != null && DeviceNetworkUtils.isListNotEmpty(adapter.getDatas()) && adapter.getDatas().size() > pos) {
      adapter.refreshChild(pos);
      // Position 6 is today, so refreshing it scrolls back to the last column.
      if (pos == 6) {
        channelProgramInfoRecyclerView.scrollToPosition(programInfos.size() - 1);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    context = null;
    downloader.cancel();
    downloader = null;
    if (DeviceNetworkUtils.isListNotEmpty(programInfos)) {
      programInfos.clear();
      programInfos = null;
    }
    if (adapter != null) {
      adapter = null;
    }
  }

  private void downloadProgramFile(final String day, final int pos, boolean shouldIngoreIfExist) {
    // The stored file name is the data manager's program update key followed by day +
    // "program.txt", so a new key makes older files miss the existence check and be downloaded
    // again.
    final String programName = day + "program.txt";

    File file = new File(StorageManageUtils.getFileFolder("file"), WOTVApplication.getInstance().getDataManager().getProgramUpdateKey() + programName);

    if (!file.exists() || !shouldIngoreIfExist) {
      String requestUrl = "http://203.0.113.10:8090/service/program/" + programName;
      downloader.download(requestUrl, new FileCallBack(StorageManageUtils.getFileFolder("file"),
          WOTVApplication.getInstance().getDataManager().getProgramUpdateKey() + programName) {
        @Override
        public void inProgress(float progress, long total) {
        }

        @Override
        public void onError(Call call, Exception e) {
          File file = new File(StorageManageUtils.getFileFolder("file"),
              WOTVApplication.getInstance().getDataManager().getProgramUpdateKey() + programName);
          // Deleting the file after a failed download makes the existence check miss next time, so
          // the day is requested again.
          if (file.exists()) {
            file.delete();
          }
          e.printStackTrace();
        }

        @Override
        public void onResponse(Object o) {
          parseFile((File) o);
        }

        public void parseFile(File file) {
          if (file != null && file.exists()) {
            BufferedReader br = null;
            try {
              FileInputStream fis = new FileInputStream(file);
              br = new BufferedReader(new InputStreamReader(fis));
              String line = null;
              StringBuffer sb = new StringBuffer();
              // Lines are joined without separators before the whole text is parsed as one JSON
              // array.
              while ((line = br.readLine()) != null) {
                sb.append(line);
              }
              if (!TextUtils.isEmpty(sb.toString())) {

                ArrayList<LiveChannelProgramInfo> newData = new ArrayList<LiveChannelProgramInfo>();
                Type newType = new TypeToken<ArrayList<LiveChannelProgramInfo>>() {
                }.getType();
                newData = new Gson().fromJson(sb.toString(), newType);
                // An empty result leaves the store and the screen unchanged; content that cannot
                // be parsed ends in the catch below.
                if (DeviceNetworkUtils.isListNotEmpty(newData)) {
                  programRefresher.replaceProgramsWithCallback(newData, day, pos);
                }
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            } finally {
              if (br != null) {
                try {
                  br.close();
                } catch (Exception ex) {
                  ex.printStackTrace();
                }
              }
            }

          }
        }
      });
    }
  }

  private boolean isSubscribed(String cid) {
    try {
      // Looks for the single SubscribedVideo row with this cid; unique() gives null when no row
      // matches.
      SubscribedVideo subVideo = (SubscribedVideo) DbManager.getInstance().getDaoSession().getSubscribedVideoDao().queryBuilder().where(SubscribedVideoDao.Properties.Cid.eq(cid)).build().unique();
      if (subVideo != null) {
        return true;
      }
    } catch (Exception ex) {
      // Any query failure is logged and treated as not subscribed.
      ex.printStackTrace();
    }

    return false;
  }
}
