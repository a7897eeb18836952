/*
 * Deletes one group, putting its id both in the path and in the group_id field.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.network.AppServerRequest;

public class GroupDelRequest extends AppServerRequest {
    /**
     * 分组ID
     */
    @JSONField(name = "group_id")
    public Integer groupId;

    public GroupDelRequest(Integer groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getPath() {
        // Example: groupId 42 gives /qdzs/api/org/group/del/42.
        return "/qdzs/api/org/group/del/" + groupId;
    }
}
