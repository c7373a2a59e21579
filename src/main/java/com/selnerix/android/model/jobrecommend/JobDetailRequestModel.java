/*
 * Holds two public int fields, jid and uid, each zero until the caller sets it.
 */
package com.selnerix.android.model.jobrecommend;

public class JobDetailRequestModel {
    public int jid;
    public int uid;
}
