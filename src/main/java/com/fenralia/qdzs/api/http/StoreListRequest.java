/*
 * Query for the store list path; each @JSONField gives the key fastjson uses in place of the Java
 * field name, so mOrderBy is written as order_type.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.network.AppServerRequest;

public class StoreListRequest extends AppServerRequest {
    @JSONField(name = "business")
    public int mBusiness;
    @JSONField(name = "channel")
    public String mChannel;
    @JSONField(name = "store_level")
    public String mStoreLevel;
    @JSONField(name = "company_id")
    public int mCompanyId;
    @JSONField(name = "area_id")
    public int mAreaId;
    @JSONField(name = "block_id")
    public int mBlockId;
    @JSONField(name = "coop_status")
    public String mCooperation;
    @JSONField(name = "order_type")
    public int mOrderBy;
    @JSONField(name = "page")
    public int mPage;
    @JSONField(name = "page_size")
    public int mPageSize;
    @JSONField(name = "follow")
    public String mFollowData;
    @JSONField(name = "store_name")
    public String mStoreName;
    /**
     * Integer rather than int, so it can stay null, which fastjson leaves out by default; every
     * int field above is written, as 0 if unset.
     */
    @JSONField(name = "overtime_tag")
    public Integer overTime;

    @Override
    public String getPath() {
        return "qdzs/api/org/store/lists";
    }

}
