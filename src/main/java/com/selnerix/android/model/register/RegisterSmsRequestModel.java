/*
 * Request with mob and typ string fields, both null unless set.
 */
package com.selnerix.android.model.register;

public class RegisterSmsRequestModel {

    public String mob;
    public String typ;


}
