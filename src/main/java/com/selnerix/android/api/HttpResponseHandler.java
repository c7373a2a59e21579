package com.selnerix.android.api;

import retrofit.RetrofitError;

/**
 * 网络请求响应处理接口
 */
public abstract class HttpResponseHandler<T> {

    //网络请求成功
    public static final int SUCCESS_CODE = 200;
    //网络请求失败
    public static final int COMMON_FAIL_CODE = 400;

    /**
     * 网络请求成功
     *
     * @param obj 转化对象
     */
    protected abstract void onSuccess(T obj);

    /**
     * 网络请求失败
     *
     * @param error_no http状态码
     * @param msg      失败信息
     */
    protected abstract void onFail(int error_no, String msg);

    /**
     * 最后调用
     */
    protected abstract void onFinish();

    /**
     * 处理成功
     *
     * @param t obj
     */
    public void handleSuccess(T t) {
        onSuccess(t);
    }

    /**
     * 处理失败
     *
     * @param err 请求错误
     */
    public void handleError(RetrofitError err) {
        // Only a failure that carries an HTTP response reports its status code. Failures without
        // one, such as no connection, report -1 with a fixed message.
        if(err != null && err.getResponse() != null) {
            onFail(err.getResponse().getStatus(), err.getMessage());
        } else {
            onFail(-1, "网络错误");
        }
    }
}
