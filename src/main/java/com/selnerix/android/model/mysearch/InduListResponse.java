/*
 * Response carrying a list of InduEntity items; data has no default value.
 */
package com.selnerix.android.model.mysearch;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class InduListResponse extends BaseResponseModel {

    public List<InduEntity> data;
}
