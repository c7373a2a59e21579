/*
 * Extends BaseResponseModel with a data field that wraps one string code in a nested InstallCode
 * object; InstallCode is a non-static inner class, so creating one needs an enclosing instance.
 */
package com.selnerix.android.model.jobrecommend;

import com.selnerix.android.model.BaseResponseModel;

public class InstallCodeResponseModel extends BaseResponseModel {
    public InstallCode data;

    public class InstallCode {
        public String code;
    }

}
