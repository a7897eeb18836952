/*
 * Describes the agent filter options call: the flag field is sent and getPath supplies the fixed
 * path qdzs/api/agent_agent_conf.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

/**
 * @brief 经纪人模块类别
 */
public class AgentFilterRequest extends AppServerRequest {
    public String flag;
    @Override
    public String getPath() {
        return "qdzs/api/agent_agent_conf";
    }
}
