/*
 * A parameterless request that only names the user citys path for the server call.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

public class GetCityListRequest extends AppServerRequest {

    @Override
    public String getPath() {
        return "qdzs/api/user/citys";
    }
}
