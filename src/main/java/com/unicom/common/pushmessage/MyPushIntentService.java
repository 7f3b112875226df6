/*
 * Receives push messages, logs their fields and reports each one to the push library's tracking as
 * clicked. It then parses the message's custom payload as JSON and reads its "topic". The topic
 * "appName:startService" starts MyNotificationService with the raw body if it is not already
 * running. The topic "appName:stopService" stops that service if it is running.
 */
package com.unicom.common.pushmessage;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * Receives custom messages and uses the "topic" field inside msg.custom to start or stop
 * MyNotificationService.
 */
public class MyPushIntentService extends UmengMessageService {
    private static final String TAG = MyPushIntentService.class.getName();

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            //可以通过"body"取得消息体
            String message = intent.getStringExtra("body");
            // The "body" extra is the full message JSON. Its custom field is itself a JSON string,
            // which is parsed again below.
            UMessage msg = new UMessage(new JSONObject(message));
            UmLog.d(TAG, "message=" + message);      //消息体
            UmLog.d(TAG, "custom=" + msg.custom);    //自定义消息的内容
            UmLog.d(TAG, "title=" + msg.title);      //通知标题
            UmLog.d(TAG, "text=" + msg.text);        //通知内容

            // 友盟消息统计
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);

            //测试开启通知服务和关闭通知服务
            JSONObject value = new JSONObject(msg.custom);
            // getString throws if "topic" is absent. The catch at the end then logs the error, and
            // the service is neither started nor stopped.
            String topic = value.getString("topic");
            UmLog.d(TAG, "topic=" + topic);
            if (topic != null && topic.equals("appName:startService")) {
                // Because of this check, a start message that arrives while the service is already
                // running is not passed to it.
                if (!ServiceUtils.isServiceRunning(context, MyNotificationService.class.getName())) {
                    Intent myIntent = new Intent();
                    myIntent.setClass(context, MyNotificationService.class);
                    // The unparsed body goes to MyNotificationService under "UmengMsg", the key
                    // that onStartCommand reads.
                    myIntent.putExtra("UmengMsg", message);
                    context.startService(myIntent);
                }
            } else if (topic != null && topic.equals("appName:stopService")) {
                if (ServiceUtils.isServiceRunning(context, MyNotificationService.class.getName())) {
                    Intent myIntent = new Intent();
                    myIntent.setClass(context, MyNotificationService.class);
                    context.stopService(myIntent);
                }
            }

        } catch (Exception e) {
            // Any failure, such as an invalid body, invalid custom JSON or a missing topic, is
            // logged and the message is dropped.
            UmLog.e(TAG, e.getMessage());
        }
    }
}
