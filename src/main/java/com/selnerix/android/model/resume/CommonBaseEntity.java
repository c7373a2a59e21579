/*
 * Serializable key-value pair with the same two fields as BaseResumeEntity.
 */
package com.selnerix.android.model.resume;

import java.io.Serializable;

public class CommonBaseEntity implements Serializable {

    public String value = "";
    public int key;
}
