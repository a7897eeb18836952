/*
 * Request for the store map search path: public fields give the filters plus a point and a radius;
 * unset ints and doubles stay 0 and unset Strings stay null.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

public class MapStoreSearchRequest  extends AppServerRequest {
    public int business;            // 业务线ID
    public String channel;          // 渠道
    public String coop_status;      // 合作状态
    public String store_level;      // 门店等级
    public double lat;              // 纬度
    public double lng;              // 经度
    public int radius;              // 半径
    public int facet_type;          // 分面类型
    public String follow;        // 跟进时间

    @Override
    public String getPath() {
        return "qdzs/api/org/store/map_search";
    }
}
