/*
 * Serializable option pairing an int key with a value string that defaults to empty.
 */
package com.selnerix.android.model.resume;

import java.io.Serializable;

public class BaseResumeEntity implements Serializable {

    public String value = "";
    public int key;
}
