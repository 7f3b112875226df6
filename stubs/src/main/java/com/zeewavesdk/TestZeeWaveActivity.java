// Stand-in for the ZeeWave smart-home SDK (com.zeewavesdk): its home-device screen. The devices and their
// gateway are not rebuilt, so the screen is empty.
package com.zeewavesdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TestZeeWaveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
