/*
 * Mutable holder for the signed-in user's identity, contact, city and role values, all public
 * fields and all strings except the integer app id. Its only behavior is a readable dump of those
 * values.
 */
package com.fenralia.common.bean;

public class UserInfoBean{
    public String sUserID;
    public String sToken;
    public String sMobile;
    public String cityID;
    public String sUm;
    public String cityName;
    public String sChatID;
    public String sWechat;
    public String iRole;
    public String sRoleName;
    public String sName;
    public int sAppId;

    @Override
    public String toString() {
        // Joins the fields into one line, quoting each string value; sAppId, the only int, is
        // printed bare, and cityName is not part of the output.
        return "UserInfoBean{" +
                "iUserID='" + sUserID + '\'' +
                ", sToken='" + sToken + '\'' +
                ", sMobile='" + sMobile + '\'' +
                ", cityId='" + cityID + '\'' +
                ", sUm='" + sUm + '\'' +
                ", sChatID='" + sChatID + '\'' +
                ", sWechat='" + sWechat + '\'' +
                ", iRole='" + iRole + '\'' +
                ", sRoleName='" + sRoleName + '\'' +
                ", sName='" + sName + '\'' +
                ", sAppId=" + sAppId +
                '}';
    }
}
