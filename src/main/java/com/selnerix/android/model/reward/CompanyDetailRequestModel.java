/*
 * Request with two int fields, id and jid.
 */
package com.selnerix.android.model.reward;

public class CompanyDetailRequestModel{
    public int id;
    public int jid;

}
