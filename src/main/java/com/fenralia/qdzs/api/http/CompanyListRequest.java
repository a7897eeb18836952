/*
 * Carries a paged company list query to qdzs/api/org/company/lists, with the loading indicator
 * turned off. Several Java names differ from their wire keys: sort is sent as order_type, proLine
 * as business and followDate as follow, so the server sees the JSON key, not the field name. The
 * boxed filters can stay null, which the field comments treat as not sending them.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.network.AppServerRequest;

/**
 * @brief 企业列表请求request
 */
public class CompanyListRequest extends AppServerRequest {

    /**
     * 当前页
     */
    public int page;
    /**
     * 每页数量
     */
    @JSONField(name = "page_size")
    public int pageSize;
    /**
     * 筛选条件：企业名称
     */
    @JSONField(name = "company_name")
    public String companyName;
    /**
     * 排序
     */
    @JSONField(name = "order_type")
    public Integer sort;
    /**
     * 筛选条件：渠道id（only市场：渠道）
     */
    public Integer channel;
    /**
     * 筛选条件：区域（区域横滚项）
     */
    @JSONField(name = "area_id")
    public Integer areaId;
    /**
     * 筛选条件：业务（通用tab页统一传0，不传；渠道不传）
     */
    @JSONField(name = "business")
    public Integer proLine;
    /**
     * 筛选条件：带看门店数量(曼盘、租房、新房)
     */
    @JSONField(name = "store_count")
    public Integer storeCount;
    /**
     * 筛选条件：企业级别
     */
    @JSONField(name = "company_level")
    public String companyLevel;
    /**
     * 筛选条件：合作状态（不限不传）
     */
    @JSONField(name = "coop_status")
    public Integer coopStatus;
    /**
     * 筛选条件(市场、曼盘、租房、新房)：跟进度
     */
    @JSONField(name = "follow")
    public Integer followDate;
    /**
     * 筛选条件：是否逾期 -1 : 逾期 ； 1 ：未逾期 ； 不传 ：全部
     */
    @JSONField(name = "overtime_tag")
    public Integer overTime;

    @Override
    public String getPath() {
        return "qdzs/api/org/company/lists";
    }

    /**
     * Returns false, so company list loads do not show the base request's loading indicator.
     */
    @Override
    public boolean isShowLoading() {
        return false;
    }
}
