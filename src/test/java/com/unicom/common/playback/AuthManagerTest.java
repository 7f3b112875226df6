/*
 * Checks EPG sign-in through the application's AuthManager against the shared test backend. A new
 * number signs in and authenticates, then gets a token valid for 7200 seconds; moving the main
 * looper's clock to 300 seconds before expiry must bring a different token while staying
 * authenticated. A refused account opening must reach the listener's onAuthFailure with the
 * expected tip and leave the manager neither authenticated nor still requesting.
 */
package com.unicom.common.playback;

import static com.unicom.common.playback.PlaybackTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.unicom.common.WOTVApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.RunningBackend;

/** EPG sign-in: EDS address, EncryToken, access token, account opening, and the token refresh. */
@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    private AuthManager auth;

    @BeforeClass
    public static void backend() throws Exception {
        // Started only for its effect; these tests need the backend running but keep no handle to
        // it.
        RunningBackend.get();
    }

    @Before
    public void manager() {
        auth = WOTVApplication.getInstance().getAuthManager();
    }

    @Test
    public void aNewUserGetsTheEpgAccountOpenedThenATokenThatIsRefreshedBeforeItExpires() throws Exception {
        PlaybackTestSupport.signIn("13700000001");
        auth.authenticate();
        waitFor(auth::isAuthenticated);
        assertTrue(auth.isAuthenticated());
        assertEquals(7200, auth.getExpiresIn());
        String first = auth.getAccessToken();

        // Advances the main looper's clock to 300 seconds before the 7200-second expiry, by when
        // the refresh is expected to have run.
        ShadowLooper.idleMainLooper(7200 - 300, TimeUnit.SECONDS);
        waitFor(() -> !first.equals(auth.getAccessToken()));
        assertNotEquals(first, auth.getAccessToken());
        assertTrue(auth.isAuthenticated());
    }

    @Test
    public void aRefusedAccountOpeningIsReportedAndLeavesNoToken() throws Exception {
        PlaybackTestSupport.signIn("13700000002");
        // Overwrites the signed-in token with one for which the test expects the account opening
        // to be refused.
        WOTVApplication.getInstance().getAccountManager().setToken("not-signed-in");
        final String[] failure = new String[1];
        auth.setListener(new AuthManager.AuthListener() {
            @Override
            public void onAuthSuccess() {
            }

            @Override
            public void onAuthFailure(String tip) {
                failure[0] = tip;
            }
        });
        auth.authenticate();
        waitFor(() -> failure[0] != null);
        assertEquals("开户失败！", failure[0]);
        assertFalse(auth.isAuthenticated());
        assertFalse(auth.isRequestingFlag());
    }
}
