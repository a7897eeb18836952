/*
 * Holds a reply whose data is a single url and name pair; getData returns that DataModel, or null
 * if none was set.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.network.api.BaseResponse;

public class DataResponse extends BaseResponse {
    public DataModel data;

    public static class DataModel{
        public String url;
    	public String name;
    }

    @Override
    public Object getData () {
        return data;
    }
}
