/*
 * Queries the group list filtered by company, store and keyword, with page and page_size paging,
 * and answers false to isShowLoading.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.network.AppServerRequest;

public class GetGroupListRequest extends AppServerRequest {
    /**
     * 企业ID
     */
    @JSONField(name = "company_id")
    public Integer companyId;

    /**
     * 门店ID
     */
    @JSONField(name = "store_id")
    public Integer storeId;

    /**
     * 搜索关键词
     */
    @JSONField(name = "key_word")
    public String keyWord;

    /**
     * 分页页码
     */
    public Integer page;

    /**
     * Takes all five values positionally, and the four Integer ones and keyWord may each be null.
     * Example: new GetGroupListRequest(3, null, "a", 1, 20) asks for company 3 with keyword a,
     * page 1 at 20 per page.
     */
    public GetGroupListRequest(Integer companyId, Integer storeId, String keyWord, Integer page, Integer pageSize) {
        this.companyId = companyId;
        this.storeId = storeId;
        this.keyWord = keyWord;
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * 分页条数
     */
    @JSONField(name = "page_size")
    public Integer pageSize;


    @Override
    public String getPath() {
        return "qdzs/api/org/group/lists";
    }

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
