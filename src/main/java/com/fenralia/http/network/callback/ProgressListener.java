package com.fenralia.http.network.callback;

/**
 * Upload progress reported by ProgressRequestBody.
 */
public interface ProgressListener {

    void onProgress(int progress, long bytes, boolean done);
}
