/*
 * Response carrying a list of DistanceEntity items in its data field.
 */
package com.selnerix.android.model.mysearch;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class DistanceResponseModel extends BaseResponseModel {

    public List<DistanceEntity> data;
}
