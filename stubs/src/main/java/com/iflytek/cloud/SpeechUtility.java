// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): its set-up with the app's parameters. No
// speech service is reached; set-up only marks the SDK as ready.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility();
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
