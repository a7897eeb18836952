package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

/**
 * @brief 企业筛选对应的条件,
 */
public class CompanyFilterRequest extends AppServerRequest {

    /**
     * 为空时，返回业务，板块，
     * 市场时，返回  板块，渠道，;
     * 曼盘时，返回  板块，合作状态，企业级别；
     * 租房时，返回  板块， 合作状态，企业级别；
     * 新房时，返回  板块，合作状态，企业级别；
     */
    public String flag;

    /**
     * Path of the company filter options endpoint; which fields come back depends on flag.
     */
    @Override
    public String getPath() {
        return "qdzs/api/org/company/options";
    }
}
