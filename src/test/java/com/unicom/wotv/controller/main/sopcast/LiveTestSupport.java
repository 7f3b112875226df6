package com.unicom.wotv.controller.main.sopcast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unicom.common.WOTVApplication;
import com.unicom.common.network.HttpRequester;
import com.zhy.http.okhttp.callback.StringCallback;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import host.RunningBackend;
import okhttp3.Call;

/** Shared steps of the live-TV tests: a signed-in user with EPG access, and a shadow player that plays any stream. */
public final class LiveTestSupport {

    private LiveTestSupport() {
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** The ListView inside a pull-to-refresh list. */
    public static ListView listIn(View pullToRefresh) {
        ViewGroup group = (ViewGroup) pullToRefresh;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
        }
        return null;
    }

    static String post(String url, String[] keys, String[] values) throws Exception {
        final String[] reply = new String[1];
        new HttpRequester<Object>("test").postEncrypted(url, keys, values, true, new StringCallback() {
            @Override
            public void onResponse(String response) {
                reply[0] = response;
            }

            @Override
            public void onError(Call call, Exception e) {
                reply[0] = "";
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** Signs in through the backend as the login screen does, then lets the app's EPG authentication run. */
    public static void signInAndAuthenticate(String mobile) throws Exception {
        post("http://video.example:8090/wovideo/1.1.2/sendMessage", new String[]{"mobile", "type"}, new String[]{mobile, "01"});
        String code = RunningBackend.get().account().lastCode(mobile);
        JsonObject login = new JsonParser().parse(post("http://video.example:8090/wovideo/3.0.0/userLogin",
                new String[]{"loginType", "mobile", "messagecode"}, new String[]{"recaptchaCode", mobile, code})).getAsJsonObject();
        WOTVApplication app = WOTVApplication.getInstance();
        app.getAccountManager().setLoginStatus(true);
        app.getAccountManager().setLoginId(mobile);
        app.getAccountManager().setLoginUserKey(login.get("userId").getAsString());
        app.getAccountManager().setToken(login.get("token").getAsString());
        app.getAuthManager().authenticate();
        waitFor(() -> app.getAuthManager().isAuthenticated());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }
}
