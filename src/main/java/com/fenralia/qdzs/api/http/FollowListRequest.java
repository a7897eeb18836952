/*
 * Builds a paged follow list query on top of AppListServerRequest. It sends selectType, type,
 * projectLine and followType, using snake_case keys for all but type, and answers false to
 * isShowLoading.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.qdzs.network.AppListServerRequest;

public class FollowListRequest extends AppListServerRequest{
    @JSONField(name = "select_type")
    public Integer selectType;

    public Integer type;

    @JSONField(name = "project_line")
    public Integer projectLine;

    @JSONField(name = "follow_type")
    public Integer followType;


    /**
     * All four filters are boxed Integers, so null can be passed for any of them, unlike an int
     * field that always holds a number.
     */
    public FollowListRequest(Integer selectType, Integer type, Integer projectLine, Integer
            followType) {
        this.selectType = selectType;
        this.type = type;
        this.projectLine = projectLine;
        this.followType = followType;
    }

    @Override
    public String getPath() {
        return "qdzs/api/follow_list";
    }

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
