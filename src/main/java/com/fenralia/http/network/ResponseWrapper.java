package com.fenralia.http.network;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class ResponseWrapper {

    protected Response response;
    protected String url;

    public ResponseWrapper(Response response) {
        this.response = response;
        try {
            this.url = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ResponseWrapper(String url) {
        this.url = url;
    }

    public Request getRequest() {
        return response != null ? response.request() : null;
    }

    public int getCode() {
        return response.code();
    }

    public String getUrl() {
        return url;
    }


}
