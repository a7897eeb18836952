/*
 * One row of the city list: the city's name and id, the initial that groups it into a section and
 * feeds the side-bar index, and a row type, all set through plain setters.
 */
package com.fenralia.qdzs.business.cityselect;

public class CityItem {
    // 城市名称
    private String cityName;
    // 城市Id
    private int cityId;
    // 城市拼音首字母
    private String pinyinInitial;
    // 条目类别
    private int itemType;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPinyinInitial() {
        return pinyinInitial;
    }

    public void setPinyinInitial(String pinyinInitial) {
        this.pinyinInitial = pinyinInitial;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

}
