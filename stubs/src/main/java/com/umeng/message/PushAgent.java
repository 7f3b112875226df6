// Stand-in for the Umeng push SDK (com.umeng.message): the push client. It registers nothing remote: the
// device has no registration id, and alias calls report failure.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {

    private static PushAgent instance;

    private final TagManager tagManager = new TagManager();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    private UmengNotificationClickHandler notificationClickHandler;
    private Class<? extends UmengMessageService> pushIntentServiceClass;

    public void onAppStart() {
    }

    /** Keeps the handler that notification clicks go to. */
    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /** Keeps the service that custom messages go to. */
    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    public String getRegistrationId() {
        return "";
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(false, "push service not available");
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(false, "push service not available");
    }
}
