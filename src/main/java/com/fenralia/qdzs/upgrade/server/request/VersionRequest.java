/*
 * Describes the version-check request that UpgradeMgrImpl sends through getRequest, carrying the
 * installed version name with fixed package and os codes to the common version path on the
 * StatisConfig host.
 */
package com.fenralia.qdzs.upgrade.server.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.util.StatisConfig;
import com.fenralia.network.api.request.HttpServerRequest;

import java.util.Map;

public class VersionRequest extends HttpServerRequest {

    /**
     * The JSON key is package, a Java keyword, so the annotation maps the field to it.
     */
    @JSONField(name = "package")
    final public int mPackage = 9;
    final public int os = 2;
    /**
     * Set by UpgradeMgrImpl to the installed versionName just before the request is sent.
     */
    public String ver;

    @Override
    public String getHostAddress() {
        // The version check asks the app's API host, like every other request.
        return StatisConfig.getUrl();
    }

    @Override
    public String getPath() {
        return "hft/1.0/common/version";
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
