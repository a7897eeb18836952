package com.fenralia.snsshare;

/**
 * What a web page's share tells about the app it comes from; unlike {@link HftShareDetailBean}
 * it holds no listing, so the default texts stay.
 */
public class ShareDetailBean extends ShareBaseBean {

    private String appName = "";

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
