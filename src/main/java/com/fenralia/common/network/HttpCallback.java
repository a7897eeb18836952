package com.fenralia.common.network;

import android.content.Context;

import com.fenralia.network.api.BaseResponse;

/**
 * ApiCallback for HttpRequest.send: a successful reply reaches onResponse unless onSuccess is
 * overridden.
 */
public abstract class HttpCallback extends ApiCallback<BaseResponse> {

    public HttpCallback(Context context) {
        super(context);
    }

    public abstract void onResponse(BaseResponse response);

    @Override
    public void onDataSuccess(BaseResponse response) {
        onResponse(response);
    }
}
