package com.fenralia.http.util;

import android.net.Uri;
import android.text.TextUtils;

import com.fenralia.http.HttpManager;
import com.fenralia.http.cache.PaHttpCacheEntity;
import com.fenralia.http.cache.PaHttpCacheMode;
import com.fenralia.http.request.RequestBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * URLs, download targets and cache rows of the download client.
 */
public final class RequestUtils {

    private RequestUtils() {
    }

    /**
     * Adds a "sign" query parameter: the MD5 hex of the URL without it.
     */
    public static String signUrl(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                sign.append(String.format("%02x", b & 0xff));
            }
            return url + (url.contains("?") ? "&" : "?") + "sign=" + sign;
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return url;
        }
    }

    public static String buildGetUrl(String url, Map<String, String> params) {
        return buildUrl(url, params);
    }

    /**
     * The url with the params as an encoded query, in name order (so it also serves as cache key).
     */
    public static String buildUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        try {
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8")).append('&');
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * The file name: the builder's request tag, else the url's last path segment.
     */
    public static String getDownloadName(RequestBuilder builder, String url) {
        if (!TextUtils.isEmpty(builder.getRequestTag())) {
            return builder.getRequestTag();
        }
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? "download" : name;
    }

    /**
     * The full path of the downloaded file: the folder given as the builder's request id (else the
     * app's files folder) and the download name.
     */
    public static String getDownloadPath(RequestBuilder builder, String url) {
        return getDownloadFile(builder, url).getAbsolutePath();
    }

    public static File getDownloadFile(RequestBuilder builder, String url) {
        File dir = TextUtils.isEmpty(builder.getRequestId())
                ? HttpManager.getContext().getFilesDir() : new File(builder.getRequestId());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, getDownloadName(builder, url));
    }

    public static PaHttpCacheEntity createCacheEntity(String data, PaHttpCacheMode mode, String key) {
        PaHttpCacheEntity entity = new PaHttpCacheEntity();
        entity.setKey(key);
        entity.setData(data);
        entity.setLocalExpire(System.currentTimeMillis());
        return entity;
    }
}
