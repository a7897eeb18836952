// Stand-in for the Baidu location SDK (not served): one fix (or failure) as LocationClient builds it from the device.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    double latitude, longitude, altitude;
    float radius;
    int locType;
    String locTypeDescription, time, city, locationDescribe;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public double getAltitude() { return altitude; }
    public float getRadius() { return radius; }
    public int getLocType() { return locType; }
    public String getLocTypeDescription() { return locTypeDescription; }
    public String getTime() { return time; }
    public String getCity() { return city; }
    public String getLocationDescribe() { return locationDescribe; }
}
