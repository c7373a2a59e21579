/*
 * Response wrapper adding a single MainMenuEntity payload to the BaseResponseModel fields.
 */
package com.selnerix.android.model.mainMenu;

import com.selnerix.android.model.BaseResponseModel;

public class MainMuneResponseModel extends BaseResponseModel{
    public MainMenuEntity data;
}
