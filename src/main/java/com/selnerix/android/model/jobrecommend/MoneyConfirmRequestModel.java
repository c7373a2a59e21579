/*
 * Holds one public int id, which is zero until the caller sets it.
 */
package com.selnerix.android.model.jobrecommend;

public class MoneyConfirmRequestModel {
    public int id;
}
