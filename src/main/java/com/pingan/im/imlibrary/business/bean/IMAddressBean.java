package com.pingan.im.imlibrary.business.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A location sent in chat as JSON user data ("_type" "1").
 */
public class IMAddressBean {

    private String msgType;
    private double lat;
    private double lng;
    private String address;

    @JSONField(name = "_type")
    public String getMsgType() {
        return msgType;
    }

    @JSONField(name = "_type")
    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
