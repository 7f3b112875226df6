package com.huawei.mlab.vmos;

import mlab.android.speedvideo.sdk.metrics.report.NetworkSpeedSampler;

/**
 * Samples this app's network speed every 100 ms while a player page is open, from construction
 * until clear().
 */
public class NetWorkSpeedUtils {

    private final NetworkSpeedSampler sampler = new NetworkSpeedSampler();

    public NetWorkSpeedUtils() {
        sampler.start(0);
    }

    public void clear() {
        sampler.stop();
    }
}
