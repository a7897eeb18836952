package com.fenralia.common.network;

import com.fenralia.network.api.BaseResponse;

/**
 * Response whose payload is kept as an untyped Object.
 */
public class JSResponse extends BaseResponse {

    public Object data;

    @Override
    public Object getData() {
        return data;
    }
}
