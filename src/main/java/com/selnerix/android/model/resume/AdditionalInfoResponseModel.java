/*
 * Response carrying a single AdditionalInfoEntity object in its data field.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

public class AdditionalInfoResponseModel extends BaseResponseModel {

    public AdditionalInfoEntity data;
}
