/*
 * One picker option; name starts as an empty string rather than null.
 */
package com.selnerix.android.model.bottomPopEntity;

import java.io.Serializable;

/**
 * 弹出选择框中的一项
 */
public class BasePopEntity implements Serializable {
    public int id;
    public String name = "";
}
