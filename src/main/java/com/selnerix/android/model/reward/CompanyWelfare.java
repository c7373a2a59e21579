/*
 * Serializable pair of an int id and a name that starts empty.
 */
package com.selnerix.android.model.reward;

import java.io.Serializable;

public class CompanyWelfare implements Serializable {
    public int id;
    public String name = "";
}
