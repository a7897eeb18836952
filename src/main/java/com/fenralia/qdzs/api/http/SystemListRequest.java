/*
 * Unlike the other requests here, it extends AppListServerRequest, adding category_id and the
 * message list path.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.qdzs.network.AppListServerRequest;

public class SystemListRequest extends AppListServerRequest {
    public int category_id;

    @Override
    public String getPath() {
        return "qdzs/api/message_getmessagelist";
    }
}
