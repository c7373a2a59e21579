/*
 * Response carrying a list of ResumeEduExpEntity items; data has no default.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class EduExpListResponseModel extends BaseResponseModel {

    public List<ResumeEduExpEntity> data;
}
