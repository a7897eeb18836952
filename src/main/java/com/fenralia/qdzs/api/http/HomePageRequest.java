/*
 * A parameterless request that only names the home path.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

public class HomePageRequest extends AppServerRequest {

    @Override
    public String getPath() {
        return "qdzs/api/home";
    }
}
