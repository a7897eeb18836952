/*
 * Asks qdzs/api/agent_agent_searchbyname for agents by agentName, one page at a time with 20 per
 * page unless pageSize is changed.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.network.AppServerRequest;

/**
 * @brief 经纪人搜索联想request
 */
public class AgentSuggestRequest extends AppServerRequest {

    public int page;

    @JSONField(name = "page_size")
    public int pageSize = 20;

    @JSONField(name = "agent_name")
    public String agentName;

    @Override
    public String getPath() {
        return "qdzs/api/agent_agent_searchbyname";
    }
}
