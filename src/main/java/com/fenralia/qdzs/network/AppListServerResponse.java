/*
 * Paged response contract: one page of items plus the server-side total that the controller uses
 * for load-more.
 */
package com.fenralia.qdzs.network;

import com.fenralia.common.network.AppServerResponse;

import java.util.List;

public abstract class AppListServerResponse extends AppServerResponse {

    abstract public List getAppListResponseList();

    abstract public int getAppListResponseToal();
}
