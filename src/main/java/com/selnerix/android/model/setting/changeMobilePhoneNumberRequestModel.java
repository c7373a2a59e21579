/*
 * Request with five string fields, newsTel, newTel, oldTel, code and psq, each starting null.
 */
package com.selnerix.android.model.setting;

public class changeMobilePhoneNumberRequestModel {
    public String newsTel;
    public String newTel;
    public String oldTel;
    public String code;
    public String psq;
}
