package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

/**
 * The list is read from message, not data; the sample shows one entry's fields.
 */
public class GetResumeCertListReponseModel extends BaseResponseModel {

    /*
    "id": 786,
  "input_time": "2016-12-29 17:58:46",
  "credentials": "经纪人资格证",
  "credentials_imagepath": "1483005527102_87146401.png",
  "info": "程序员"
     */

    public List<ResumeCertificateEntity> message;
}
