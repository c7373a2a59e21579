/*
 * BaseResponseModel with a ProvinceEntity list that is empty by default, so it needs no null
 * check, plus an is_zxs flag.
 */
package com.selnerix.android.model.reward;

import com.selnerix.android.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class ProvinceListResponse extends BaseResponseModel {
    public List<ProvinceEntity> data = new ArrayList<>();
    public boolean is_zxs;
}
