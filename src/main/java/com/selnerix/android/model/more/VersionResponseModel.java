/*
 * Response wrapper whose data payload carries only a version string in a nested holder.
 */
package com.selnerix.android.model.more;

import com.selnerix.android.model.BaseResponseModel;

public class VersionResponseModel extends BaseResponseModel{
    public VersionName data;

    public static class VersionName {
        public String version;
    }
}
