/*
 * Parsed reply whose data holds one id and name pair; getData returns it as Object, null until
 * data is set.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerResponse;

/**
 * <p>获取用户类型</p>
 */
public class UserTypeResponse extends AppServerResponse {


    public DataModel data;

    @Override
    public Object getData() {
        return data;
    }


    public static class DataModel {
        public int id;
        public String name;
    }

}
