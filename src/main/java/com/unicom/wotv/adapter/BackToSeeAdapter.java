/*
 * Shows a channel's catch-up schedule as an outer list of days, where each day row holds a nested
 * vertical list of programs. Each program row's layout and tap action depend on its play type and
 * UI type. Tapping a catch-up row hands the day id, row index and attribution time to
 * VideoLauncher. Tapping a bookable row marks it reserved, records it in pendingPrograms and posts
 * an encrypted order through the injected HttpRequester. The callbacks then either store the
 * booking in the local subscribed-video table, or clear the reserved flag and refresh every cached
 * child adapter. channelId should be set through setChannelId before any tap, because both
 * playback and the event report read it.
 */
package com.unicom.wotv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.unicom.common.WOTVApplication;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.MultiRecyclerViewAdapter;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.database.DbManager;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.SubscribedVideo;
import com.unicom.common.model.db.SubscribedVideoDao;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.utils.DateUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.main.BackToSeeProgramActivity;
import com.unicom.wotv.model.network.BaseBean;
import com.unicom.wotv.model.network.LiveChannelProgramInfo;
import com.unicom.wotv.network.callback.BaseBeanCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

public class BackToSeeAdapter extends SimpleRecyclerViewAdapter {
    /**
     * Values compared against LiveChannelProgram.getUiType() in resolveItemViewType; the view
     * types 1 to 3 it yields pick both the child layout and the tap action.
     */
    public static int UI_TYPE_ONE = 1, UI_TYPE_TWO = 2, UI_TYPE_THREE = 3;
    private Context context;
    private ChannelProgramAdapter2 childAdapters[];//子RecycleView  node:只能个数有限储存，不适合分页加载

    private VideoLauncher orderHelper;//回看节目
    private String channelId;//频道id
    /**
     * Shared by every child adapter: it maps each program to a view type and each view type to a
     * layout resource.
     */
    MultiRecyclerViewAdapter.MultiItemTypeSupport itemTypeSupport = new MultiRecyclerViewAdapter.MultiItemTypeSupport() {
        @Override
        public int getItemViewType(int position, Object item) {
            return resolveItemViewType(position, (LiveChannelProgram) item);
        }

        @Override
        public int getLayoutId(int itemType) {
            // View type 0 (a program with no play type) and any unknown value fall through to this
            // default, so they use the bookable child3 layout.
            int layoutID = R.layout.item_back_to_see_child3;
            LogUtils.log("test", "getLayoutId（）-viewType：" + itemType);
            switch (itemType) {
                case 1:
                    layoutID = R.layout.item_back_to_see_child1;//可以点击回看
                    break;
                case 2:
                    layoutID = R.layout.item_back_to_see_child2;//回看
                    break;
                case 3:
                    layoutID = R.layout.item_back_to_see_child3;//可以预定
                    break;
                default:
                    break;
            }
            return layoutID;
        }

        // Returns 0 when the play type is empty. Otherwise uiType 1 gives 1, 2 gives 2, and every
        // other value gives 3; for example, uiType 5 yields view type 3.
        public int resolveItemViewType(int position, LiveChannelProgram progrma) {
            String s;
            int viewType;
            s =  "getItemViewType（）-状态：" + progrma.getPlayType();

            if (TextUtils.isEmpty(progrma.getPlayType())) {//无播放状态标识
                viewType = 0;
            } else
                viewType = progrma.getUiType() == UI_TYPE_ONE ? 1 : progrma.getUiType() == UI_TYPE_TWO ? 2 : 3;
            LogUtils.log("test", s);
            return viewType;
        }
    };
    private HttpRequester dataListener;//预定接口监听
    /**
     * Programs whose order request is in flight, keyed by cid, so the callbacks can find the item
     * to revert; a second booking with the same cid replaces the earlier entry.
     */
    private final HashMap<String, LiveChannelProgram> pendingPrograms = new HashMap<>();


    /**
     * list holds one LiveChannelProgramInfo per day; dataListener performs the order request, and
     * the launcher built here handles catch-up playback.
     */
    public BackToSeeAdapter(Context context, int layoutId, ArrayList<LiveChannelProgramInfo> list, HttpRequester dataListener) {
        super(context, layoutId, list);
        this.context = context;
        this.orderHelper = new VideoLauncher(context);
        this.dataListener=dataListener;//预定
        // Seven slots, so bindDay works only for day positions 0 to 6; a larger position throws
        // ArrayIndexOutOfBoundsException.
        childAdapters = new ChannelProgramAdapter2[7];//可加载有限个
    }

