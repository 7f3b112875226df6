package com.unicom.wotv.controller.main.personal;

import android.os.Looper;

import com.unicom.common.WOTVApplication;
import com.unicom.common.model.UserInfoStore;
import com.unicom.common.network.HttpRequester;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import host.RunningBackend;
import okhttp3.Call;
import okhttp3.Dispatcher;

/** Test helper: signs a mobile in at the backend stand-in by SMS code, as LoginActivityV2 stores it. */
public final class SignedIn {

    private SignedIn() {
    }

    public static void as(String mobile) throws Exception {
        post("http://api.video-service.example:8090/video/1.1.2/sendMessage",
                new String[]{"mobile", "itemName", "type"}, new String[]{mobile, "wotv", "01"});
        JSONObject login = new JSONObject(post("http://api.video-service.example:8090/video/3.0.0/userLogin",
                new String[]{"loginType", "mobile", "messagecode"},
                new String[]{"0", mobile, RunningBackend.get().account().lastCode(mobile)}));
        UserInfoStore account = WOTVApplication.getInstance().getAccountManager();
        account.setLoginId(mobile);
        account.setLoginUserKey(login.getString("userId"));
        account.setToken(login.getString("token"));
        account.setLoginStatus(true);
    }

    public static String post(String url, String[] keys, String[] values) throws Exception {
        final String[] answer = new String[1];
        new HttpRequester<Object>("SignedIn").postEncrypted(url, keys, values, true, new StringCallback() {
            @Override
            public void onResponse(String response) {
                answer[0] = response;
            }

            @Override
            public void onError(Call call, Exception e) {
                answer[0] = "";
            }
        });
        await(() -> answer[0] != null);
        return answer[0];
    }

    /** Runs the main looper until no request is in flight and nothing is queued on it. */
    public static void settle() throws Exception {
        final Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        await(() -> requests.runningCallsCount() == 0 && Looper.getMainLooper().getQueue().isIdle());
    }

    /** What the backend serves at url. */
    public static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public interface Condition {
        boolean met() throws Exception;
    }

    /** Runs the main looper until the condition holds, for at most 5 s. */
    public static void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
