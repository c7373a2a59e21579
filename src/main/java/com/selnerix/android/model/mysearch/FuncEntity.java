/*
 * Pop-up item pairing a func_id with its func_name display text.
 */
package com.selnerix.android.model.mysearch;

import com.selnerix.android.model.bottomPopEntity.BasePopEntity;

public class FuncEntity extends BasePopEntity {

    public String func_name = "";
    public int func_id;
}
