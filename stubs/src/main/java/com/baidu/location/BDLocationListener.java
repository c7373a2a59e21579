/* Stand-in for the Baidu location SDK's BDLocationListener (not served by any registry): the
 * callback a LocationClient answers with a location. */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
