/*
 * Parsed reply whose JSON data object is bound to the private dataX field through @JSONField, with
 * getVirtualPhone reading the number inside it.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.network.AppServerResponse;

public class VirtualPhoneResponse extends AppServerResponse {


    @JSONField(name = "data")
    private DataBean dataX;

    public void setDataX(DataBean dataX){
        this.dataX = dataX;
    }

    /**
     * Falls back to an empty string when data is absent, but still returns null when data exists
     * without virtualPhone.
     */
    public String getVirtualPhone(){
        return dataX != null ? dataX.virtualPhone : "";
    }

    @Override
    public Object getData() {
        return dataX;
    }

    public static class DataBean {
        @JSONField(name = "virtualPhone")
        public String virtualPhone;

        public void setVirtualPhone(String virtualPhone) {
            this.virtualPhone = virtualPhone;
        }
    }
}
