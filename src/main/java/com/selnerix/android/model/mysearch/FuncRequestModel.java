/*
 * Serializable request carrying an indu_id and a flag that defaults to true.
 */
package com.selnerix.android.model.mysearch;

import java.io.Serializable;

public class FuncRequestModel implements Serializable {
    public int indu_id;
    public boolean flag  = true;
}
