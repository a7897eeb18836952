/*
 * Static HTTP layer over OkHttp. init builds the shared client, the call map and the stored
 * credentials, and must run before any request. HttpServerRequest instances are signed through
 * RequestSigner, with the results written back into their fields, then sent as a JSON POST body or
 * as GET query parameters. executeRequest blocks and returns the parsed response. The two enqueue
 * methods run asynchronously, register the Call under a caller tag for cancel, and report through
 * RequestCallback to a RequestListener. That listener is also the OkHttp request tag, which the
 * interceptors and notifyReceivedError read.
 */
package com.fenralia.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.fenralia.network.api.BaseRequest;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.network.api.request.HttpServerRequest;
import com.fenralia.network.b.DownloadInfo;
import com.fenralia.network.b.RequestSigner;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpNetwork {

    /**
     * Maps caller tags to in-flight async calls so cancel can find them. It is synchronized
     * because RequestCallback removes entries from OkHttp dispatcher threads. A later request
     * under the same tag replaces the earlier entry, so cancel then reaches only the newer call.
     */
    private static Map<Object, WeakReference<Call>> callsByTag;
    /**
     * Created in init. Calling init again replaces both the client and the tag map, dropping
     * entries for earlier calls.
     */
    private static OkHttpClient httpClient;

    /**
     * Passed to RequestSigner.sign for every HttpServerRequest, in both executeRequest and
     * enqueueRequest.
     */
    private static String appId, appSecret;

    /**
     * Sets read, write and connect timeouts of 30 seconds each. Both interceptors act only when
     * the request tag is a RequestListener. The enqueue methods set that tag; executeRequest does
     * not.
     */
    public static void init(String appId, String appSecret) {
        Log.v("HttpNetwork", "getInstance() called");
        callsByTag = Collections.synchronizedMap(new HashMap<Object, WeakReference<Call>>());
        HttpNetwork.appId = appId;
        HttpNetwork.appSecret = appSecret;
        httpClient = new OkHttpClient()
                .newBuilder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The response body is wrapped after proceed returns, so the body that
                        // RequestCallback later reads goes through ProgressResponseBody, which
                        // holds the listener.
                        Response originalResponse = chain.proceed(chain.request());
                        Object tag = chain.request().tag();
                        if (tag != null && tag instanceof HttpNetwork.RequestListener) {
                            return originalResponse.newBuilder().body(new com.fenralia.network.a.ProgressResponseBody(originalResponse.body(), (HttpNetwork.RequestListener) tag)).build();
                        }
                        return originalResponse;
                    }
                })
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Bodiless requests such as GET pass through unchanged. A request with a
                        // body and a listener tag gets its body wrapped in CountingRequestBody,
                        // keeping the same method.
                        if (request.body() == null) {
                            return chain.proceed(request);
                        } else {
                            Object tag = chain.request().tag();
                            if (tag != null && tag instanceof HttpNetwork.RequestListener) {
                                request = request.newBuilder().method(request.method(), new com.fenralia.network.a.CountingRequestBody(request.body(), (HttpNetwork.RequestListener) tag)).build();
                            }
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    /**
     * Exposes the client's dispatcher thread pool so callers can share it. Throws if init has not
     * run.
     */
    public static Executor getDispatcherExecutor() {
        if (httpClient == null) {
            throw new IllegalArgumentException("网络库未初始化");
        }
        return httpClient.dispatcher().executorService();
    }

    /**
     * Issues a GET for request.getUrl() and hands the open body stream to the listener's
     * onSuccess. RequestCallback does not close that stream, so the listener owns it.
     */
    static Call enqueueFileRequest(Object requestTag, BaseRequest request, HttpNetwork.RequestListener<InputStream> listener) {
        Request.Builder builder = new Request.Builder();
        builder.get();
        builder.url(request.getUrl());
        // InputStream.class selects the byteStream branch in RequestCallback.onResponse.
        RequestCallback requestCallback = new RequestCallback<InputStream>(listener, requestTag, InputStream.class);
        // Tagging the request with the listener turns on both interceptors and lets
        // notifyReceivedError reach this listener.
        builder.tag(listener);
        Request httpRequest = builder.build();
        Call call = httpClient.newCall(httpRequest);
        call.enqueue(requestCallback);
        callsByTag.put(requestTag, new WeakReference<>(call));


        Log.d("HttpNetwork", "[[[[[[[[[[[[[[[[[[[[File request--------------------");
        Log.d("HttpNetwork", call.request().toString());
        Log.v("HttpNetwork", call.request().headers().toString());
        Log.d("HttpNetwork", "--------------------File request]]]]]]]]]]]]]]]]]]]]");
        Log.d("HttpNetwork", "");
        return call;
    }

    /**
     * Synchronous path: it runs on the caller's thread. On a 2xx status it returns the JSON-parsed
     * body; otherwise it closes the response and throws IOException with the status message. The
     * method string is matched case-insensitively, and anything but POST or GET throws
     * IllegalArgumentException.
     */
    public static <T extends BaseRequest, R extends BaseResponse> R executeRequest(String method/*POST GET*/, T request, Class<R> responseClass) throws IOException {
        Request.Builder builder = new Request.Builder();
        // Class.getFields returns public fields only, including inherited ones.
        Field[] requestFields = request.getClass().getFields();

        String url;
        if (request instanceof HttpServerRequest) {
            HttpServerRequest httpServerRequest = (HttpServerRequest) request;
            // Signing receives the request serialised to JSON and read back as a map. The signing
            // fields are only assigned after this call.
            DownloadInfo encrys = RequestSigner.sign(parseJsonToMap(JSON.toJSONString(request)), httpServerRequest.getHostAddress(), httpServerRequest.getPath(), appId, appSecret);

            // The signing results are stored on the request itself, so the JSON body or query
            // string built below carries them.
            httpServerRequest.apiKey = encrys.apiKey;
            httpServerRequest.apiSequence = encrys.apiSequence;
            httpServerRequest.time = encrys.time;
            httpServerRequest.signFuncID = encrys.signFuncID;
            httpServerRequest.signature = encrys.signature;
            Map<String, String> headers = ((HttpServerRequest) request).getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Header entries with a null key or value are skipped instead of being passed
                    // to addHeader.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
            }

            // Host and path are joined as plain strings, so any slash between them must come from
            // the values themselves.
            url = httpServerRequest.getHostAddress() + httpServerRequest.getPath();
        } else {
            url = request.getUrl();
        }

        // input parameter
        FormBody.Builder paramsBuilder = new FormBody.Builder();
        for (Field requestField : requestFields) {
            try {
                Object obj = requestField.get(request);
                if (obj != null) {
                    paramsBuilder.add(requestField.getName(), obj.toString().replaceAll("[\r\t\n]", ""));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        Log.d("HttpNetwork", JSON.toJSONString(request));
        paramsBuilder.build();

        if (method.equalsIgnoreCase("post")) {
            // The POST body is the whole request as JSON, including the signing fields set above.
            builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(request)));
        } else if (method.equalsIgnoreCase("get")) {
            // For GET, each top-level JSON property becomes a query parameter, and nested objects
            // are added as their JSON text. For example, a request serialising to {"page":1} on
            // URL u becomes u?page=1.
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            Map<String, Object> params = parseJsonToMap(JSON.toJSONString(request));
            for (Object key : params.keySet()) {
                urlBuilder.addQueryParameter(key.toString(), params.get(key).toString());
            }
            url = urlBuilder.build().toString();
            builder.get();
        } else {
            throw new IllegalArgumentException("当前网络请求库不支持" + method + "作为请求类型");
        }
        builder.url(url);
        Request httpRequest = builder.build();
        Call call = httpClient.newCall(httpRequest);
        // Blocking call. Android rejects network I/O on the main thread, so callers must use a
        // worker thread.
        Response response = call.execute();
        if (response.isSuccessful()) {
            // A body that fails to parse raises a fastjson runtime exception, not IOException.
            return JSON.parseObject(response.body().string(), responseClass);
        } else {
            response.close();
            throw new IOException(response.message());
        }
    }

    /**
     * Asynchronous counterpart of executeRequest. It accepts only BaseRequest objects, checks the
     * GET URL before sending, and returns the enqueued Call after registering it under requestTag.
     * The listener hears back on an OkHttp dispatcher thread through RequestCallback.
     */
    @SuppressWarnings("unchecked")
    static <T> Call enqueueRequest(String method, Object requestTag,
                                   Object request, Class<T> responseClass, RequestListener<T> listener) {
        Request.Builder builder = new Request.Builder();
        Field[] requestFields = request.getClass().getFields();
        String url;
        if (request instanceof HttpServerRequest) {
            HttpServerRequest httpServerRequest = (HttpServerRequest) request;
            DownloadInfo encrys = RequestSigner.sign(parseJsonToMap(JSON.toJSONString(request)), httpServerRequest.getHostAddress(), httpServerRequest.getPath(), appId, appSecret);
            httpServerRequest.apiKey = encrys.apiKey;
            httpServerRequest.apiSequence = encrys.apiSequence;
            httpServerRequest.time = encrys.time;
            httpServerRequest.signFuncID = encrys.signFuncID;
            httpServerRequest.signature = encrys.signature;
            Map<String, String> headers = ((HttpServerRequest) request).getHeaders();
            // add header
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
            url = httpServerRequest.getHostAddress() + httpServerRequest.getPath();
        } else if (request instanceof BaseRequest) {
            url = ((BaseRequest) request).getUrl();
        } else {
            // Non-BaseRequest objects fail here, before any network work starts.
            throw new IllegalArgumentException("当前网络请求库不支持" + request + "的请求类");
        }

        // input parameter
        FormBody.Builder paramsBuilder = new FormBody.Builder();
        for (Field requestField : requestFields) {
            try {
                Object obj = requestField.get(request);
                if (obj != null) {
                    paramsBuilder.add(requestField.getName(), obj.toString().replaceAll("[\r\t\n]", ""));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        paramsBuilder.build();

        if (method.equalsIgnoreCase("post")) {
            builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(request)));
        } else if (method.equalsIgnoreCase("get")) {
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                // 避免直接send出去
                throw new IllegalArgumentException("无法构建访问路径，" + request + " Url 格式有问题");
            }
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            Map<String, Object> params = parseJsonToMap(JSON.toJSONString(request));
            for (Object key : params.keySet()) {
                urlBuilder.addQueryParameter(key.toString(), params.get(key).toString());
            }
            url = urlBuilder.build().toString();
            builder.get();
        } else {
            throw new IllegalArgumentException("当前网络请求库不支持" + method + "作为请求类型");
        }
        builder.url(url);
        // responseClass later decides in RequestCallback whether the body is parsed as JSON or
        // handed over as a stream.
        RequestCallback requestCallback = new RequestCallback<>(listener, requestTag, responseClass);
        // As in enqueueFileRequest, the listener tag drives the interceptors and
        // notifyReceivedError.
        builder.tag(listener);
        Request httpRequest = builder.build();
        Call call = httpClient.newCall(httpRequest);
        call.enqueue(requestCallback);
        callsByTag.put(requestTag, new WeakReference<>(call));

        // Logged after signing, so the JSON shown includes the signing fields.
        Log.v("HttpNetwork", "requestTag:" + requestTag + "\nRequestClass:" + request.getClass().getSimpleName() + "\nonRequest header:" + call.request().headers().toString() + "\nonRequest body:\n" + JSON.toJSONString(request));
        return call;
    }

    /**
     * Unchecked conversion. Nested objects stay fastjson objects rather than being flattened into
     * the map.
     */
    private static Map<String, Object> parseJsonToMap(String json) {
        return JSON.parseObject(json, Map.class);
    }

    /**
     * RequestCallback calls these on OkHttp dispatcher threads. onComplete comes last for every
     * finished call, including a cancelled one, which gets no onFail.
     */
    public interface RequestListener<T> {

        void onProgress(int progress);

        void onSuccess(T response);

        void onFail(NetworkError error);

        void onComplete();

        void onErrorType(int errorType);
    }

    /**
     * Connects one OkHttp call to a RequestListener. tag is the caller's key in callsByTag, and
     * the entry is removed once the call ends, whatever the outcome.
     */
    private static class RequestCallback<T> implements Callback {
        private final RequestListener<T> listener;
        private final Object tag;
        private final Class<T> responseClass;

        RequestCallback(RequestListener<T> listener, Object tag, Class<T> tClass) {
            this.listener = listener;
            this.tag = tag;
            this.responseClass = tClass;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A cancelled call is only logged: the listener gets no onFail, but still receives
            // onComplete below.
            if (call.isCanceled()) {
                Log.i("HttpNetwork", "网络服务被取消:" + call.request());
            } else {
                NetworkError error = new NetworkError();
                // Exception classes map to error types: connect failure gives 1, unknown host 8,
                // socket timeout 3, SSL handshake 5, and any other exception 99. With a null
                // exception, the type stays 0.
                if (e instanceof ConnectException) {
                    error.setErrorType(1);
                } else if (e instanceof UnknownHostException) {
                    error.setErrorType(8);
                } else if (e instanceof SocketTimeoutException) {
                    error.setErrorType(3);
                } else if (e instanceof SSLHandshakeException) {
                    error.setErrorType(5);
                } else if (e != null) {
                    error.setErrorType(99);
                }
                listener.onFail(error);
                if (e != null) {
                    e.printStackTrace();
                }
            }
            // Runs for both cancelled and failed calls, so the tag entry is freed either way.
            callsByTag.remove(tag);
            listener.onComplete();
        }

        @Override
        @SuppressWarnings({"unchecked"})
        public void onResponse(Call call, Response response) {
            // A non-2xx status closes the response and reports type 2. The listener is found
            // through the request tag, which is the same listener held in this callback.
            if (!response.isSuccessful()) {
                // 因为网络服务的原因 导致不能访问数据
                Log.e("HttpNetwork", "requestTag:" + tag + "\n网络服务时发生服务器异常 HTTP Code:" + response.code());
                response.close();
                notifyReceivedError(call, 2);
            } else if (response.body() == null) {
                notifyReceivedError(call, 7);
            } else {
                try {
                    Object body = null;
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        throw new NullPointerException("服务器返回数据为空");
                    }
                    // BaseResponse and its subclasses are read as a string and parsed as JSON.
                    // InputStream gets the raw stream, left open. For any other class, body stays
                    // null and onSuccess receives null.
                    if (isApiResponseClass(responseClass)) {
                        String bodyStr = responseBody.string();
                        Log.v("HttpNetwork", "requestTag:" + tag + "\nRequestClass:" + responseClass.getSimpleName() + "\nonResponse header:" + response.headers().toString() + "\nonResponse body:\n" + bodyStr);
                        body = JSON.parseObject(bodyStr, responseClass);
                    } else if (responseClass == InputStream.class) {
                        body = responseBody.byteStream();
                    }
                    listener.onSuccess((T) body);
                } catch (Exception e) {
                    // 服务器数据错误
                    NetworkError error = new NetworkError(4);
                    listener.onFail(error);
                    e.printStackTrace();
                }
            }
            // onComplete is the last call the listener receives for this response.
            callsByTag.remove(tag);
            listener.onComplete();
        }

        /**
         * Walks the superclass chain. It returns true for BaseResponse itself or any class that
         * has it as an ancestor, and false otherwise, including for InputStream.
         */
        private boolean isApiResponseClass(Class clazz) {
            if (clazz != BaseResponse.class) {
                Class superclass = clazz.getSuperclass();
                while (superclass != null) {
                    if (superclass == BaseResponse.class) {
                        return true;
                    }
                    superclass = superclass.getSuperclass();
                }
                return false;
            }
            return true;
        }

    }

    /**
     * Tags that are unknown, already removed or already collected are ignored. A call cancelled
     * before it completes reaches RequestCallback.onFailure as cancelled.
     */
    static void cancel(Object requestTag) {
        Log.v("HttpNetwork", "cancel() called with: tag = [" + requestTag + "]");
        Call call = getCallByTag(requestTag);
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Returns null when the tag was never registered, was removed on completion, or its call was
     * garbage-collected.
     */
    private static Call getCallByTag(Object requestTag) {
        Log.v("HttpNetwork", "getCallByTag() called with: path = [" + requestTag + "]");
        WeakReference<Call> reference = callsByTag.get(requestTag);
        return reference == null ? null : reference.get();
    }

    /**
     * Finds the listener through the request tag set by the enqueue methods, not through a
     * RequestCallback field.
     */
    private static void notifyReceivedError(Call call, int _NetworkErrorType) {
        Log.v("HttpNetwork", "listenerReceivedError() called with: callByUrl = [" + call.request() + "], _NetworkErrorType = [" + _NetworkErrorType + "]");
        ((RequestListener) call.request().tag()).onFail(new NetworkError(_NetworkErrorType));
    }

}
