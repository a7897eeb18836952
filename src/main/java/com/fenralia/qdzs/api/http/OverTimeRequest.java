/*
 * Field-less request; its only behavior is returning the company otoptions path.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

public class OverTimeRequest extends AppServerRequest {
    @Override
    public String getPath() {
        return "qdzs/api/org/company/otoptions";
    }
}
