/*
 * Response carrying a list of MyJobListEntity items in its data field.
 */
package com.selnerix.android.model.post;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class MyJobListResponseModel extends BaseResponseModel {

    public List<MyJobListEntity> data;
}
