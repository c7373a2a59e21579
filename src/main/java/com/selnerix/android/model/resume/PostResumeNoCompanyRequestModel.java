/*
 * Request body pairing an id and resume_id with a company_name string.
 */
package com.selnerix.android.model.resume;

public class PostResumeNoCompanyRequestModel {

    public int id;

    public int resume_id;

    public String company_name;
}
