/*
 * Mutable, chainable description of one HTTP request: its address, headers, query parameters,
 * cache settings, tags and optional download target. Setters return the builder. Getters hand back
 * the builder's own maps, so changes made through them alter the request.
 */
package com.fenralia.http.request;

import android.text.TextUtils;

import com.fenralia.http.cache.CachePolicy;
import com.fenralia.http.util.RequestUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RequestBuilder {

    private String baseUrl;
    private String fullUrl;
    private String path;

    private Map<String, String> commonHeaders;
    private Map<String, String> headers;
    private Map<String, String> params;

    private boolean cacheEnabled = true;
    private boolean forceRefresh = false;
    private CachePolicy cachePolicy;

    private Object tag;
    private String requestTag;
    private String requestId;

    private DownloadConfig downloadConfig;

    /**
     * The maps are created up front so the add methods can merge into them, and no code here ever
     * sets them to null.
     */
    public RequestBuilder() {
        params = new HashMap<>();
        commonHeaders = new HashMap<>();
        headers = new HashMap<>();
    }

    /**
     * 添加headers
     */
    public RequestBuilder addHeaders(Map<String, String> headers) {
        // Null or empty input is ignored; keys already present are overwritten by the new values.
        if (headers != null && !headers.isEmpty()) {
            this.headers.putAll(headers);
        }
        return this;
    }


    /**
     * 获取headers
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        // A non-empty fullUrl wins; otherwise baseUrl and path are concatenated, and an unset part
        // appears in the result as the text "null".
        return TextUtils.isEmpty(fullUrl) ? baseUrl + path : fullUrl;
    }

    public String getSignedUrl() {
        // The URL and the live parameter map are passed to RequestUtils.buildUrl, which forms the
        // result.
        return RequestUtils.buildUrl(getUrl(), getParams());
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public DownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    public RequestBuilder setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
        return this;
    }

    public RequestBuilder setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
        return this;
    }

    public RequestBuilder setCachePolicy(CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
        return this;
    }

    public RequestBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RequestBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public RequestBuilder addParams(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            this.params.putAll(params);
        }
        return this;
    }

    /**
     * 添加公共headers
     */
    public RequestBuilder addCommonHeaders(Map<String, String> commonHeaders) {
        if (commonHeaders != null && !commonHeaders.isEmpty()) {
            this.commonHeaders.putAll(commonHeaders);
            // Common headers are also merged into headers, so getHeaders includes them; for a
            // shared key, whichever of addHeaders or addCommonHeaders ran last wins.
            headers.putAll(commonHeaders);//自动给headers添加
        }
        return this;
    }

    public RequestBuilder setDownloadFile(File file) {
        // The download config is created on demand, so getDownloadConfig stays null until a file
        // or a name is set.
        if (downloadConfig == null) {
            downloadConfig = new DownloadConfig();
        }
        downloadConfig.setFile(file);
        return this;
    }

    public RequestBuilder setDownloadName(String name) {
        if (downloadConfig == null) {
            downloadConfig = new DownloadConfig();
        }
        downloadConfig.setName(name);
        return this;
    }

    public CachePolicy getCachePolicy() {
        return cachePolicy;
    }

    public Object getTag() {
        return tag;
    }

    public RequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public String getRequestId() {
        return requestId;
    }

    public RequestBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public RequestBuilder setRequestTag(String requestTag) {
        this.requestTag = requestTag;
        return this;
    }
}
