package com.fenralia.network;

/**
 * NetworkCallback that ignores every outcome; callers override the ones they need.
 */
public class DefaultResponseListener<T> implements NetworkCallback<T> {

    @Override
    public void onProgress(int currentProgress) {
    }

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFail(NetworkError error) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onStatusError(T t) {
    }
}
