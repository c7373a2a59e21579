package com.selnerix.android.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selnerix.android.BuildConfig;

import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.converter.GsonConverter;

/**
 * 网络请求客户端类
 *
 */
public class MiJobClient extends HttpClient {
    //网络请求客户端接口声明
    private static HttpClientInterface sMiJobClientInterface;
    //初始化赋值函数
    public static HttpClientInterface getServiceClient(String endpoint) {
        //如果为空就进行实例化赋值
        if (sMiJobClientInterface == null) {
            //实例化Gson对象
            Gson gson = new GsonBuilder().create();
            //实例化网络请求覆写实例
            RestAdapter.Builder builder = new RestAdapter.Builder();
            //从入参字符串添加网络请求的前缀
            builder.setEndpoint(endpoint)
                    .setConverter(new GsonConverter(gson));//添加gson解析器
            //设置网络请求日志和日志级别
            builder.setLog(new AndroidLog(MiJobClient.class.getCanonicalName()))
                    .setLogLevel(BuildConfig.DEBUG ?
                            //debug版本就完全信息
                            RestAdapter.LogLevel.FULL
                            :
                            RestAdapter.LogLevel.NONE);
            //实例化网络请求客户端接口
            sMiJobClientInterface = builder.build().create(HttpClientInterface.class);
        }
        //返回实例化的网络请求客户端接口
        return sMiJobClientInterface;
    }
}
