package com.fenralia.haofang.statsdk.model.header;

/**
 * Header part: network and last known position.
 */
public class NetworkInfo {
    private String ip_addr;
    private boolean wifi_ind;
    private String carrier;
    private String latitude;
    private String longitude;

    public String getIp_addr() {
        return ip_addr;
    }

    public void setIp_addr(String ip_addr) {
        this.ip_addr = ip_addr;
    }

    public boolean isWifi_ind() {
        return wifi_ind;
    }

    public void setWifi_ind(boolean wifi_ind) {
        this.wifi_ind = wifi_ind;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
