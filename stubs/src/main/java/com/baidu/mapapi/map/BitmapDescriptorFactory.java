/* Stand-in for the Baidu map SDK's BitmapDescriptorFactory (not served by any registry): makes a
 * BitmapDescriptor from a drawable resource id. */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        // Decodes nothing, unlike Baidu's, which loads the bitmap.
        return new BitmapDescriptor(resourceId);
    }
}
