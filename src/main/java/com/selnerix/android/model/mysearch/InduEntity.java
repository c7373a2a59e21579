/*
 * Pop-up item pairing an indu_id with its indu_name display text.
 */
package com.selnerix.android.model.mysearch;

import com.selnerix.android.model.bottomPopEntity.BasePopEntity;

public class InduEntity extends BasePopEntity {

    public String indu_name = "";
    public int indu_id;
}
