/*
 * Java field defaults leave code at 0 and message null until set.
 */
package com.selnerix.android.model;

/**
 * 网络请求响应的基类: 状态码和提示信息, 各子类声明自己的 data
 */
public class BaseResponseModel extends AbstractModel {
    public int code;
    public String message;
}
