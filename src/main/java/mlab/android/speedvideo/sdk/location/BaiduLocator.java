/*
 * Wraps one Baidu LocationClient per session. Start builds a client set for high accuracy with GPS
 * and addresses, registers the listener and starts the client; stop unregisters that listener and
 * releases the client.
 */
package mlab.android.speedvideo.sdk.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Asks Baidu's location service for fixes with an address, for one session.
 */
public class BaiduLocator {

    private LocationClient client;
    private BDLocationListener listener;

    public void start(Context context, BDLocationListener listener) {
        // Stopping first ends any earlier client, so calling start twice leaves only the newest
        // client delivering fixes.
        stop();
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client = new LocationClient(context);
        client.setLocOption(option);
        client.registerLocationListener(listener);
        this.listener = listener;
        client.start();
    }

    public void stop() {
        if (client != null) {
            client.unRegisterLocationListener(listener);
            client.stop();
            client = null;
            listener = null;
        }
    }
}
