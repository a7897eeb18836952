/*
 * Targets the common_page_init path with no parameters and answers false to isShowLoading.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

public class DataRequest extends AppServerRequest {
    @Override
    public boolean isShowLoading() {
        return false;
    }

    @Override
    public String getPath() {
        return "qdzs/api/common_page_init";
    }
}
