/*
 * Holds an OkHttp response whose body has already been read into a string, or only a string body
 * with no response.
 */
package com.fenralia.http.network;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class ResponseWrapper {

    protected Response response;
    protected String body;

    public ResponseWrapper(Response response) {
        this.response = response;
        try {
            // string() consumes the one-shot body, so the text is kept in this field; on an
            // IOException the body stays null.
            this.body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ResponseWrapper(String body) {
        this.body = body;
    }

    public Request getRequest() {
        return response != null ? response.request() : null;
    }

    public int getCode() {
        // Requires the Response constructor, because the String constructor leaves response null.
        return response.code();
    }

    public String getBody() {
        return body;
    }


}
