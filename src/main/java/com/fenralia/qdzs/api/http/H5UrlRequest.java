package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

/**
 * Asks for the H5 link list of one screen; item picks the list (1 the data tab, 7 the mine tab's
 * shortcuts).
 */
public class H5UrlRequest extends AppServerRequest {
    public int item;

    public void setItem(int item) {
        this.item = item;
    }

    @Override
    public String getPath() {
        return "qdzs/api/h5url";
    }
}
