/*
 * A response whose payload holds latitude and longitude as strings; getData returns that payload.
 */
package com.fenralia.qdzs.location;

import com.fenralia.common.network.AppServerResponse;

public class GetLocationResponse extends AppServerResponse {

    public Data data;

    @Override
    public Object getData() {
        return data;
    }

    public static class Data {
        public String  lat;
        public String lng;
    }
}
