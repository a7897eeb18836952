/*
 * Holds a reply whose data is a list of entries, each an id, a status, a url and a value; getData
 * returns that DataModel.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerResponse;

import java.util.ArrayList;

public class H5UrlResponse extends AppServerResponse {
    public DataModel data;

    public static class DataModel {
        public ArrayList <DataModelList> list;
        public static class DataModelList{
            public int id;
            public int status;
            public String url;
            public String value;
        }
    }

    @Override
    public Object getData () {
        return data;
    }
}
