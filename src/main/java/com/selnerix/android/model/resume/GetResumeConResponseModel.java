/*
 * Response carrying ResumeCertificateEntity records in data, which starts as an empty ArrayList;
 * the sample above shows one record's JSON fields.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class GetResumeConResponseModel extends BaseResponseModel {

    /**
     * msg :
     * total : 1
     * code : 200
     * extcode :
     * data : [{"id":813,"input_time":"2017-01-04 18:16:23","credentials":"注册会计师资格证","credentials_imagepath":"1483523040943_48381962.png","info":""}]
     */
    public List<ResumeCertificateEntity> data = new ArrayList<>();
}
