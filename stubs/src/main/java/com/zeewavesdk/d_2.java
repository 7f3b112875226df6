// Stand-in for the ZeeWave smart-home SDK (com.zeewavesdk): its debug log helper, handed on to android.util.Log.
package com.zeewavesdk;

import android.util.Log;

public class d_2 {

    public static void a(String msg) {
        Log.d("zeewavesdk", String.valueOf(msg));
    }
}