    @Override
    protected void convert(BaseRecyclerViewHolder convertView, Object item, int position) {
        bindDay(convertView, (LiveChannelProgramInfo) item, position);
    }

    //加载每一天的子RecycleView
    protected void bindDay(BaseRecyclerViewHolder convertView, final LiveChannelProgramInfo model, final int dayPosition) {
        convertView.setText(R.id.bts_item_header_date, model.getData());

        RecyclerView recyclerView = (RecyclerView) convertView.getView(R.id.back_to_seek_recycler_view);
        // A day with an empty or missing program list hides the nested list and shows the error
        // placeholder, but the child adapter below is still created with that list.
        if (DeviceNetworkUtils.isListNotEmpty(model.getLiveChannelPrograms())) {
            recyclerView.setVisibility(View.VISIBLE);
            convertView.setVisible(R.id.back_to_seek_video_data_errer_default_layout, false);
        } else {
            recyclerView.setVisibility(View.GONE);
            convertView.setVisible(R.id.back_to_seek_video_data_errer_default_layout, true);
        }
        // The child adapter is built only on the first bind of a slot and reused afterwards, so
        // its list and the model captured by the click handler stay those of that first bind;
        // refreshChild redraws it.
        if (childAdapters[dayPosition] == null) {//加载子adapter
            ChannelProgramAdapter2 childAdapter = new ChannelProgramAdapter2(context, model.getLiveChannelPrograms(), itemTypeSupport);
            childAdapters[dayPosition] = childAdapter;
            //绑定日期下的每日点播节目的点击事件
            childAdapters[dayPosition].setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A view type 0 row matches no case, so tapping it does nothing.
                    switch (childAdapters[dayPosition].getItemViewType(position)) {
                        case 1://开始回看： 加载最新改版后只能点击回看,不能上下滑动切换，只能加载本节目(需要查询数据库重新布局？)
                        case 2://开始回看
                            // Passes the row index inside this day's list, not the outer day
                            // position, together with the day's id and attribution time.
                            orderHelper.openBackToSeeChannel(model.getId(), position, model.getAttributionTime(), channelId);
                            break;
                        case 3://预定
                            if (model.getLiveChannelPrograms().get(position).isReservation()) {//已预定
                                Toast.makeText(context, context.getString(R.string.subscribe_program_video_success), Toast.LENGTH_SHORT).show();
                            } else {//订阅节目
                                // The flag is set before the request is started, so a repeat tap
                                // takes the toast branch; it is cleared again if the request fails.
                                model.getLiveChannelPrograms().get(position).setReservation(true);
                                if (DeviceNetworkUtils.isListNotEmpty(model.getLiveChannelPrograms())) {
                                    subscribeProgram(model.getLiveChannelPrograms().get(position));
                                }
                                // Redraws the day's rows at once, so the item shows as reserved
                                // while the request is still pending.
                                childAdapters[dayPosition].notifyDataSetChanged();
                            }
                            break;
                    }
                }
            });
        }
        // A fresh vertical layout manager and the slot's adapter are attached on each bind, so a
        // recycled holder's nested RecyclerView shows this day's programs.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        if (childAdapters[dayPosition] != null)
            recyclerView.setAdapter(childAdapters[dayPosition]);
    }

    /**
     * Redraws both one day's nested list and that day's outer row; call it after changing a day's
     * program list in place, since bindDay never rebuilds an existing child adapter.
     */
    public void refreshChild(int dayPosition) {
        if (childAdapters[dayPosition] != null)
            childAdapters[dayPosition].notifyDataSetChanged();
        this.notifyItemChanged(dayPosition);
    }

    /**
     * 打开订阅或取消订阅的提示框
     *
     * @param context 上下文
     * @param resId   drawable id
     */
    public void showToast(Context context, int resId) {
        // context must be a BackToSeeProgramActivity, or this cast throws ClassCastException.
        LayoutInflater inflater = ((BackToSeeProgramActivity) context).getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_subscription_layout, (ViewGroup) ((Activity) context).findViewById(R.id.imageToast));

        ImageView image = (ImageView) layout.findViewById(R.id.imageToast_iv);//根据资源id加载不同的图片
        image.setImageResource(resId);

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.show();
    }


    /*以下是接口请求的方法*/
    /**
     * 订阅节目
     *
     * @param videoClick 节目点击实体
     */
    private void subscribeProgram(LiveChannelProgram videoClick) {
        String programId = videoClick.getContentId();
        String programTime = DateUtils.formatDateTime(videoClick.getStartTime());
        String ppid = videoClick.getCid();
        String programName = videoClick.getName();
        // Registered before the request starts, so the error callback, a failed status or the
        // catch block can find this item and revert it.
        pendingPrograms.put(ppid, videoClick);
        requestSubscribe(programId, programTime, ppid, programName);
        //用户行为的上报
        WOTVApplication.getInstance().getEventTracker().recordVideoClick(videoClick.getCid(),channelId,"6", "","","");

    }

    /**
     * 请求订阅节目
     *
     * @param programId   节目id
     * @param programTime 节目开始播放时间
     * @param cid         节目cid
     * @param programName 节目名称
     */
    private void requestSubscribe(String programId, String programTime, String cid, String programName) {
        // Copied to a final local so the anonymous callback can use it as the key into
        // pendingPrograms.
        final String bindCid = cid;
        String[] keys = new String[]{"cid", "time", "programId", "programName"};
        String[] values = new String[]{programId, programTime, bindCid, programName};
        String url = "http://api.example:8090/wovideo/3.0.0/record/orderVideo";
        try {
            // Exceptions thrown while starting the request are caught below, logged and the
            // reserved flag is cleared.
            dataListener.postEncrypted(url, keys, values, true, new BaseBeanCallback() {
                @Override
                public void onResponse(Object response) {
                    handleBean((BaseBean) response);
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    // The reminder toast appears when the request starts, before any response, so
                    // it shows even if the order later fails.
                    showToast(context, R.drawable.toast_bts_remind);
                }

                @Override
                public void onError(Call call, Exception e) {
                    // Network errors are logged and the reserved flag set on the item is cleared.
                    e.printStackTrace();
                    revertReservation(bindCid);
                }

                public void handleBean(BaseBean bean) {
                    // Only a non-null bean with status "0" counts as success; a null bean or any
                    // other status, such as "1", reverts the reserved flag.
                    if (bean != null && "0".equals(bean.getStatus())) {
                        // 订阅成功,如果数据库有历史记录，更新它，否则，插入新的数据
                        pendingPrograms.remove(bindCid);
                        // Success only drops the pending entry and stores the cid; the flag stays
                        // true and no adapter is notified, because the row already shows as
                        // reserved.
                        saveSubscribedVideo(bindCid);
                    } else {
                        revertReservation(bindCid);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            revertReservation(bindCid);
        }
    }

    private void revertReservation(String cid) {
        // remove returns null when the cid is no longer pending (already handled or replaced by a
        // later booking), and then nothing changes.
        LiveChannelProgram program = pendingPrograms.remove(cid);
        if (program != null) {
            program.setReservation(false);
            // The day that owns the item is not tracked, so every child adapter created so far is
            // refreshed.
            for (ChannelProgramAdapter2 adapter : childAdapters) {
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 保存或更新订阅影片记录到本地数据库
     *
     * @param cid 影片标识
     */
    private void saveSubscribedVideo(String cid) {
        // The new row carries the cid and the current time; it is inserted, or written over an
        // existing row with the same cid.
        SubscribedVideo subscribedVideo = new SubscribedVideo();
        subscribedVideo.setCid(cid);
        subscribedVideo.setActionTime(System.currentTimeMillis());
        try {
            //获取影片订阅记录表
            SubscribedVideoDao subscribedVideoDao = DbManager.getInstance().getDaoSession().getSubscribedVideoDao();

            //开始查询数据库，查看是否存在该影片订阅记录
            SubscribedVideo record = (SubscribedVideo) subscribedVideoDao.queryBuilder().where(SubscribedVideoDao.Properties.Cid.eq(cid)).build().unique();

            if (record == null) {
                subscribedVideoDao.insert(subscribedVideo);
            } else {
                // Copying the stored id makes update target the existing row, refreshing its
                // action time instead of adding a duplicate.
                subscribedVideo.setId(record.getId());
                subscribedVideoDao.update(subscribedVideo);
            }
        } catch (Exception e) {
            // Database failures are only printed, so the server-side order stands without a local
            // record and the row stays reserved.
            e.printStackTrace();
        }
    }

    /*以上是接口请求的方法*/
    public String getChannelId() {
        return channelId;
    }

    /**
     * Read at tap time by the playback call and the event report, so it should be set before the
     * user interacts.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
