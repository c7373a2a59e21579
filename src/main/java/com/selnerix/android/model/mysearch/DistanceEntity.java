/*
 * Pop-up list item with an int key and a value string defaulting to empty.
 */
package com.selnerix.android.model.mysearch;

import com.selnerix.android.model.bottomPopEntity.BasePopEntity;

public class DistanceEntity extends BasePopEntity {

    public String value = "";
    public int key;
}
