/*
 * Pairs a fixed app_id of 6 with a caller-set user_id, and names the relative path returned by
 * getPath.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

/**
 * <p>获取共有多少未读消息</p>
 */
public class TotalMsgUnreadCountRequest extends AppServerRequest {


    public int app_id = 6;//端口id re int y
    public String user_id;//用户唯一标识

    @Override
    public String getPath(){
        return "hft/6.0/v1/as/get_total_message";
    }
}
