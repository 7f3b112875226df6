package com.unicom.common.playback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unicom.common.WOTVApplication;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpRequester;
import com.zhy.http.okhttp.callback.StringCallback;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import host.RunningBackend;
import okhttp3.Call;

/** Shared steps of the playback tests: a user signed in at the backend, EPG access, and page launches. */
public final class PlaybackTestSupport {

    private PlaybackTestSupport() {
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    public static String post(String url, String[] keys, String[] values) throws Exception {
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

    /**
     * Signs in at the backend by SMS code and stores the login as the login screen does. The EPG
     * sign-in state is static and outlives a test's Application, so it starts over here.
     */
    public static void signIn(String mobile) throws Exception {
        WOTVApplication.getInstance().getAuthManager().clearAccessToken();
        Field requesting = AuthManager.class.getDeclaredField("isRequesting");
        requesting.setAccessible(true);
        requesting.set(null, false);
        post("http://video.example:8090/wovideo/1.1.2/sendMessage", new String[]{"mobile", "type"}, new String[]{mobile, "01"});
        String code = RunningBackend.get().account().lastCode(mobile);
        JsonObject login = new JsonParser().parse(post("http://video.example:8090/wovideo/3.0.0/userLogin",
                new String[]{"loginType", "mobile", "messagecode"}, new String[]{"recaptchaCode", mobile, code})).getAsJsonObject();
        WOTVApplication app = WOTVApplication.getInstance();
        app.getAccountManager().setLoginStatus(true);
        app.getAccountManager().setLoginId(mobile);
        app.getAccountManager().setLoginUserKey(login.get("userId").getAsString());
        app.getAccountManager().setToken(login.get("token").getAsString());
    }

    /** Signs in, runs the app's EPG authentication, and lets the shadow player play any stream. */
    public static void signInAndAuthenticate(String mobile) throws Exception {
        signIn(mobile);
        AuthManager auth = WOTVApplication.getInstance().getAuthManager();
        auth.authenticate();
        waitFor(auth::isAuthenticated);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /** The page VideoLauncher opens for a video, as a screen of the app hands it over. */
    public static Intent launch(Video video) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new VideoLauncher(screen).openVideo(video);
        return shadowOf(screen).getNextStartedActivity();
    }

    public static Video video(String cid, int goToWhere, int pageStyle) {
        Video video = new Video();
        video.setCid(cid);
        video.setGoToWhere(goToWhere);
        video.setPageStyle(pageStyle);
        return video;
    }
}
