/*
 * Response carrying a list of BigMajorEntity items in its data field.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class BigMajorListResponseModel extends BaseResponseModel {
    public List<BigMajorEntity> data;
}
