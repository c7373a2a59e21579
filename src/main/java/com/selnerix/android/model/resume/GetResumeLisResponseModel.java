/*
 * Response carrying ResumePreviewEntity items, with data starting as an empty ArrayList instead of
 * null.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class GetResumeLisResponseModel extends BaseResponseModel {

    public List<ResumePreviewEntity> data = new ArrayList<>();

}
