package com.fenralia.network;

import com.fenralia.network.api.BaseRequest;

/**
 * One-shot sender for code that has no screen: posts the request through HttpNetworkManager.
 */
public class HttpRequest extends HttpNetworkManager {

    public void send(BaseRequest request, Class responseClass, NetworkCallback callback) {
        postRequest(request, responseClass, callback);
    }
}
