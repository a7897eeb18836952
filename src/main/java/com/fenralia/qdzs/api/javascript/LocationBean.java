package com.fenralia.qdzs.api.javascript;

/**
 * <p>h5获取地理位置的Java Bean的对应</p>
 */
public class LocationBean {
    /**
     * Coordinates are sent as strings, not numbers.
     */
    public String lat; // 纬度
    public String lng; // 经度
}
