/*
 * Holds a city id, 0 unless set, and its name, null unless set.
 */
package com.fenralia.qdzs.api.javascript;

/**
 * <p>h5获取当前选择城市的JavaBean</p>
 */
public class SelectedCityBean {
    public int mCityId; // 城市ID
    public String mCityName; // 城市名称
}
