package com.fenralia.network;

import android.os.Handler;
import android.os.Looper;

import com.fenralia.network.api.BaseRequest;
import com.fenralia.network.api.BaseResponse;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends requests through HttpNetwork for one owner and hands the results to a NetworkCallback on
 * the main thread: every reply goes to dispatchResult, which hands one whose code is not 0 to
 * onStatusError and any other to onSuccess, a failure to notifyFail, then onComplete.
 * cancelAll/release cancel the owner's calls; nothing is delivered for them afterwards.
 */
public class HttpNetworkManager<T> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<Listener> listeners = new ArrayList<>();

    public HttpNetworkManager() {
    }

    public void postRequest(BaseRequest request, Class className, NetworkCallback callback) {
        sendRequest("post", request, className, callback);
    }

    public void getRequest(BaseRequest request, Class className, NetworkCallback callback) {
        sendRequest("get", request, className, callback);
    }

    /**
     * @param method "post" or "get"
     */
    public void sendRequest(String method, BaseRequest request, Class className, NetworkCallback callback) {
        Listener listener = new Listener(request, callback, false);
        HttpNetwork.enqueueRequest(method, listener, request, className, listener);
    }

    /**
     * The stream is handed over on the network thread, where it can be read.
     */
    public void downloadFile(BaseRequest request, NetworkCallback callback) {
        Listener listener = new Listener(request, callback, true);
        HttpNetwork.enqueueFileRequest(listener, request, (HttpNetwork.RequestListener) listener);
    }

    public void cancelAll() {
        List<Listener> running;
        synchronized (listeners) {
            running = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Listener listener : running) {
            listener.cancelled = true;
            HttpNetwork.cancel(listener);
        }
    }

    public void release() {
        cancelAll();
    }

    protected void dispatchResult(NetworkCallback callback, Object data) {
        if (data instanceof BaseResponse && ((BaseResponse) data).code != 0) {
            callback.onStatusError(data);
        } else {
            callback.onSuccess(data);
        }
    }

    protected void notifyFail(Object request, NetworkCallback callback, NetworkError error) {
        callback.onFail(error);
    }

    private class Listener implements HttpNetwork.RequestListener<Object> {
        private final BaseRequest request;
        private final NetworkCallback callback;
        private final boolean direct;
        volatile boolean cancelled;

        Listener(BaseRequest request, NetworkCallback callback, boolean direct) {
            this.request = request;
            this.callback = callback;
            this.direct = direct;
            synchronized (listeners) {
                listeners.add(this);
            }
        }

        private void deliver(Runnable runnable) {
            if (cancelled) {
                return;
            }
            if (direct) {
                runnable.run();
            } else {
                mainHandler.post(() -> {
                    if (!cancelled) {
                        runnable.run();
                    }
                });
            }
        }

        @Override
        public void onProgress(final int progress) {
            deliver(() -> callback.onProgress(progress));
        }

        @Override
        public void onSuccess(final Object response) {
            deliver(() -> dispatchResult(callback, response));
        }

        @Override
        public void onFail(final NetworkError error) {
            deliver(() -> notifyFail(request, callback, error));
        }

        @Override
        public void onComplete() {
            deliver(() -> {
                synchronized (listeners) {
                    listeners.remove(Listener.this);
                }
                callback.onComplete();
            });
        }

        @Override
        public void onErrorType(int errorType) {
        }
    }
}
