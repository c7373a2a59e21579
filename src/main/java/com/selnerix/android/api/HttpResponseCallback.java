/*
 * Adapts a Retrofit Callback to a HttpResponseHandler. Success hands the parsed body on, and
 * failure hands the error on. In both cases onFinish runs after the result has been handled.
 */
package com.selnerix.android.api;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 请求接口回调类
 *
 */
public class HttpResponseCallback<T> implements Callback<T> {
    //网络请求响应处理接口
    private HttpResponseHandler<T> handler;
    //构造函数必须传入网络请求响应处理接口
    public HttpResponseCallback(HttpResponseHandler<T> handler) {
        // The handler is required, because both callbacks call it without a null check.
        this.handler = handler;
    }

    @Override
    public void success(T t, Response response) {
        //调用处理接口的处理完成
        handler.handleSuccess(t);
        //调用处理接口的结束处理
        handler.onFinish();
    }

    @Override
    public void failure(RetrofitError error) {
        //调用处理接口的解析处理
        handler.handleError(error);
        //调用处理接口的结束处理
        handler.onFinish();
    }
}
