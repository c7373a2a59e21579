/*
 * Pop-up list item pairing an int key with a display value string.
 */
package com.selnerix.android.model.mysearch;

import com.selnerix.android.model.bottomPopEntity.BasePopEntity;

public class DateEntity extends BasePopEntity {

    public String value = "";
    public int key;
}
