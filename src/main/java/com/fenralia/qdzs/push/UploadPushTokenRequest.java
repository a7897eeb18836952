/*
 * Request that registers the push user id from onBind with the app server.
 */
package com.fenralia.qdzs.push;

import com.fenralia.common.network.AppServerRequest;

/**
 * 上报手机对应的百度推送服务token
 *
 */
public class UploadPushTokenRequest extends AppServerRequest {
    /**
     * Set only when a login token and the user id are both non-empty.
     */
    public String sBaiduUserID;
    @Override
    public String getPath() {
        return "hft/1.0/common/device/register";
    }

    public int iAppID = 6;

}
