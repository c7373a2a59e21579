/*
 * Pop-up item pairing a pos_id with its pos_name, which has no default.
 */
package com.selnerix.android.model.mysearch;

import com.selnerix.android.model.bottomPopEntity.BasePopEntity;

public class PosEntity extends BasePopEntity {

    public String pos_name;
    public int pos_id;
}
