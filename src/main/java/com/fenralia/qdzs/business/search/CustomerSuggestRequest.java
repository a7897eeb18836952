/*
 * Describes the customer lookup call by name or mobile, holding the typed keyword and turning off
 * the loading indicator.
 */
package com.fenralia.qdzs.business.search;

import com.fenralia.common.network.AppServerRequest;

public class CustomerSuggestRequest extends AppServerRequest {

    public String keyword;

    public CustomerSuggestRequest(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String getPath() {
        return "web/customer/private/namesOrMobile";
    }

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
