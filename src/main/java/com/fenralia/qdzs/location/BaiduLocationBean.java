package com.fenralia.qdzs.location;

/**
 * An accepted Baidu fix as BaiduLocationListener hands it on: time, position and city.
 */
public class BaiduLocationBean {
    public String time;
    public double altitude;
    public double latitude;
    public double longitude;
    public String city;
}
