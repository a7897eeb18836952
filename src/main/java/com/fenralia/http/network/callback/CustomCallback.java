package com.fenralia.http.network.callback;

import com.fenralia.http.network.ResponseAdapter;

import okhttp3.Call;

/**
 * A callback that reads the response itself, on the OkHttp thread.
 */
public interface CustomCallback extends DownloadCallback {

    void onResponse(Call call, ResponseAdapter response);
}
