package com.fenralia.http.network.callback;

import com.fenralia.http.PaHttpException;
import com.fenralia.http.network.ResponseWrapper;

/**
 * Result of a request sent through HttpManager, called on the main thread.
 */
public interface DownloadCallback {

    void onSuccess(ResponseWrapper response);

    void onFailure(PaHttpException e);
}
