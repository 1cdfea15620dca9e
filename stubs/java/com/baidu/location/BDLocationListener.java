// Stand-in for the Baidu Location SDK's BDLocationListener (a location service, not served).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
