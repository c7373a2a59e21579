/*
 * Serializable option with the same four fields as EnterpriseNatureEntity.
 */
package com.selnerix.android.model.resume;

import java.io.Serializable;

/**
 * 企业规模
 */
public class EnterpriseScaleEntity implements Serializable {

    public String name = "";
    public int id;
    public String memo = "";

    public int cat_id;
}
