package com.fenralia.network.api;

/**
 * Reply of the app API: code 0 is success, any other code is a status error (20001 token invalid,
 * 20002 token expired); subclasses hold the payload and return it from getData.
 */
public class BaseResponse {

    public int code;

    public String msg;

    public Object getData() {
        return null;
    }
}
