package mlab.android.speedvideo.sdk.core;

import android.content.Context;

/**
 * The SDK's authorisation check of its app key. The project holds no key for it, so it refuses:
 * results are reported as "Auth failed" and no result reaches the callback's onSuccess.
 */
public final class AuthChecker {

    private AuthChecker() {
    }

    public static boolean isAuthorized(Context context) {
        return false;
    }
}
