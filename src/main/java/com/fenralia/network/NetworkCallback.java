/*
 * Callback contract with progress, two success forms, failure, completion and status-error hooks.
 */
package com.fenralia.network;

public interface NetworkCallback<T> {

	void onProgress(int currentProgress);

	void onSuccess(T t);

	void onSuccess();

	void onFail(NetworkError error);

	void onComplete();

	void onStatusError(T t);
}
