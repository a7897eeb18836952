/*
 * Response holding the store list filter options: DataBean carries the business and region lists
 * shared by all lines, plus one bean per business, each made of ListFilterBean.ItemList fields.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerResponse;
import com.fenralia.qdzs.widget.categroybar.ListFilterBean;

public class StoreListFilterResponse extends AppServerResponse {
    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Empty marker interface; all four per-business beans implement it, so code can hold any of
     * them under one type.
     */
    public interface BusinessType {
    }

    public static class DataBean {

        public ListFilterBean.ItemList business;
        public ListFilterBean.ItemList region;

        /**
         * Any of these four may be null when not set, so check before reading its lists.
         */
        public MPBean manpan;
        public ZFBean zufang;
        public MarketBean market;
        public XfBean xf;
    }

    public static class MPBean implements BusinessType {
        public ListFilterBean.ItemList coop_status;
        public ListFilterBean.ItemList store_level;
        public ListFilterBean.ItemList order_type;
        public ListFilterBean.ItemList follow;
    }

    public static class ZFBean implements BusinessType {
        public ListFilterBean.ItemList coop_status;
        public ListFilterBean.ItemList order_type;
        public ListFilterBean.ItemList store_level;
        public ListFilterBean.ItemList follow;
    }

    /**
     * Differs from the other three beans: channel and store_count take the place of coop_status
     * and store_level.
     */
    public static class MarketBean implements BusinessType {
        public ListFilterBean.ItemList channel;
        public ListFilterBean.ItemList order_type;
        public ListFilterBean.ItemList store_count;
        public ListFilterBean.ItemList follow;
    }


    public static class XfBean implements BusinessType {
        public ListFilterBean.ItemList coop_status;
        public ListFilterBean.ItemList order_type;
        public ListFilterBean.ItemList store_level;
        public ListFilterBean.ItemList follow;
    }
}
