package com.fenralia.http.network.callback;

/**
 * A callback that also hears the upload progress of a POST body.
 */
public interface ProgressCallback extends DownloadCallback {

    void onProgress(int progress, long bytes);
}
