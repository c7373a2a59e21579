/*
 * BaseResponseModel whose data field is a ForwardResumeEntity list, null until assigned.
 */
package com.selnerix.android.model.reward;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class ForwardResumeListResponse extends BaseResponseModel {
    public List<ForwardResumeEntity> data;
}
