package com.fenralia.network.api;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Base of every request the network library sends; a plain request only names its URL.
 */
public class BaseRequest {

    /**
     * Kept out of the JSON, so it is not sent as a parameter.
     */
    @JSONField(serialize = false)
    public String url;

    @JSONField(serialize = false)
    public String getUrl() {
        return url;
    }
}
