/*
 * Static entry point that stores the application context, registers the network monitor and keeps
 * a single RequestHandler. One of the init methods must run before sendRequest or getContext. The
 * handler is created on the first init only, so configs passed to later init calls are not
 * applied. Each call still replaces the stored context and registers the monitor again.
 */
package com.fenralia.http;

import android.content.Context;

import com.fenralia.http.network.callback.DownloadCallback;
import com.fenralia.http.request.RequestBuilder;
import com.fenralia.http.ssl.DefaultRequestHandler;
import com.fenralia.http.util.NetworkMonitor;

public class HttpManager {

    private static Context context;
    private static RequestHandler handler = null;

    /**
     * 通过默认配置初始化请求管理类
     * @param context context
     * @return 请求处理器
     */
    public static RequestHandler initWithDefaults(Context context) {
        return initWithConfig(context, new HttpConfig.Builder().build());
    }

    /**
     * 通过config配置初始化请求管理类
     * @param context context
     * @param config 配置
     * @return 请求处理器
     */
    public static RequestHandler initWithConfig(Context context,  HttpConfig config){
        HttpManager.context = context;
        NetworkMonitor.getInstance().register(context);
        if (handler == null) {
            // create default request handler
            handler = new DefaultRequestHandler(context, config);
        }
        return handler;
    }

    /**
     * 发送GET请求
     * @param builder 请求信息
     * @param callback 回调
     */
    public static void sendRequest(RequestBuilder builder, DownloadCallback callback) {
        // Always issues a GET, and throws NullPointerException if neither init method has run.
        handler.get(builder, callback);
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("PaHttpManager.init() not be invoked in Application");
        }
        return context;
    }

}
