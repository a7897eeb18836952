/*
 * Request with no fields of its own; getPath supplies the user logout path.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

public class LogoutRequest extends AppServerRequest {
    @Override
    public String getPath() {
        return "qdzs/api/user/logout";
    }


}
