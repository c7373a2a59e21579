/*
 * Serializable wrapper holding one QueryWorkExperienceEntity; unlike the other responses here, it
 * does not extend BaseResponseModel.
 */
package com.selnerix.android.model.resume;

import java.io.Serializable;

public class QueryWorkExperienceResPonse implements Serializable {
    public QueryWorkExperienceEntity data;
}
