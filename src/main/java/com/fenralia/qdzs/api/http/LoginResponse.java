/*
 * Login result: getData narrows the base return type to DataModel, whose public fields iUserID,
 * sUm, sMobile and sToken are read directly.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.network.api.BaseResponse;

public class LoginResponse extends BaseResponse{
    public DataModel data;

    @Override
    public DataModel getData() {
        return data;
    }

    public static class DataModel{
        public int iUserID;
        public String sUm;
        public String sMobile;
        public String sToken;
    }
}
