/*
 * Runs one HTTP request on a shared OkHttpClient and delivers its outcome to a DownloadCallback.
 * Callers must call setMethod and executeWithCachePolicy before execute. execute builds a GET URL
 * or a POST body (form, raw file or multipart) and hands a Request.Builder to enqueueRequest.
 * enqueueRequest signs the URL if asked, then either enqueues it with this object as the OkHttp
 * Callback or lets the cache policy answer from the cache first. onResponse routes the result to a
 * file download, a custom handler, or a plain success that is also cached. Every callback except
 * the custom one is posted to the main thread, and the per-request state means each instance
 * serves one request.
 */
package com.fenralia.http.ssl;

import android.text.TextUtils;

import com.fenralia.http.Method;
import com.fenralia.http.PaHttpException;
import com.fenralia.http.cache.PaCacheManager;
import com.fenralia.http.cache.PaHttpCacheEntity;
import com.fenralia.http.cache.PaHttpCacheMode;
import com.fenralia.http.network.ResponseAdapter;
import com.fenralia.http.network.ResponseWrapper;
import com.fenralia.http.network.callback.CacheCallback;
import com.fenralia.http.network.callback.CustomCallback;
import com.fenralia.http.network.callback.DownloadCallback;
import com.fenralia.http.network.callback.DownloadListener;
import com.fenralia.http.network.callback.ProgressCallback;
import com.fenralia.http.network.callback.ProgressListener;
import com.fenralia.http.request.DownloadConfig;
import com.fenralia.http.request.ProgressRequestBody;
import com.fenralia.http.request.RequestBuilder;
import com.fenralia.http.thread.MainThreadExecutor;
import com.fenralia.http.util.NetworkMonitor;
import com.fenralia.http.util.RequestUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class HttpCall implements ProgressListener, Callback{

    static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    static final MediaType OCTET_STREAM_MEDIA_TYPE = MediaType.parse("application/octet-stream");

    private Method method;
    private DownloadCallback callback;
    /**
     * Running byte count for a download; it starts at zero and is never reset, so one instance
     * handles only one download.
     */
    private long downloadedBytes;
    /**
     * Approximate speed: bytes per whole second, divided by 1000.
     */
    private long downloadSpeed;
    private long totalBytes = 0;
    private String requestUrl = "";

    private OkHttpClient okHttpClient;

    private RequestBuilder params;
    /**
     * Set by executeWithCachePolicy; the cache branches, loadFromCache and cacheResponse all read
     * it.
     */
    private PaCacheManager cacheManager;

    public HttpCall(OkHttpClient okHttpClient){
        this.okHttpClient = okHttpClient;
    }

    public HttpCall setMethod(final Method method){
        this.method = method;
        return this;
    }

    public HttpCall executeWithCachePolicy(RequestBuilder params) {
        this.params = params;
        cacheManager = PaCacheManager.INSTANCE;
        return this;
    }

    public void execute(DownloadCallback callback) {
        this.callback = callback;
        // The method must be set first, since a null method throws in this switch. Any Method
        // value other than GET and POST sends nothing and never calls back.
        switch (method) {
            case GET:
                executeGet(params);
                break;
            case POST:
                executePost(params);
                break;
        }
    }

    private void enqueueRequest(Request.Builder b, String url, boolean sign, Map<String, String> headers){
        // sign selects RequestUtils.signUrl; the GET path passes false, and the POST path passes
        // the request's cache-enabled flag.
        b.url(sign?RequestUtils.signUrl(url):url);
        // Replaces any headers already on the builder with exactly this map.
        b.headers(Headers.of(headers));

        // 设置tag
        if (params.getTag() != null){
            b.tag(params.getTag());
        }

        // 添加缓存策略
        if (params.getCachePolicy() != null){
            // With a policy, the request may be answered from the cache without touching the
            // network.
            applyCachePolicy(b);
        }else{
            // This object is the Callback, so onFailure or onResponse receives the result on an
            // OkHttp thread.
            okHttpClient.newCall(b.build()).enqueue(this);
        }
    }

    private void applyCachePolicy(final Request.Builder builder) {
        if (params.getCachePolicy() != null) {
            // Network responses handled as plain successes in onResponse are then stored by
            // cacheResponse, unless the mode is NO_CACHE.
            switch (params.getCachePolicy().getCacheMode()) {
                case NO_CACHE:
                    okHttpClient.newCall(builder.build()).enqueue(this);
                    break;
                case CACHE_ELSE_NETWORK:
                    // Looks up by the signed URL, the same key cacheResponse writes under.
                    cacheManager.get(params.getSignedUrl(), new CacheCallback() {
                        @Override
                        public void onCache(PaHttpCacheEntity entity) {
                            // Marks a stored entry as expired, judged from the policy's cache time
                            // and the current clock.
                            if (entity != null && entity.checkExpire(params.getCachePolicy().getCacheTime(), System.currentTimeMillis())) {
                                entity.setExpire(true);
                            }
                            if (entity == null || entity.isExpire()) {
                                // 没有可用缓存时也走网络请求，由请求失败回调通知调用方
                                if (NetworkMonitor.getInstance().isNetworkAvailable() || entity == null) {
                                    // With no entry, the request goes to the network whether
                                    // online or not. An expired entry goes to the network when
                                    // online. When offline, an expired entry is still served as a
                                    // success with its stale data.
                                    okHttpClient.newCall(builder.build()).enqueue(HttpCall.this);
                                } else {
                                    final ResponseWrapper wrapper = new ResponseWrapper(entity.getData().toString());
                                    MainThreadExecutor.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onSuccess(wrapper);
                                        }
                                    });
                                }
                            } else {
                                // A fresh entry is served without any network call, and nothing is
                                // written back to the cache.
                                final ResponseWrapper wrapper = new ResponseWrapper(entity.getData().toString());
                                MainThreadExecutor.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(wrapper);
                                    }
                                });
                            }
                        }
                    });
                    break;
                case NO_NETWORK_ELSE_CACHE:
                    // Being online always means the network here, even when a cached entry exists;
                    // the cache is read only when offline.
                    if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                        okHttpClient.newCall(builder.build()).enqueue(this);
                    } else {
                        loadFromCache();
                    }
                    break;
                default:
                    // Any other cache mode is sent like NO_CACHE; whether the response is stored
                    // still depends on cacheResponse.
                    okHttpClient.newCall(builder.build()).enqueue(this);
                    break;
            }
        }
    }


    /*******************
     * Execute http method.
     **********************/

    private void executeGet(RequestBuilder params) {
        // Query parameters are folded into the URL, and the GET URL is never signed.
        String url = RequestUtils.buildGetUrl(params.getUrl(), params.getParams());
        Request.Builder b = new Request.Builder().get();
        enqueueRequest(b,url,false, params.getHeaders());
    }

    private void executePost(RequestBuilder params) {
        DownloadConfig config = params.getDownloadConfig();
        String url = params.getUrl();
        // Despite the name, this flag is passed on as the sign argument of enqueueRequest.
        boolean sign = params.isCacheEnabled();
        final Map<String, String> headerParams = params.getHeaders();
        final Map<String, String> bodyParams = params.getParams();
        // There are three body shapes. No DownloadConfig gives a form body, a config with no body
        // params gives a raw file body, and a config plus params gives multipart.
        if (config == null) {
            // general post request, just param.
            sendUrlEncoded(url, sign, headerParams, bodyParams);

        } else {

            if (bodyParams == null || bodyParams.isEmpty()) {
                sendBinaryBody(url, sign, headerParams, config);
            } else {
                sendMultipart(url, sign, headerParams, bodyParams, config);
            }
        }
    }

    private void sendUrlEncoded(String url, boolean cacheable, Map<String, String> headerParams, Map<String, String> bodyParams) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (bodyParams != null && !bodyParams.isEmpty()) {
            for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
                // Entries with empty keys are dropped, and null or empty values are sent as empty
                // strings. With no params, the empty form is still posted.
                if (!TextUtils.isEmpty(entry.getKey())) {
                    formBuilder.add(entry.getKey(),TextUtils.isEmpty(entry.getValue())?"":entry.getValue());
                }
            }
        }
        sendRequest(url, cacheable, headerParams, formBuilder.build());
    }


    private void sendBinaryBody(String url, boolean cacheable, Map<String, String> headerParams, DownloadConfig config) {
        RequestBody requestBody = config.isFileExists() ?
                RequestBody.create(OCTET_STREAM_MEDIA_TYPE, config.getFile()) : null;

        // If the file is missing the body is null, and sendRequest then never calls post, which
        // leaves OkHttp's default GET method on the builder.
        sendRequest(url, cacheable, headerParams, requestBody);
    }

    private void sendMultipart(String url, boolean cacheable, Map<String, String> headerParams, Map<String, String> bodyParams, DownloadConfig config) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (bodyParams != null && ! bodyParams.isEmpty() ){
            for (Map.Entry<String,String> entry : bodyParams.entrySet()){
                if (!TextUtils.isEmpty(entry.getKey())){
                    // Values go in unchanged here, whereas the form body substitutes empty strings
                    // for empty values.
                    multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        // The file part uses config.getName() as the field name and the file's own name as the
        // filename; a missing file is simply left out.
        if (config.isFileExists()) {
            File file = config.getFile();
            RequestBody fileBody = RequestBody.create(OCTET_STREAM_MEDIA_TYPE, file);
            multipartBuilder.addFormDataPart(config.getName(), file.getName(), fileBody);
        }
        RequestBody requestBody = multipartBuilder.build();
        sendRequest(url, cacheable, headerParams, requestBody);
    }

    private void sendRequest(String url, boolean cacheable, Map<String, String> headerParams, RequestBody requestBody) {

        Request.Builder b = new Request.Builder();

        if (requestBody != null){
            // Wrapping the body reports upload progress to onProgress through this object.
            ProgressRequestBody body = new ProgressRequestBody(requestBody, this);
            b.post(body);
        }
        enqueueRequest(b,url, cacheable, headerParams);
    }


    /*******************
     * callback logic .
     **********************/
    @Override
    public void onFailure(Call call, final IOException e) {
        // Without a callback the failure is dropped; otherwise it is wrapped in PaHttpException
        // and delivered on the main thread.
        if (callback != null){
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(new PaHttpException(e));
                }
            });
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if(callback != null){
            // Non-2xx responses become failures for every callback type except CustomCallback. For
            // example, a 404 reaches onFailure as an IOException whose message is "HTTP 404 " plus
            // the reason phrase.
            if (!response.isSuccessful() && !(callback instanceof CustomCallback)) {
                // An error status fails the request: its body is neither saved as the download nor cached.
                response.close();
                onFailure(call, new IOException("HTTP " + response.code() + " " + response.message()));
                return;
            }
            // The order matters: a callback that is a DownloadListener takes the download path
            // even if it is also a CustomCallback.
            if (callback instanceof DownloadListener){
                // do saveFile logic
                downloadFile(call, response, (DownloadListener)callback);
            }else if (callback instanceof CustomCallback){
                // handle response by user invoked
                handleCustomResponse(call, response, (CustomCallback)callback);
            }else{
                // normal response callback invoked.
                final ResponseWrapper wrapper = new ResponseWrapper(response);
                // The wrapper is built on the OkHttp thread, and success is posted to the main
                // thread before the response is cached.
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(wrapper);
                    }
                });
                cacheResponse(wrapper);
            }
        }
    }

    /* saveFile logic */
    public void downloadFile(Call call, Response response, final DownloadListener listener ) {


        BufferedSink sink = null;

        try{

            ResponseBody body = response.body();
            // OkHttp reports -1 when the length is unknown. In that case downloadedBytes never
            // equals totalBytes, so onDownloadFinish is skipped, though onSuccess still fires.
            totalBytes = body.contentLength();
            requestUrl = response.request().url().toString();

            // Posted runnables read the fields when they run, not when they are posted.
            MainThreadExecutor.post(new Runnable () {
                @Override
                public void run() {
                    listener.onStart(totalBytes, RequestUtils.getDownloadName(params,requestUrl),
                            RequestUtils.getDownloadPath(params, requestUrl));
                }
            });

            BufferedSource source = body.source();

            long startTime = System.currentTimeMillis();

            // The target file is chosen from the request params and the final URL, which is the
            // one after any redirects.
            sink = Okio.buffer(Okio.sink(RequestUtils.getDownloadFile(params, requestUrl)));
            Buffer sinkBuffer = new Buffer();

            long bytesRead = 0;
            // Reads at most 2048 bytes per pass; -1 marks the end of the body.
            while ((bytesRead = source.read(sinkBuffer, 2048)) != -1) {

                downloadedBytes += bytesRead;
                // Whole seconds since the start, raised to 1 to avoid dividing by zero. For
                // example, 3,000,000 bytes after 1.7 s gives time 1 and a speed of 3,000,000 / 1 /
                // 1000 = 3000.
                long time = (System.currentTimeMillis() - startTime) / 1000;
                if (time == 0) {
                    time = 1;
                }

                // calculate download speed.
                downloadSpeed = downloadedBytes / time / 1000;

                sink.write(sinkBuffer, bytesRead);

                // There is one progress post per chunk, but since the runnable reads the fields
                // later, it can show counts from a newer chunk.
                MainThreadExecutor.post(new Runnable () {
                    @Override
                    public void run() {
                        listener.onDownloading(downloadedBytes, totalBytes, downloadSpeed);
                    }
                });

                // A cancelled call reports cancel once and stops reading.
                if (call.isCanceled()){
                    // cancel download call.
                    MainThreadExecutor.post(new Runnable () {
                        @Override
                        public void run() {
                            listener.onDownloadCancel(totalBytes, downloadedBytes,
                                    RequestUtils.getDownloadName(params, requestUrl),
                                    RequestUtils.getDownloadPath(params, requestUrl));
                        }
                    });
                    // Returning skips onDownloadFinish and onSuccess; the finally block still
                    // closes the file sink and the response.
                    return;
                }

            }

            sinkBuffer.flush();
            sinkBuffer.close();
            sink.flush();
            sink.close();

            // Finish is reported only when the byte count matches the declared length exactly.
            if(downloadedBytes == totalBytes){
                MainThreadExecutor.post(new Runnable () {
                    @Override
                    public void run() {
                        listener.onDownloadFinish(totalBytes,
                                RequestUtils.getDownloadName(params, requestUrl),
                                RequestUtils.getDownloadPath(params, requestUrl));
                    }
                });
            }

            MainThreadExecutor.post(new Runnable () {
                @Override
                public void run() {
                    // Downloads report success with no wrapper, because the data is in the file.
                    listener.onSuccess(null);
                }
            });

        }catch(IOException io){
            // Read or write failures report the bytes received so far.
            io.printStackTrace();
            MainThreadExecutor.post(new Runnable () {
                @Override
                public void run() {
                    listener.onDownloadError(downloadedBytes, totalBytes,
                            RequestUtils.getDownloadName(params, requestUrl),
                            RequestUtils.getDownloadPath(params, requestUrl));
                }
            });
        }finally{
            // Closing again after a normal close has no effect, and it ensures the file is
            // released after a cancel or an error.
            try { if (sink != null) sink.close(); } catch (IOException ignored) { }
            response.close();
        }
    }

    /**
     * Runs on the OkHttp callback thread rather than the main thread, and receives error responses
     * too. This method does not close the response.
     */
    public void handleCustomResponse(Call call, Response response, CustomCallback customCallback){
        customCallback.onResponse(call, new ResponseAdapter(response));
    }

    @Override
    public void onProgress(final int progress, final long bytes, boolean done) {
        // callback progress
        if (callback instanceof ProgressCallback){
            // Only a ProgressCallback receives upload progress, and the done flag is not passed
            // on.
            MainThreadExecutor.post(new Runnable () {
                @Override
                public void run() {
                    ((ProgressCallback)callback).onProgress(progress, bytes);
                }
            });
        }
    }

    /**
     * 将返回的数据进行缓存
     * @param response 接口返回的数据
     */
    private void cacheResponse(final ResponseWrapper response) {
        // Nothing is stored without a policy, in NO_CACHE mode, or when the response has no body.
        if (params.getCachePolicy() == null) {
            return;
        }
        if (params.getCachePolicy().getCacheMode() == PaHttpCacheMode.NO_CACHE) {
            return;
        }
        if (TextUtils.isEmpty(response.getBody())) {
            return;
        }
        // Keyed by the signed URL; replace overwrites any earlier entry for that key, and the
        // entry records the cache mode along with the body.
        PaHttpCacheEntity entity = RequestUtils.createCacheEntity(response.getBody(), params.getCachePolicy().getCacheMode(), params.getSignedUrl());
        cacheManager.replace(params.getSignedUrl(), entity);
    }

    private void loadFromCache() {
        // Used only for NO_NETWORK_ELSE_CACHE while offline. Expiry is not checked here, so any
        // stored entry is served.
        cacheManager.get(params.getSignedUrl(), new CacheCallback() {
            @Override
            public void onCache(PaHttpCacheEntity entity) {
                if (entity != null) {
                    final ResponseWrapper wrapper = new ResponseWrapper(entity.getData().toString());
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(wrapper);
                        }
                    });
                } else {
                    // With no entry, the caller gets a failure rather than no answer at all.
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(new PaHttpException("cache data error!"));
                        }
                    });
                }
            }
        });
    }
}
