/*
 * Request for the read-message path carrying only category_id, with isShowLoading overridden to
 * false for this call.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

public class ReadMsgRequest extends AppServerRequest {
    public int category_id;

    @Override
    public boolean isShowLoading() {
        return false;
    }

    @Override
    public String getPath() {
        return "qdzs/api/message_readmessage";
    }
}
