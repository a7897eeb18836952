/*
 * Request for the store options path with no fields, and with isShowLoading turned off.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

public class StoreListFilterRequest extends AppServerRequest {
    @Override
    public String getPath() {
        return "qdzs/api/org/store/options";
    }

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
