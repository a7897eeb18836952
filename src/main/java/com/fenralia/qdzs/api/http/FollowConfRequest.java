/*
 * A parameterless request whose only behavior is naming the follow_conf path.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

public class FollowConfRequest extends AppServerRequest {
    @Override
    public String getPath() {
        return "qdzs/api/follow_conf";
    }
}
