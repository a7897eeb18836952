/*
 * Holds phone, a cityIDA left null unless set, and a channelId starting at 0, for the virtual-call
 * path.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

public class VirtualPhoneRequest extends AppServerRequest {


    public String phone;
    public Integer cityIDA;
    public Integer channelId = 0;


    @Override
    public String getPath(){
        return "qdzs/api/common_vir_callphone";
    }
}
