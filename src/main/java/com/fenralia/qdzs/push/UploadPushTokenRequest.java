package com.fenralia.qdzs.push;

import android.text.TextUtils;

import com.fenralia.common.network.AppServerRequest;
import com.fenralia.network.DefaultResponseListener;
import com.fenralia.network.HttpNetworkManager;
import com.fenralia.network.api.BaseResponse;

/**
 * 上报手机对应的百度推送服务token
 *
 */
public class UploadPushTokenRequest extends AppServerRequest {
    public String sBaiduUserID;
    @Override
    public String getPath() {
        return "hft/1.0/common/device/register";
    }

    public int iAppID = 6;

    /** Reports the push user id to the server for the signed-in user; an empty id is not sent. */
    public static void upload(String pushUserId) {
        if (!TextUtils.isEmpty(pushUserId)) {
            UploadPushTokenRequest request = new UploadPushTokenRequest();
            request.sBaiduUserID = pushUserId;
            new HttpNetworkManager<>().postRequest(request, BaseResponse.class, new DefaultResponseListener());
        }
    }

}
