/*
 * Response listing BaseResumeEntity items; data starts as an empty list rather than null.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class WorkNatureResponseModel extends BaseResponseModel {

    public List<BaseResumeEntity> data = new ArrayList<>();
}
