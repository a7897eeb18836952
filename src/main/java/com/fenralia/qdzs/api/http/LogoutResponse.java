/*
 * getData is declared as Object, so callers must cast to DataModel, which has no fields.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.network.api.BaseResponse;

public class LogoutResponse extends BaseResponse {
    public DataModel data;

    @Override
    public Object getData() {
        return data;
    }

    public static class DataModel {

    }
}
