/*
 * Serializable wrapper with one PersonalInfoQueryEntity data field; it does not extend the
 * response base.
 */
package com.selnerix.android.model.resume;

import java.io.Serializable;

public class PersonalInfoQueryResponseModel implements Serializable {

    public PersonalInfoQueryEntity data;
}
