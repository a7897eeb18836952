package com.fenralia.http.network;

import okhttp3.Response;

/**
 * The raw OkHttp response handed to a CustomCallback, which reads it itself.
 */
public class ResponseAdapter {

    private final Response response;

    public ResponseAdapter(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }
}
