/*
 * Carries the agent list query to qdzs/api/agent_agent_list: paging, a sort and optional filters,
 * with the loading indicator turned off. The filters are boxed Integer or String so each can stay
 * null, and the field comments treat that as leaving the condition out. page and pageSize are
 * primitive ints, so they are 0 when the caller does not set them.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.network.AppServerRequest;

/**
 * @brief 经纪人列表请求
 */
public class AgentListRequest extends AppServerRequest {

    @JSONField(name = "user_id")
    public Integer userId;

    /**
     * 经纪人姓名， 模糊查询
     */
    @JSONField(name = "user_name")
    public String userName;
    /**
     * 企业id
     */
    @JSONField(name = "company_id")
    public Integer companyId;
    /**
     * 企业名称
     */
    @JSONField(name = "company_name")
    public String companyName;
    /**
     * 门店id 精确匹配
     */
    @JSONField(name = "store_id")
    public Integer storeId;
    /**
     * 门店名称 模糊查询
     */
    @JSONField(name = "store_name")
    public String storeName;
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
     * 排序
     */
    @JSONField(name = "order_type")
    public Integer orderType;

    /**
     * 筛选条件：关键字
     */
    @JSONField(name = "keywords")
    public String keyword;
    /**
     * 筛选条件：区域（区域横滚项）
     */
    @JSONField(name = "area_id")
    public Integer aread;
    /**
     * 筛选条件：板块（区域撑开项）  C端 传入 null 或者 传  -1
     */
    @JSONField(name = "block_id")
    public Integer blockId;
    /**
     * 筛选条件：业务（通用tab页，传业务id。渠道不传，接口判断渠道不需要业务id） C端 传入 null
     */
    public Integer business;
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
     * 筛选条件：跟进度：首次跟进到某个日期/时间前（人盘：首次跟进到某个日期/时间前，租房，新房）
     */
    public Integer follow;
    /**
     * 筛选条件：手机
     */
    public String mobile;
    /**
     * 筛选条件：渠道id（only市场：渠道）
     */
    public Integer channel;
    /**
     * 筛选条件：是否逾期 -1 : 逾期 ； 1 ：未逾期 ； 不传 ：全部
     */
    @JSONField(name = "overtime_tag")
    public Integer overTime;
    /**
     * This one fixed endpoint serves every page and filter combination; only the fields above
     * change between calls.
     */
    @Override
    public String getPath() {
        return "qdzs/api/agent_agent_list";
    }

    /**
     * Returns false, so the base request's loading indicator is not shown while agent list pages
     * load.
     */
    @Override
    public boolean isShowLoading() {
        return false;
    }
}
