/*
 * Name search request: keywork is sent as key_word and pageSize as page_size, paging starts at
 * page 1 with 5 per page, and isShowLoading is off.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.network.AppServerRequest;

public class StoreSearchByNameRequest extends AppServerRequest {
    @JSONField(name = "key_word")
    public String keywork;
    public int page = 1;
    @JSONField(name = "page_size")
    public int pageSize = 5;

    @Override
    public String getPath() {
        return "qdzs/api/org/store/search_lists";
    }

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
