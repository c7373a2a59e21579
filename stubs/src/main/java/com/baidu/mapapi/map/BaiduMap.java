/* Stand-in for the Baidu map SDK's BaiduMap (not served by any registry): holds the overlays and
 * the current map status of a MapView; getMarkers lets a test see the markers. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus mapStatus;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlays.add(overlay);
        return overlay;
    }

    /**
     * Applies the status at once, where Baidu's map animates towards it.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.getStatus();
    }

    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    public void clear() {
        overlays.clear();
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }
}
