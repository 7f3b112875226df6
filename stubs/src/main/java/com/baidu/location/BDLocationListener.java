// Stand-in for the Baidu location SDK (com.baidu.location): the listener a location fix is handed to.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
