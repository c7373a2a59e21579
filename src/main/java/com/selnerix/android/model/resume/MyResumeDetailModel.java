/*
 * Extends the response base to describe one resume entry with its detail type, name, code, numeric
 * id and full ResumeEntity.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.ui.resume.MyResumeDetailType;

public class MyResumeDetailModel extends BaseResponseModel{
    public MyResumeDetailType detailType; //简历整体状况
    public String resume_name; //简历名字
    public String resume_code; //简历编号
    public boolean isPopDown = false; // 是否弹出下拉框
    public int resume_id; //简历编号

    public ResumeEntity resumeEntity; //简历
}
