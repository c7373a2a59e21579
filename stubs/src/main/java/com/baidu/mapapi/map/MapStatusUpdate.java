/* Stand-in for the Baidu map SDK's MapStatusUpdate (not served by any registry): a change of map
 * status, applied by BaiduMap.animateMapStatus. */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    private final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }

    MapStatus getStatus() {
        return status;
    }
}
