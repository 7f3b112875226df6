/*
 * Handles notification actions delivered by the push library. Each override first calls the base
 * class, then records a "click_notification" analytics event whose "action" value names the
 * behaviour: launch_app, open_activity, open_url, custom_action or auto_update. A dismissal
 * instead records "dismiss_notification". launchApp and dealWithCustomAction then navigate using
 * the message's extra map through openVideoPage. That method picks a detail screen, a live-TV list
 * or a web page from goTowhere and pageStyle. openUrl opens the message URL in the landscape web
 * view, and openActivity only logs the extras.
 */
package com.unicom.common.pushmessage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.controller.CommonHWebViewActivity;
import com.unicom.wotv.controller.CommonPWebViewActivity;
import com.unicom.wotv.controller.main.VideoDetailArtPartActivity;
import com.unicom.wotv.controller.main.VideoDetailsMoviePartActivity;
import com.unicom.wotv.controller.main.VideoDetailsTeleplayPartActivity;
import com.unicom.wotv.controller.main.VideoDetailsTodayShowPartActivity;
import com.unicom.wotv.controller.main.sopcast.SopcastTVListInfoActivityV2;
import com.unicom.wotv.model.VideoDetailsParams;

import java.util.HashMap;
import java.util.Map;

public class PushNotificationClickHandler extends UmengNotificationClickHandler {
    private static final String TAG = PushNotificationClickHandler.class.getName();

    /**
     * 消息被忽略时触发
     */
    @Override
    public void dismissNotification(Context context, UMessage message) {
        LogUtils.debug(TAG, "dismissNotification");
        // The base class's own handling runs before the analytics event is recorded.
        super.dismissNotification(context, message);
        MobclickAgent.onEvent(context, "dismiss_notification");
    }

    /**
     * 使或者关闭了通知, 并且选择了“启动应用”行为, 需要打点
     */
    @Override
    public void launchApp(Context context, UMessage message) {
        LogUtils.debug(TAG, "launchApp");
        // The base-class launch runs first, and the custom navigation below then starts its screen
        // on top of it.
        super.launchApp(context, message);

        //友盟打开应用成功，加入统计
        Map<String, String> value = new HashMap<String, String>();
        value.put("action", "launch_app");
        // Keys absent from message.extra come back as null. If goTowhere is null or empty,
        // openVideoPage does nothing and only the base-class launch happens.
        MobclickAgent.onEvent(context, "click_notification", value);

        //如果message含有自定义参数值，点击通知后执行自定义打开操作
        openVideoPage(context, message.extra.get("videoContentId"), message.extra.get("goTowhere"),
                message.extra.get("pageStyle"), message.extra.get("videoUrl"),
                message.extra.get("episodeId"), message.extra.get("hh5"),
                message.extra.get("ph5"));
    }

    /**
     * 使用或者关闭了通知，并且选择了“打开activity”行为，需要打点
     */
    @Override
    public void openActivity(Context context, UMessage message) {
        LogUtils.debug(TAG, "openActivity");
        super.openActivity(context, message);

        //友盟打开activity成功，加入统计
        Map<String, String> value = new HashMap<String, String>();
        value.put("action", "open_activity");
        MobclickAgent.onEvent(context, "click_notification", value);

        // This method only logs the routing extras and does no custom navigation.
        LogUtils.debug("test", "videoContentId：" + message.extra.get("videoContentId"));
        LogUtils.debug("test", "goTowhere：" + message.extra.get("goTowhere"));
        LogUtils.debug("test", "pageStyle：" + message.extra.get("pageStyle"));
        LogUtils.debug("test", "videoUrl：" + message.extra.get("videoUrl"));
        LogUtils.debug("test", "episodeId：" + message.extra.get("episodeId"));
    }

    /**
     * 使用或者关闭了通知，并且选择了“打开URL”行为，需要打点
     */
    @Override
    public void openUrl(Context context, UMessage message) {
        LogUtils.debug(TAG, "openUrl");
        super.openUrl(context, message);

        //友盟打开URL成功，加入统计
        Map<String, String> value = new HashMap<String, String>();
        value.put("action", "open_url");
        // After the event, message.url is opened in the landscape web view. It is passed as-is,
        // even when it is null.
        MobclickAgent.onEvent(context, "click_notification", value);

        //点击通知打开指定链接的网页
        openHorizontalWebPage(context, message.url);
    }

    /**
     * 使用或者关闭了通知，并且选择了自定义的行为，需要打点
     */
    @Override
    public void dealWithCustomAction(Context context, UMessage message) {
        super.dealWithCustomAction(context, message);

        //友盟自定义行为执行成功，加入统计
        Map<String, String> value = new HashMap<String, String>();
        value.put("action", "custom_action");
        MobclickAgent.onEvent(context, "click_notification", value);

        //如果message含有自定义参数值，点击通知后执行自定义打开操作
        for (Map.Entry<String, String> entry : message.extra.entrySet()) {
            String key = entry.getKey();
            String value_t = entry.getValue();
        }
        // Uses the same extras-driven routing as launchApp.
        openVideoPage(context, message.extra.get("videoContentId"), message.extra.get("goTowhere"),
                message.extra.get("pageStyle"), message.extra.get("videoUrl"),
                message.extra.get("episodeId"), message.extra.get("hh5"),
                message.extra.get("ph5"));
    }

