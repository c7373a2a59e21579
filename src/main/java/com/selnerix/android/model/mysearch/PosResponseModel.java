/*
 * Response carrying a list of PosEntity items in its data field.
 */
package com.selnerix.android.model.mysearch;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class PosResponseModel extends BaseResponseModel {

    public List<PosEntity> data;
}
