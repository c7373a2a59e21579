/*
 * Response carrying BaseResumeEntity options, with data starting as an empty ArrayList instead of
 * null.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class NationalityResponseModel extends BaseResponseModel {
    // nationality
    public List<BaseResumeEntity> data = new ArrayList<>();
}
