package com.fenralia.http.ssl;

import android.content.Context;

import com.fenralia.http.HttpConfig;
import com.fenralia.http.Method;
import com.fenralia.http.network.callback.DownloadCallback;
import com.fenralia.http.request.RequestBuilder;

import java.io.InputStream;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.b;
import okhttp3.g;
import okhttp3.n;
import okhttp3.t;

public class HttpEngine {

    private OkHttpClient client;
    private HttpConfig config;
    private CertificateTrustHelper sslConfig;
    private static HttpEngine instance;

    private HttpEngine(Context context, HttpConfig config){
        this.config = config;
        buildClient(context);
    }

    private void buildClient(Context context) {
        // The helper is created even when no certificate streams are given; it is only applied to
        // the client further down.
        sslConfig = new CertificateTrustHelper(context, config);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read and connect timeouts come from the config; the third timeout call reuses
        // connectTimeout, so writeTimeout is never applied.
        builder.a(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .b(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .c(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .b(config.isFollowSslRedirects())
                .a(config.isFollowRedirects())
                .c(config.isRetryOnConnectionFailure());

        List<t> networkInterceptors = config.getNetworkInterceptors();
        if (networkInterceptors != null && !networkInterceptors.isEmpty()){
            for (t interceptor : networkInterceptors){
                builder.a(interceptor);
            }
        }
        List<t> interceptors = config.getInterceptors();
        if (interceptors != null && !interceptors.isEmpty()){
            for (t interceptor : interceptors){
                builder.b(interceptor);
            }
        }
        b cache = config.getCache();
    	if (cache != null){
    		builder.a(cache);
    	}
        g dispatcher = config.getDispatcher();
        if (dispatcher != null){
        	builder.a(dispatcher);
        }
        n cookieJar = config.getCookieJar();
    	if (cookieJar != null){
    		builder.a(cookieJar);
    	}
        final List<String> trustedHostnames = config.getTrustedHostnames();
        // With an empty list the client's default hostname verification stays in place.
        if (trustedHostnames != null && trustedHostnames.size() > 0) {
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, final SSLSession session) {
                    for (String trusted : trustedHostnames) {
                        // Exact match ignoring case only; wildcards are not expanded.
                        if (trusted.equalsIgnoreCase(hostname)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        Proxy proxy = config.getProxy();
        if (proxy != null){
        	builder.proxy(proxy);
        }
        // add cert by stream
        List<InputStream> streams = config.getStreams();
        // The custom socket factory is installed only when at least one certificate stream was
        // added.
        if (streams != null && streams.size() > 0){
            sslConfig.trustCertificates2(streams);
            builder.a(sslConfig.getSocketFactory(), sslConfig.getTrustManager());
        }
        this.client = builder.a();
    }

    public static HttpEngine getInstance(final Context context, final HttpConfig config){
        // Not synchronised; the first context and config win and later arguments are ignored.
        if (instance == null){
            instance = new HttpEngine(context, config);
        }
        return instance;
    }


    public void execute(Method method, RequestBuilder builder,DownloadCallback callback){
        // Global config headers are merged into every request builder before sending.
        builder.addHeaders(config.getHeaders());
        new HttpCall(client).setMethod(method).executeWithCachePolicy(builder).execute(callback);
    }

}
