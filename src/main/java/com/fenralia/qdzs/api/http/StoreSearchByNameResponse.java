package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerResponse;

/**
 * Reply of qdzs/api/org/store/search_lists: data.list of {id, value}.
 */
public class StoreSearchByNameResponse extends AppServerResponse {
    private SearchStoreBean data;

    @Override
    public SearchStoreBean getData() {
        return data;
    }

    public void setData(SearchStoreBean data) {
        this.data = data;
    }
}
