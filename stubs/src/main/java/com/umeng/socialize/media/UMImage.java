/* Stand-in for the Umeng social SDK's UMImage (not served by any registry): an image to share,
 * given as a drawable resource. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resourceId;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
