package com.fenralia.qdzs.api.http;

import com.fenralia.network.api.BaseResponse;

/**
 * The signed-in user's profile: name, city, organisation, department, IM id, and the user id and
 * role as strings.
 */
public class UserInfoResponse extends BaseResponse {
    public DataModel data;

    @Override
    public DataModel getData() {
        return data;
    }

    public static class DataModel {
        public String iUserID;
        public String iRole;
        public String sUserName;
        public String sCity;
        public String sOrg;
        public String sDepartment;
        public String sImId;
    }
}
