// Stand-in for the Baidu location SDK (not served): the options LocationClient honours (scan span, GPS, address, description).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode mode = LocationMode.Hight_Accuracy;
    boolean openGps, needAddress, needDescribe;
    int scanSpan;
    String coorType = "gcj02";

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    /** Below 1000 ms means one fix only. */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean need) { this.needAddress = need; }
    public void setIsNeedLocationDescribe(boolean need) { this.needDescribe = need; }
    // Options below concern the real SDK's service and caches; the device stand-in has nothing to tune.
    public void setWifiCacheTimeOut(int millis) { }
    public void setLocationNotify(boolean notify) { }
    public void setIsNeedLocationPoiList(boolean need) { }
    public void setIgnoreKillProcess(boolean ignore) { }
    public void SetIgnoreCacheException(boolean ignore) { }
    public void setEnableSimulateGps(boolean enable) { }
}
