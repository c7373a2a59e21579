/*
 * Response whose data is one ResumeHeaderIconEntity, pairing rid with img.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

public class UploadHeaderIconResponseModel extends BaseResponseModel {


    public ResumeHeaderIconEntity data;

}
