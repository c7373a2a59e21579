/*
 * Response carrying a list of DateEntity items in its data field.
 */
package com.selnerix.android.model.mysearch;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class DateListResponseModel extends BaseResponseModel {

    public List<DateEntity> data;
}
