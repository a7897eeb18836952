/*
 * Plain data holder describing an available update: title, message text, package, version string,
 * download url, an integer update type and an md5 string. It has no logic; each private field has
 * one getter and one setter that read or write it directly, and the type's meaning is not defined
 * here.
 */
package com.fenralia.qdzs.upgrade;

public class UpdateBean {
    private String sTitle;
    private String sUpdateMsg;
    private String sPackage;
    private String sVer;
    private String sUrl;
    private int iUpdateType;
    private String sMd5;

    /**
     * Accessor names keep each field's one-letter type prefix, giving getsTitle for sTitle, so
     * renaming a field should rename its getter and setter to match.
     */
    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getsUpdateMsg() {
        return sUpdateMsg;
    }

    public void setsUpdateMsg(String sUpdateMsg) {
        this.sUpdateMsg = sUpdateMsg;
    }

    public String getsPackage() {
        return sPackage;
    }

    public void setsPackage(String sPackage) {
        this.sPackage = sPackage;
    }

    public String getsVer() {
        return sVer;
    }

    public void setsVer(String sVer) {
        this.sVer = sVer;
    }

    public String getsUrl() {
        return sUrl;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public int getiUpdateType() {
        return iUpdateType;
    }

    public void setiUpdateType(int iUpdateType) {
        this.iUpdateType = iUpdateType;
    }

    public String getsMd5() {
        return sMd5;
    }

    public void setsMd5(String sMd5) {
        this.sMd5 = sMd5;
    }

}
