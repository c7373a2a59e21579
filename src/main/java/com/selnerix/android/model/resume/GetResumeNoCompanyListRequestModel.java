/*
 * Request naming one resume by its resume_id int field.
 */
package com.selnerix.android.model.resume;

public class GetResumeNoCompanyListRequestModel {

    public int resume_id;

}
