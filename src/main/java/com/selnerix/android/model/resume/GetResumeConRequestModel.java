/*
 * Request holding username and passwd strings, both null unless set.
 */
package com.selnerix.android.model.resume;

public class GetResumeConRequestModel {

    public String username;//用户名，密或者注册的手机号
    public String passwd;//用户名，密码或者注册的手机号

}
