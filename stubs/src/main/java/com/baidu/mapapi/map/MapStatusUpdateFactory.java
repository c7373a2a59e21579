/* Stand-in for the Baidu map SDK's MapStatusUpdateFactory (not served by any registry): makes a
 * MapStatusUpdate that moves the map to a given MapStatus. */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        if (status == null) {
            throw new IllegalArgumentException("status must not be null");
        }
        return new MapStatusUpdate(status);
    }
}
