/*
 * Maps get and post onto the shared HttpEngine, which builds a fresh HttpCall for each request.
 */
package com.fenralia.http.ssl;

import android.content.Context;

import com.fenralia.http.HttpConfig;
import com.fenralia.http.Method;
import com.fenralia.http.RequestHandler;
import com.fenralia.http.network.callback.DownloadCallback;
import com.fenralia.http.request.RequestBuilder;

public class DefaultRequestHandler implements RequestHandler{


    private HttpEngine engine;

    public DefaultRequestHandler(Context context, final HttpConfig config){
        // HttpEngine keeps a single instance, so the config passed here takes effect only when it
        // is the first engine created.
        engine = HttpEngine.getInstance(context, config);
    }


    @Override
    public void get(RequestBuilder builder, DownloadCallback callback) {
        engine.execute(Method.GET, builder, callback);
    }

    @Override
    public void post(RequestBuilder builder, DownloadCallback callback) {
        engine.execute(Method.POST, builder, callback);
    }
}
