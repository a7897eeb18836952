/*
 * Request that marks a tapped push message as read on the app server.
 */
package com.fenralia.qdzs.push;

import com.fenralia.common.network.AppServerRequest;

public class UploadReadStatusRequest extends AppServerRequest {
    public int iMessageID;

    @Override
    public String getPath() {
        return "api/uploadReadStatus";
    }

    public int iAppID = 6;
}
