/*
 * Response carrying a list of MySearchHistoryEntity records in its data field.
 */
package com.selnerix.android.model.mysearch;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class MySearchHistoryResponseModel extends BaseResponseModel {

    public List<MySearchHistoryEntity> data;
}
