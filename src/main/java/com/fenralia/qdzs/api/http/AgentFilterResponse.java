/*
 * Maps the reply to the agent filter request into groups of options. Region and business
 * drop-downs sit at the top level, and there is one nested bean each for the market, manpan,
 * zufang and xf tabs. Every option is a ListFilterBean.Item that fastjson fills by field name,
 * with @JSONField mapping snake_case keys such as order_type onto camelCase fields.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.widget.categroybar.ListFilterBean;

/**
 * @brief 经纪人类别对应 Response
 */
public class AgentFilterResponse extends BaseResponse {

    /**
     * Stays null when the reply has no data object, so callers of getData must check it before
     * reading any group.
     */
    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Any of these six fields is null when the reply omits its key, so each tab bean must be
     * checked before its items are read.
     */
    public static class DataBean {

        /**
         * 区域下拉 JSON object
         */
        public ListFilterBean.Item region;
        /**
         * 业务下拉 JSON object
         */
        public ListFilterBean.Item business;
        /**
         * 市场对应的筛选条件
         */
        public MarketBean market;
        /**
         * 曼湃对应的筛选条件
         */
        public ManpanBean manpan;
        /**
         * 租房对应的筛选条件
         */
        public ZuFangBean zufang;
        /**
         * 新房对应的筛选条件
         */
        public XfBean xf;
        /**
         * The market tab filters by channel, while the other three tabs filter by cooperation
         * status and company level instead.
         */
        public static class MarketBean {
            /**
             * 排序筛选条件
             */
            @JSONField(name = "order_type")
            public ListFilterBean.Item orderType;
            /**
             * 跟进度筛选条件
             */
            public ListFilterBean.Item follow;
            /**
             * 渠道筛选条件
             */
            public ListFilterBean.Item channel;
        }
        /**
         * ManpanBean, ZuFangBean and XfBean declare the same four fields with the same wire keys,
         * so a filter key added for these tabs has to be added to each of the three classes.
         */
        public static class ManpanBean {
            /**
             * 排序筛选条件
             */
            @JSONField(name = "order_type")
            public ListFilterBean.Item orderType;
            /**
             * 跟进度筛选条件
             */
            public ListFilterBean.Item follow;
            /**
             * 合作状态筛选条件
             */
            @JSONField(name = "coop_status")
            public ListFilterBean.Item coopStatus;
            /**
             * 企业客户等级
             */
            @JSONField(name = "company_level")
            public ListFilterBean.Item companyLevel;
        }
        public static class ZuFangBean {
            /**
             * 排序筛选条件
             */
            @JSONField(name = "order_type")
            public ListFilterBean.Item orderType;
            /**
             * 跟进度筛选条件
             */
            public ListFilterBean.Item follow;
            /**
             * 合作状态筛选条件
             */
            @JSONField(name = "coop_status")
            public ListFilterBean.Item coopStatus;
            /**
             * 企业客户等级
             */
            @JSONField(name = "company_level")
            public ListFilterBean.Item companyLevel;
        }
        public static class XfBean {
            /**
             * 排序筛选条件
             */
            @JSONField(name = "order_type")
            public ListFilterBean.Item orderType;
            /**
             * 跟进度筛选条件
             */
            public ListFilterBean.Item follow;
            /**
             * 合作状态筛选条件
             */
            @JSONField(name = "coop_status")
            public ListFilterBean.Item coopStatus;
            /**
             * 企业客户等级
             */
            @JSONField(name = "company_level")
            public ListFilterBean.Item companyLevel;
        }
    }
}
