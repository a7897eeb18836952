/*
 * Holds one public version string, null until set; no format is checked.
 */
package com.fenralia.qdzs.api.javascript;

/**
 * <p>h5获取版本号的JavaBean</p>
 */
public class AppVersionBean {
    public String version; // app版本号，如1.0.2
}
