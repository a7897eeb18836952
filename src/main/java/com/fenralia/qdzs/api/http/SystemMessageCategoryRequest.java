/*
 * Request with no fields whose only behavior is returning the message category path.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

public class SystemMessageCategoryRequest extends AppServerRequest {
    @Override
    public String getPath() {
        return "qdzs/api/message_getmessagecategory";
    }
}