    /**
     * 根据推送参数打开对应的页面
     */
    private void openVideoPage(Context context, String cid, String goToWhere, String pageStyle,
            String videoUrl, String episodeId, String hh5, String ph5) {
        // goTowhere is the only required parameter. Without it, no screen is opened.
        if(!TextUtils.isEmpty(goToWhere)) {
            try {
                // intent stays null for the routes that start their own screen or open nothing.
                // Only a non-null intent reaches the detail-screen block below.
                Intent intent = null;
                Video video = new Video();
                video.setCid(cid);
                if(!TextUtils.isEmpty(goToWhere)) {
                    // A non-numeric value such as "abc" makes Integer.valueOf throw. The outer
                    // catch absorbs the exception, and nothing opens.
                    video.setGoToWhere(Integer.valueOf(goToWhere));
                }
                video.setEpisodeId(episodeId);
                video.setVideoUrl(videoUrl);
                if(!TextUtils.isEmpty(pageStyle)) {
                    // pageStyle is applied only when present. Otherwise getPageStyle returns
                    // whatever the Video object holds by default.
                    video.setPageStyle(Integer.valueOf(pageStyle));
                }
                // For example, goTowhere "1" with pageStyle "2" opens the teleplay detail screen,
                // and "1" with pageStyle "3" or "6" opens the movie detail screen. "1" with
                // pageStyle "5" matches no case, so intent stays null and nothing opens.
                switch (video.getGoToWhere()) {
                    case 1:
                        switch (video.getPageStyle()) {
                            case 2:
                                // 电视剧
                                intent = new Intent(context,
                                        VideoDetailsTeleplayPartActivity.class);
                                break;
                            case 3:
                                // 电影
                                intent = new Intent(context,
                                        VideoDetailsMoviePartActivity.class);
                                break;
                            case 4:
                                intent = new Intent(context,
                                        VideoDetailArtPartActivity.class);
                                break;
                            case 6:
                                intent = new Intent(context,
                                        VideoDetailsMoviePartActivity.class);
                                break;
                            case 7:
                                // 今日必看
                                intent = new Intent(context,
                                        VideoDetailsTodayShowPartActivity.class);
                                break;
                        }
                        break;
                    case 2:
                        // 电视直播
                        Intent sopcastIntent = new Intent(context,
                                SopcastTVListInfoActivityV2.class);
                        sopcastIntent.putExtra("columnName", "电视");
                        sopcastIntent.putExtra("channelId", cid);
                        sopcastIntent.putExtra("columnType", pageStyle);
                        sopcastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(sopcastIntent);
                        return;
                    case 3:
                        // Routes 3, 4 and 5 return without opening anything.
                        return;
                    case 4:
                        return;
                    case 5:
                        return;
                    case 6:
                        // H5
                        if(!TextUtils.isEmpty(hh5)) {
                            //横屏播放
                            openHorizontalWebPage(context, hh5);
                        } else if (!TextUtils.isEmpty(ph5)) {
                            openPortraitWebPage(context, ph5);
                        }
                        break;
                }

                if (intent != null) {
                    VideoDetailsParams videoInfo = new VideoDetailsParams();
                    videoInfo.setVideoName(video.getCid());
                    videoInfo.setImageUrl(video.getColumnId());
                    try {
                        // The episode id becomes the start position only when it is non-empty and
                        // all digits. For example, "12" gives 12 and "e12" is skipped. An overflow
                        // such as "99999999999" throws in Integer.valueOf, but this inner catch
                        // lets the screen still open without a position.
                        if ((!TextUtils.isEmpty(video.getEpisodeId()))
                                && DeviceNetworkUtils.isDigitsOnly(video.getEpisodeId())) {
                            videoInfo.setPosition(Integer.valueOf(video.getEpisodeId()).intValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // NEW_TASK is needed because the context here is not necessarily an Activity,
                    // and Android requires that flag to start an activity from a non-Activity
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("params", videoInfo);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                // Any failure while building or starting the screen is printed and swallowed, so a
                // bad push cannot crash the handler.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void autoUpdate(Context context, UMessage message) {
        super.autoUpdate(context, message);

        //友盟点击状态栏自动更新行为成功，加入统计
        Map<String, String> value = new HashMap<String, String>();
        // Records auto_update after the base class has handled the update action.
        value.put("action", "auto_update");
        MobclickAgent.onEvent(context, "click_notification", value);
    }

    /**
     * 打开横屏的H5页面
     */
    private void openHorizontalWebPage(Context context, String url) {
        Intent mIntent = new Intent(context, CommonHWebViewActivity.class);
        // The flag is needed for the same reason as in openVideoPage: the context may not be an
        // Activity.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("url", url);
        context.startActivity(mIntent);
    }

    /**
     * 打开竖屏的H5页面
     */
    private void openPortraitWebPage(Context context, String url) {
        Intent mIntent = new Intent(context, CommonPWebViewActivity.class);
        // This mirrors openHorizontalWebPage but targets the portrait web view activity.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("url", url);
        context.startActivity(mIntent);
    }

}
