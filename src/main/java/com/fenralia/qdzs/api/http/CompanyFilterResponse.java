/*
 * Maps the reply to the company filter request: a business drop-down plus one nested bean of
 * options for each of the market, manpan, zufang and xf tabs. Every option is a
 * ListFilterBean.Item parsed by fastjson. @JSONField ties the Java names to the wire keys, so
 * orderBy reads order_type and followDate reads follow. Any bean or item is null when its key is
 * missing from the reply.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.widget.categroybar.ListFilterBean;

/**
 * @brief 企业筛选对应 数据
 */
public class CompanyFilterResponse extends BaseResponse {

    /**
     * Stays null when the reply has no data object, and getData passes that null straight on.
     */
    @JSONField(name = "data")
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }
    /**
     * Narrows the base getter to DataBean, so callers read the tab beans without a cast.
     */
    @Override
    public DataBean getData() {
        return data;
    }

    /**
     * Unlike the agent filter reply, there is no region item here; only business and the four tab
     * beans are filled.
     */
    public static class DataBean {
        /**
         * 业务下拉的筛选数据
         */
        @JSONField(name = "business")
        public ListFilterBean.Item business;
        /**
         * 市场对应的筛选条件
         */
        public MarketBean market;
        /**
         * 曼盘对应的筛选条件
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
         * The market options hold channel, where the other three tabs hold coopStatus and
         * companyLevel; storeCount appears in all four tab beans.
         */
        public static class MarketBean {
            /**
             * 排序筛选条件
             */
            @JSONField(name = "order_type")
            public ListFilterBean.Item orderBy;
            /**
             * 跟进度筛选条件
             */
            @JSONField(name = "follow")
            public ListFilterBean.Item followDate;
            /**
             * 渠道筛选条件
             */
            @JSONField(name = "channel")
            public ListFilterBean.Item channel;
            /**
             * 带看门店筛选条件
             */
            @JSONField(name = "store_count")
            public ListFilterBean.Item storeCount;
        }
        /**
         * ManpanBean, ZuFangBean and XfBean declare the same five fields with the same wire keys,
         * so a key added for these tabs has to be added to each of the three classes.
         */
        public static class ManpanBean {
            /**
             * 排序筛选条件
             */
            @JSONField(name = "order_type")
            public ListFilterBean.Item orderBy;
            /**
             * 跟进度筛选条件
             */
            @JSONField(name = "follow")
            public ListFilterBean.Item followDate;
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
            /**
             * 带看门店筛选条件
             */
            @JSONField(name = "store_count")
            public ListFilterBean.Item storeCount;
        }
        public static class ZuFangBean {
            /**
             * 排序筛选条件
             */
            @JSONField(name = "order_type")
            public ListFilterBean.Item orderBy;
            /**
             * 跟进度筛选条件
             */
            @JSONField(name = "follow")
            public ListFilterBean.Item followDate;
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
            /**
             * 带看门店筛选条件
             */
            @JSONField(name = "store_count")
            public ListFilterBean.Item storeCount;
        }
        public static class XfBean {
            /**
             * 排序筛选条件
             */
            @JSONField(name = "order_type")
            public ListFilterBean.Item orderBy;
            /**
             * 跟进度筛选条件
             */
            @JSONField(name = "follow")
            public ListFilterBean.Item followDate;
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
            /**
             * 带看门店筛选条件
             */
            @JSONField(name = "store_count")
            public ListFilterBean.Item storeCount;
        }
    }
}
