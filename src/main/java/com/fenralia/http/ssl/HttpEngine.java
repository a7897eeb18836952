/*
 * Builds one OkHttpClient from an HttpConfig and runs each request through a new HttpCall on that
 * client. The constructor runs buildClient, which copies the timeouts and the redirect and retry
 * flags, then adds the interceptors and any configured cache, dispatcher, cookie jar and proxy. It
 * installs a restricting hostname verifier when trusted names are configured, and switches to the
 * certificate helper's TLS setup when certificate streams are given. getInstance keeps the first
 * engine it creates; later calls return that engine and ignore their arguments.
 */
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
import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.internal.tls.OkHostnameVerifier;

public class HttpEngine {

    private OkHttpClient client;
    private HttpConfig config;
    /**
     * Created for every client, but its socket factory and trust manager are used only when
     * certificate streams are configured.
     */
    private CertificateTrustHelper sslConfig;
    private static HttpEngine instance;

    private HttpEngine(Context context, HttpConfig config){
        this.config = config;
        buildClient(context);
    }

    private void buildClient(Context context) {
        sslConfig = new CertificateTrustHelper(context, config);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .followSslRedirects(config.isFollowSslRedirects())
                .followRedirects(config.isFollowRedirects())
                .retryOnConnectionFailure(config.isRetryOnConnectionFailure());

        // Network interceptors and application interceptors are each added in list order; null or
        // empty lists leave the builder unchanged.
        List<Interceptor> networkInterceptors = config.getNetworkInterceptors();
        if (networkInterceptors != null && !networkInterceptors.isEmpty()){
            for (Interceptor interceptor : networkInterceptors){
                builder.addNetworkInterceptor(interceptor);
            }
        }
        List<Interceptor> interceptors = config.getInterceptors();
        if (interceptors != null && !interceptors.isEmpty()){
            for (Interceptor interceptor : interceptors){
                builder.addInterceptor(interceptor);
            }
        }
        Cache cache = config.getCache();
    	if (cache != null){
    		builder.cache(cache);
    	}
        Dispatcher dispatcher = config.getDispatcher();
        if (dispatcher != null){
        	builder.dispatcher(dispatcher);
        }
        CookieJar cookieJar = config.getCookieJar();
    	if (cookieJar != null){
    		builder.cookieJar(cookieJar);
    	}
        final List<String> trustedHostnames = config.getTrustedHostnames();
        if (trustedHostnames != null && trustedHostnames.size() > 0) {
            // Replaces the default verifier: a host absent from the list is rejected outright,
            // even if its certificate is valid.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, final SSLSession session) {
                    for (String trusted : trustedHostnames) {
                        // Exact match ignoring case only; wildcards are not expanded. A listed host's
                        // certificate must still match it, as the default verification checks.
                        if (trusted.equalsIgnoreCase(hostname)) {
                            return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                        }
                    }
                    // Reached for every host that is not in the list.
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
        if (streams != null && streams.size() > 0){
            // Without streams, the client keeps OkHttp's default TLS setup.
            sslConfig.trustCertificates(streams);
            builder.sslSocketFactory(sslConfig.getSocketFactory(), sslConfig.getTrustManager());
        }
        this.client = builder.build();
    }

    public static HttpEngine getInstance(final Context context, final HttpConfig config){
        // The first call wins: a later call with a different context or config gets the existing
        // engine.
        if (instance == null){
            instance = new HttpEngine(context, config);
        }
        return instance;
    }


    public void execute(Method method, RequestBuilder builder,DownloadCallback callback){
        // The config headers are added to the request builder on every call, before the HttpCall
        // is built.
        builder.addHeaders(config.getHeaders());
        // Creates a fresh HttpCall per request, since HttpCall holds per-request state such as the
        // callback and the download counters.
        new HttpCall(client).setMethod(method).executeWithCachePolicy(builder).execute(callback);
    }

}
