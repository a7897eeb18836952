package com.fenralia.common.network;

import com.fenralia.network.api.BaseResponse;

/**
 * Reply to the page; data is the payload of the type the handler names.
 */
public class JSResponse<T> extends BaseResponse {

    public T data;

    @Override
    public T getData() {
        return data;
    }
}
