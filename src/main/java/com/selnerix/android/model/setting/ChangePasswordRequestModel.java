/*
 * Request with an int uid and three strings, op, np and nsp, that start null.
 */
package com.selnerix.android.model.setting;

public class ChangePasswordRequestModel {
    public int uid;
    public String op;
    public String np;
    public String nsp;
}
