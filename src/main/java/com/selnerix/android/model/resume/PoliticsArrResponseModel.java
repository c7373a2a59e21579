/*
 * Response carrying a list of BaseResumeEntity items in data, which starts as an empty list rather
 * than null.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class PoliticsArrResponseModel extends BaseResponseModel {

    public List<BaseResumeEntity> data = new ArrayList<>();
}
