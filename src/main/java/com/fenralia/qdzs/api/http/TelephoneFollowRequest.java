/*
 * Query for the follow list path: seven int fields, each renamed by @JSONField to its key, such as
 * mFollowDataId to follow_data_id. Every one is a primitive, so an unset field is written as 0
 * instead of being left out.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.network.AppServerRequest;

public class TelephoneFollowRequest extends AppServerRequest {
    @JSONField(name = "project_line")
    public int mProjectLine;
    @JSONField(name = "type")
    public int mType;
    @JSONField(name = "follow_type")
    public int mFollowType;
    @JSONField(name = "follow_data_id")
    public int mFollowDataId;
    @JSONField(name = "select_type")
    public int mSelectType;
    @JSONField(name = "page")
    public int mPage;
    @JSONField(name = "page_size")
    public int mPageSize;

    @Override
    public String getPath() {
        return "qdzs/api/follow_list";
    }
}
