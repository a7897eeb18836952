/*
 * Carries a company search keyword and paging values, serialized as key_word, page_size and page,
 * to the company search_lists path.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.network.AppServerRequest;

public class CompanySuggestRequest extends AppServerRequest {

    @JSONField(name = "key_word")
    public String keyword;
    @JSONField(name = "page_size")
    public int pageSize;
    public int page;

    @Override
    public String getPath() {
        return "qdzs/api/org/company/search_lists";
    }
}
