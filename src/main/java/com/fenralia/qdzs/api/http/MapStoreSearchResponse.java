/*
 * Wraps a Markers payload; getData returns it typed as Markers, and it stays null until setData is
 * called.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.business.map.storesearch.bean.Markers;

public class MapStoreSearchResponse extends BaseResponse{
    private Markers data;

    @Override
    public Markers getData() {
        return data;
    }

    public void setData(Markers data) {
        this.data = data;
    }
}
