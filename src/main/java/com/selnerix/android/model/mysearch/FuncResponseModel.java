/*
 * Response carrying a FuncEntity list; data has no default, so it is null until assigned.
 */
package com.selnerix.android.model.mysearch;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class FuncResponseModel extends BaseResponseModel {
    public List<FuncEntity> data;
}
