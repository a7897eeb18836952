/*
 * Holds the OkHttp client options that HttpEngine reads when it builds its client, filled in
 * through the nested Builder. Builder starts with 20-second timeouts, redirects and retries on,
 * and an empty header map and lists. Its add methods accumulate headers, certificate streams and
 * trusted host names, and build copies every field into a new HttpConfig. The collections are
 * handed over by reference, so a built config and its builder share the same map and lists.
 */
package com.fenralia.http;

import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;

public class HttpConfig {

    private Map<String, String> headers;
    /**
     * Certificate streams; when the list is non-empty, the engine passes them to its certificate
     * helper and installs that helper's socket factory and trust manager.
     */
    private List<InputStream> streams;
    /**
     * All timeouts are in milliseconds, matching the TimeUnit.MILLISECONDS the engine passes with
     * them.
     */
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;
    private boolean debug;
    private Cache cache;
    private Dispatcher dispatcher;
    private boolean followRedirects;
    private boolean followSslRedirects;
    private boolean retryOnConnectionFailure;
    private Proxy proxy;
    private List<Interceptor> interceptors;
    private List<Interceptor> networkInterceptors;
    private CookieJar cookieJar;
    /**
     * When non-empty, only these host names pass hostname verification in the engine.
     */
    private List<String> trustedHostnames;
    private boolean ignoreSsl;

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public List<InputStream> getStreams() {
        return streams;
    }

    public List<String> getTrustedHostnames() {
        return trustedHostnames;
    }

    public boolean isIgnoreSsl() {
        return ignoreSsl;
    }

    public Cache getCache() {
        return cache;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public boolean isFollowSslRedirects() {
        return followSslRedirects;
    }

    public boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public List<Interceptor> getNetworkInterceptors() {
        return networkInterceptors;
    }

    public CookieJar getCookieJar() {
        return cookieJar;
    }

    /**
     * Copies references, not contents: later add calls on the same Builder also change this
     * config's headers, streams and host names.
     */
    private HttpConfig(Builder builder) {
        this.headers = builder.headers;
        this.streams = builder.streams;
        this.readTimeout = builder.readTimeout;
        this.connectTimeout = builder.connectTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.debug = builder.debug;
        this.cache = builder.cache;
        this.dispatcher = builder.dispatcher;
        this.followRedirects = builder.followRedirects;
        this.followSslRedirects = builder.followSslRedirects;
        this.retryOnConnectionFailure = builder.retryOnConnectionFailure;
        this.proxy = builder.proxy;
        this.interceptors = builder.interceptors;
        this.networkInterceptors = builder.networkInterceptors;
        this.cookieJar = builder.cookieJar;
        this.ignoreSsl = builder.ignoreSsl;
        this.trustedHostnames = builder.trustedHostnames;
    }

    /**
     * HttpConfig构建器
      */
    public static class Builder{

        private Map<String, String> headers;
        private List<InputStream> streams;
        private long connectTimeout;
        private long readTimeout;
        private long writeTimeout;
        private boolean debug;
        private Cache cache;
        private Dispatcher dispatcher;
        private boolean followRedirects;
        private boolean followSslRedirects;
        private boolean retryOnConnectionFailure;
        private Proxy proxy;
        private List<Interceptor> interceptors;
        private List<Interceptor> networkInterceptors;
        private CookieJar cookieJar;
        private List<String> trustedHostnames;
        private boolean ignoreSsl;


        /**
         * Cache, dispatcher, proxy, cookie jar and network interceptors start null; the engine
         * skips each null one and keeps OkHttp's own setting.
         */
        public Builder () {
            headers = new HashMap<>();
            trustedHostnames = new ArrayList<>();
            ignoreSsl = false;
            // 20 * 1000L = 20000 ms, which is 20 seconds; the L suffix makes the product a long.
            connectTimeout = 20 * 1000L;
            readTimeout = 20 * 1000L;
            writeTimeout = 20 * 1000L;
            streams = new ArrayList<>();
            followRedirects = true;
            followSslRedirects = true;
            retryOnConnectionFailure = true;
            interceptors = new ArrayList<>();
        }

        /**
         * 添加header参数
          */
        public Builder addHeaders(Map<String, String> headers) {
            // Null or empty input is a no-op that still returns the builder for chaining.
            if (headers == null || headers.isEmpty()) {
                return this;
            }
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Null values are replaced with an empty string in the caller's map itself, so no
                // null value is stored. An unmodifiable map throws UnsupportedOperationException
                // here.
                if (entry.getValue() == null) {
                    entry.setValue("");
                }
            }
            // A later key overwrites an earlier header with the same name.
            this.headers.putAll(headers);
            return this;
        }

        /**
         * 添加本地证书流
         */
        public Builder addStreams(InputStream... streams) {
            // Null entries are skipped, but the varargs array itself must not be null.
            for (InputStream inStr : streams) {
                if (inStr != null) {
                    this.streams.add(inStr);
                }
            }
            return this;
        }

        /**
         * 添加信任hostname
         */
        public Builder addTrustedHostnames(String... trustedHostnames){
            // Names are appended as given, duplicates included; the engine compares them ignoring
            // case.
            this.trustedHostnames.addAll(Arrays.asList(trustedHostnames));
            return this;
        }

        /**
         * 添加忽略ssl认证
         */
        public Builder ignoreSsl(){
            // Only sets the flag that isIgnoreSsl returns.
            ignoreSsl = true;
            return this;
        }

        /**
         * Can be called repeatedly; each resulting config shares this builder's collections.
         */
        public HttpConfig build(){
            return new HttpConfig(this);
        }
    }
}
