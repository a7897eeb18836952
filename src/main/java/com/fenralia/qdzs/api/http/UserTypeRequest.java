/*
 * Holds a caller-set um and an app_id fixed as the string "6", and answers false to isShowLoading.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

public class UserTypeRequest extends AppServerRequest {

    public String um;//用户唯一标识
    public String app_id = "6";//端口id re int y

    @Override
    public boolean isShowLoading(){
        return false;
    }


    @Override
    public String getPath(){
        return "hft/6.0/v1/as/user_type";
    }
}
