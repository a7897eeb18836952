package com.fenralia.http;

import com.fenralia.http.network.callback.DownloadCallback;
import com.fenralia.http.request.RequestBuilder;

/**
 * Callers issue requests through this interface; HttpManager holds one instance.
 */
public interface RequestHandler {

    /**
     * 执行GET请求
     * @param builder 请求信息
     * @param callback 回调
     */
    void get(RequestBuilder builder, DownloadCallback callback);


    /**
     * 执行POST请求
     * @param builder 请求信息
     * @param callback 回调
     */
    void post(RequestBuilder builder, DownloadCallback callback);

}
