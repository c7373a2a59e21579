/*
 * Serializable request carrying a func_id and a flag that defaults to true.
 */
package com.selnerix.android.model.mysearch;

import java.io.Serializable;

public class PosRequestModel implements Serializable {
    public int func_id;
    public boolean flag = true;
}
