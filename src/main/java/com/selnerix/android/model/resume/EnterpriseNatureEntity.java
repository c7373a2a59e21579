/*
 * Serializable option with name, id, memo and cat_id, whose two strings default to empty.
 */
package com.selnerix.android.model.resume;

import java.io.Serializable;

/**
 * 企业性质
 */
public class EnterpriseNatureEntity implements Serializable {

    public String name = "";
    public int id;
    public String memo = ""; //"1"有效 0上次未上传图片 "",

    public int cat_id;
}
