/*
 * Carries the location type code and its description when a Baidu fix is not usable.
 */
package com.fenralia.qdzs.location;

public class BaiduLocationFailedBean {
    public int locType;
    public String locTypeDescription;
}
