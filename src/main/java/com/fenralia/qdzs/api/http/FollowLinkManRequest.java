/*
 * Asks for the follow linkman list, sending mTypeId and mHandleId as type_id and handle_id.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.network.AppServerRequest;

public class FollowLinkManRequest extends AppServerRequest {

    /**
     * Both ids are plain ints, so an id that is never set still carries the value 0 rather than
     * being absent.
     */
    @JSONField(name = "type_id")
    public int mTypeId;

    @JSONField(name = "handle_id")
    public int mHandleId;

    public int getmTypeId() {
        return mTypeId;
    }

    public void setmTypeId(int mTypeId) {
        this.mTypeId = mTypeId;
    }

    public int getmHandleId() {
        return mHandleId;
    }

    public void setmHandleId(int mHandleId) {
        this.mHandleId = mHandleId;
    }

    @Override
    public String getPath() {
        return "qdzs/api/follow_linkman_list";
    }
}
