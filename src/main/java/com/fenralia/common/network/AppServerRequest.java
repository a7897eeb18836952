/*
 * Base for app requests that fills the shared body fields from the current UserInfo when it is
 * constructed. It points every request at the StatisConfig host with RequestHeaders' common
 * headers. Getters marked serialize=false stay out of the JSON body.
 */
package com.fenralia.common.network;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.user.UserInfo;
import com.fenralia.common.util.StatisConfig;
import com.fenralia.network.api.request.HttpServerRequest;

import java.util.Map;

public abstract  class AppServerRequest extends HttpServerRequest {

    /**
     * 用户身份标记
     */
    public String sToken;
    /**
     * 所在城市
     */
    @JSONField(name = "city_id")
    public String cityId;

    /**
     * 请求来源的应用编号
     */
    @JSONField(name = "app_id")
    public int appId;

    public AppServerRequest() {
        // Token and city are copied at construction, so a request built before login or a city
        // change carries the old values.
        sToken = UserInfo.token;

        cityId = UserInfo.cityId;
        // Fixed source app number sent in the body as app_id.
        appId = 6;
    }

    @JSONField(serialize = false)
    @Override
    public String getHostAddress() {
        return StatisConfig.getUrl();
    }

    @JSONField(serialize = false)
    @Override
    public Map<String, String> getHeaders() {
        return RequestHeaders.commonHeaders();
    }

    /**
     * @return 是否显示加载中的 loading
     */
    @JSONField(serialize = false)
    public boolean isShowLoading() {
        // Default true, so UiNetworkManager.requestWithLoading shows a spinner unless a subclass
        // returns false.
        return true;
    }
}
