/*
 * Runs push handling through Robolectric. A JSON push body is fed to MyPushIntentService, and the
 * topic in its custom field decides whether MyNotificationService is started or stopped, which the
 * shadow application records. The first test then runs the started service, inspects the
 * notification it posts, and broadcasts that notification's click intent. The last two tests call
 * PushNotificationClickHandler.dealWithCustomAction directly with hand-built UMessages and check
 * which activity, if any, it starts.
 */
package com.unicom.common.pushmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;
import com.unicom.common.WOTVApplication;
import com.unicom.wotv.controller.CommonPWebViewActivity;
import com.unicom.wotv.controller.main.VideoDetailsMoviePartActivity;
import com.unicom.wotv.controller.main.sopcast.SopcastTVListInfoActivityV2;
import com.unicom.wotv.model.VideoDetailsParams;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Push messages: a custom message's topic starts or stops MyNotificationService, which shows the
 * message; PushNotificationClickHandler routes a clicked push to its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private final WOTVApplication app = WOTVApplication.getInstance();

    /**
     * The custom field is a JSON object turned into a string inside the body, so the topic has to
     * be parsed out a second time.
     */
    private static String message(String topic) throws Exception {
        JSONObject body = new JSONObject().put("title", "New film").put("text", "Watch it now")
                .put("custom", new JSONObject().put("topic", topic).toString());
        return new JSONObject().put("body", body).toString();
    }

    /**
     * The service is started with the body extra and polled every 20 ms for up to 5 s. destroy
     * runs whether or not the service stopped in time.
     */
    private void push(String topic) throws Exception {
        ServiceController<MyPushIntentService> controller = Robolectric.buildService(MyPushIntentService.class,
                new Intent().putExtra("body", message(topic))).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 5000;
        // The IntentService stops itself once it has handled the message.
        while (!shadowOf(controller.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        controller.destroy();
    }

    /**
     * Makes the shadow ActivityManager list MyNotificationService as running, so the topic
     * handling sees it as already started.
     */
    private void notificationServiceRunning() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MyNotificationService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
    }

    @Test
    public void aStartTopicShowsTheMessageAsANotificationWhoseClickIsTracked() throws Exception {
        push("appName:startService");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyNotificationService.class.getName(), started.getComponent().getClassName());

        // The shadow only records the start, so the captured intent is handed to a real service
        // instance to post the notification.
        Robolectric.buildService(MyNotificationService.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) relies on this being the only notification posted in the test.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New film", shadowOf(shown).getContentTitle());
        assertEquals("Watch it now", shadowOf(shown).getContentText());
        // The shadow of the PendingIntent gives back the intent that a tap would fire.
        Intent click = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PushActionReceiver.class.getName(), click.getComponent().getClassName());
        assertEquals(PushActionReceiver.ACTION_CLICK, click.getIntExtra(PushActionReceiver.EXTRA_ACTION, 0));

        // The broadcast reaches PushActionReceiver once the looper is idled, and the click
        // handling leaves lastMessage null.
        app.sendBroadcast(click);
        ShadowLooper.idleMainLooper();
        assertNull(MyNotificationService.lastMessage);
    }

    @Test
    public void topicsStartOnlyAStoppedServiceAndStopOnlyARunningOne() throws Exception {
        // With no running services listed, a stop topic stops nothing, and an unknown topic starts
        // nothing.
        push("appName:stopService");
        assertNull(shadowOf(app).getNextStoppedService());
        push("appName:other");
        assertNull(shadowOf(app).getNextStartedService());

        // Once the service is listed as running, the start topic starts nothing and the stop topic
        // stops it.
        notificationServiceRunning();
        push("appName:startService");
        assertNull(shadowOf(app).getNextStartedService());
        push("appName:stopService");
        assertEquals(MyNotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Arguments are key, value, key, value; an odd count indexes past the end of the array.
     */
    private static UMessage clicked(String... extras) throws Exception {
        JSONObject extra = new JSONObject();
        for (int i = 0; i < extras.length; i += 2) {
            extra.put(extras[i], extras[i + 1]);
        }
        return new UMessage(new JSONObject().put("body", new JSONObject().put("title", "t")).put("extra", extra));
    }

    @Test
    public void aClickedPushOpensTheVideoPageItNames() throws Exception {
        // Keys and values are strings. goTowhere 1 with pageStyle 3 opens the movie details page,
        // and episodeId "4" becomes position 4.
        new PushNotificationClickHandler().dealWithCustomAction(app,
                clicked("goTowhere", "1", "pageStyle", "3", "videoContentId", "cid-7", "episodeId", "4"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailsMoviePartActivity.class.getName(), page.getComponent().getClassName());
        VideoDetailsParams params = page.getParcelableExtra("params");
        assertEquals("cid-7", params.getVideoName());
        assertEquals(4, params.getPosition());
    }

    @Test
    public void livePushesOpenTheChannelListH5PushesTheirPageAndUnknownTargetsNothing() throws Exception {
        PushNotificationClickHandler handler = new PushNotificationClickHandler();
        // goTowhere 2 opens the channel list, with videoContentId as channelId and pageStyle
        // passed on as the string columnType.
        handler.dealWithCustomAction(app, clicked("goTowhere", "2", "pageStyle", "5", "videoContentId", "ch-3"));
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(SopcastTVListInfoActivityV2.class.getName(), live.getComponent().getClassName());
        assertEquals("ch-3", live.getStringExtra("channelId"));
        assertEquals("5", live.getStringExtra("columnType"));

        // goTowhere 6 opens the web page at the ph5 address.
        handler.dealWithCustomAction(app, clicked("goTowhere", "6", "ph5", "http://h5.example/p"));
        Intent h5 = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonPWebViewActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals("http://h5.example/p", h5.getStringExtra("url"));

        // pageStyle 5 has no details page, "x" is no known target, and the last message has no
        // goTowhere at all. The single assertNull covers all three, since any started activity
        // would still be queued.
        handler.dealWithCustomAction(app, clicked("goTowhere", "1", "pageStyle", "5"));
        handler.dealWithCustomAction(app, clicked("goTowhere", "x"));
        handler.dealWithCustomAction(app, clicked("videoContentId", "cid-8"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
