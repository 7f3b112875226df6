/*
 * Sends connectivity broadcasts through the application and checks the address it keeps under
 * setToken/getToken. A connect has it fetched again from the running backend, and a disconnect
 * empties it.
 */
package com.unicom.common.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.unicom.common.WOTVApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import host.RunningBackend;

/**
 * A connectivity broadcast, delivered to the receiver that the manifest registers, restarts the
 * auth manager's sign-in from a fresh network address.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkConnectChangedReceiverTest {

    /**
     * Obtains the shared backend once for the class, before any broadcast needs it to answer.
     */
    @BeforeClass
    public static void backend() throws Exception {
        RunningBackend.get();
    }

    /**
     * The NetworkInfo is a Wi-Fi network whose detailed state matches the given state. Idling the
     * main looper afterwards lets the receiver run before this returns.
     */
    private static void broadcast(NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state);
        WOTVApplication.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNewConnectionFetchesTheAddressAgainAndALostOneClearsIt() throws Exception {
        WOTVApplication app = WOTVApplication.getInstance();
        // A prior value that differs from the expected result, so the assertion can only pass if a
        // fetch replaced it.
        app.setToken("10.0.0.9");

        broadcast(NetworkInfo.State.CONNECTED);
        // The fetch completes asynchronously, so this polls for up to 5 s and idles the looper so
        // its callback is delivered.
        long end = System.currentTimeMillis() + 5000;
        while (!"127.0.0.1".equals(app.getToken()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // queryNetIp answers with the caller's address as the backend sees it.
        assertEquals("127.0.0.1", app.getToken());

        // Clearing happens without polling: the looper idle inside broadcast is enough for the
        // empty value to be in place.
        broadcast(NetworkInfo.State.DISCONNECTED);
        assertEquals("", app.getToken());
    }
}
