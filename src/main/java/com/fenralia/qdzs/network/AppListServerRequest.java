/*
 * Base paged request: the controller sets page before each send, the page size defaults to ten,
 * and no loading indicator is shown.
 */
package com.fenralia.qdzs.network;

import com.fenralia.common.network.AppServerRequest;

/**
 * 方便封装翻页的请求
 */

public abstract class AppListServerRequest extends AppServerRequest{

    public int page_size=10;

    public int page;

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
