package com.fenralia.network.api.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.network.api.BaseRequest;

import java.util.Map;

/**
 * A request to an API server: sent to getHostAddress() + getPath() with getHeaders(); HttpNetwork
 * writes the five signature fields from RequestSigner before it serialises the request.
 */
public abstract class HttpServerRequest extends BaseRequest {

    public String apiKey;
    public String apiSequence;
    public long time;
    public int signFuncID;
    public String signature;

    @JSONField(serialize = false)
    public abstract String getHostAddress();

    @JSONField(serialize = false)
    public abstract String getPath();

    @JSONField(serialize = false)
    public abstract Map<String, String> getHeaders();
}
