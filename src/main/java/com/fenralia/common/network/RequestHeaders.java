/*
 * Builds the HTTP headers attached to every AppServerRequest and a user-agent string from
 * DeviceInfo. Each call reads the current UserInfo token and city, so the headers reflect the
 * latest login state. The FeatureFlags switch sets both the app-g flag and the app-m mode header.
 */
package com.fenralia.common.network;

import android.text.TextUtils;

import com.fenralia.common.FeatureFlags;
import com.fenralia.common.user.UserInfo;
import com.melbetor.android.library.DeviceInfo;
import com.melbetor.android.library.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaders {

    public static Map<String, String> commonHeaders() {
        // A new map on each call, so callers can modify it without affecting other requests.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("app-channel", DeviceInfo.AppCHANNEL);
        headers.put("app-deviceID", DeviceInfo.UniqueId);
        headers.put("app-g", FeatureFlags.enabled ? "true" : "false");
        headers.put("app-osVersion", DeviceInfo.OSVersion);
        headers.put("app-source", "A");
        headers.put("app-v", DeviceInfo.VersionName);
        // Falls back to city "1" when no city is stored, so the header is never empty.
        headers.put("app-cityID", TextUtils.isEmpty(UserInfo.cityId) ? "1" : UserInfo.cityId);
        // HashMap accepts null, so a missing token is stored as a null value.
        headers.put("token", UserInfo.token);
        headers.put("app-type", DeviceInfo.AppType);
        headers.put("app-deviceID", DeviceInfo.UniqueId);
        headers.put("app-ip", NetworkUtil.getLocalIpAddress());
        headers.put("app-mac", DeviceInfo.MAC);
        headers.put("app-deviceModel", DeviceInfo.OSModel);
        headers.put("app-osVersion", DeviceInfo.OSVersion);

        // Dev when FeatureFlags.enabled is true, otherwise Prod, the same switch that sets app-g.
        if(FeatureFlags.enabled) {
            headers.put("app-m","Dev");
        }else {
            headers.put("app-m","Prod");
        }
        return headers;
    }

    /**
     * Produces "<AppName>-Android:<OSVersion>-<VersionName>+", for example app name X, OS 9 and
     * version 1.0 give "X-Android:9-1.0+".
     */
    public static String userAgent() {
        StringBuilder userAgent = new StringBuilder();
        userAgent.append(DeviceInfo.AppName);
        userAgent.append("-Android:");
        userAgent.append(DeviceInfo.OSVersion);
        userAgent.append("-");
        userAgent.append(DeviceInfo.VersionName);
        userAgent.append("+");

        return userAgent.toString();
    }
}
