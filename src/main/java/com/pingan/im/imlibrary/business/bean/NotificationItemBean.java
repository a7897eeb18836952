/*
 * Describes one notification (publish time, id, read status, jump URL, title, type and image URL)
 * and passes it between Android components as a Parcelable, both on its own and nested in
 * NotificationBean and NotificationListBean. The Parcel constructor and writeToParcel handle the
 * three ints and four strings in one shared order. Accessors come in two naming styles, for
 * example getIID and getiID. Each pair reads and writes the same field, so a change through either
 * style is visible through the other.
 */
package com.pingan.im.imlibrary.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationItemBean implements Parcelable {

    private int iPublishTime;       //消息发布时间
    private int iID;                //消息ID
    private int iReadStatus;        //阅读状态 0 未读，1已读
    private String sUrl;           //跳转URL
    private String sTitle;         //标题
    private String sType;           //0,1,2,3,4,5 活动类型
    private String sImageUrl;          //图片路径

    public NotificationItemBean() {
    }

    /**
     * Reads the three ints, then sUrl, sTitle, sType and sImageUrl, matching writeToParcel field
     * for field; the four strings share a type, so a misordered read would not fail but would put
     * text in the wrong field.
     */
    protected NotificationItemBean(Parcel in) {
        iPublishTime = in.readInt();
        iID = in.readInt();
        iReadStatus = in.readInt();
        sUrl = in.readString();
        sTitle = in.readString();
        sType = in.readString();
        sImageUrl = in.readString();
    }

    /**
     * Prints every field and wraps strings in single quotes, so an unset URL shows as sUrl='null'.
     */
    @Override
    public String toString() {
        return "NotificationItemBean{" +
                "iPublishTime=" + iPublishTime +
                ", iID=" + iID +
                ", iReadStatus=" + iReadStatus +
                ", sUrl='" + sUrl + '\'' +
                ", sTitle='" + sTitle + '\'' +
                ", sType='" + sType + '\'' +
                ", sImageUrl='" + sImageUrl + '\'' +
                '}';
    }

    public static final Creator<NotificationItemBean> CREATOR = new Creator<NotificationItemBean>() {
        @Override
        public NotificationItemBean createFromParcel(Parcel in) {
            return new NotificationItemBean(in);
        }

        @Override
        public NotificationItemBean[] newArray(int size) {
            return new NotificationItemBean[size];
        }
    };

    public int getIPublishTime() {
        return iPublishTime;
    }

    public void setIPublishTime(int iPublishTime) {
        this.iPublishTime = iPublishTime;
    }

    public int getIID() {
        return iID;
    }

    public void setIID(int iID) {
        this.iID = iID;
    }

    public int getIReadStatus() {
        return iReadStatus;
    }

    public void setIReadStatus(int iReadStatus) {
        this.iReadStatus = iReadStatus;
    }

    public String getSUrl() {
        return sUrl;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public int getiPublishTime() {
        return iPublishTime;
    }

    public void setiPublishTime(int iPublishTime) {
        this.iPublishTime = iPublishTime;
    }

    public int getiID() {
        return iID;
    }

    public void setiID(int iID) {
        this.iID = iID;
    }

    public int getiReadStatus() {
        return iReadStatus;
    }

    public void setiReadStatus(int iReadStatus) {
        this.iReadStatus = iReadStatus;
    }

    public String getsUrl() {
        return sUrl;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    /**
     * Reads sImageUrl under a shorter name, returning the same value as getsImageUrl.
     */
    public String getsImage() {
        return sImageUrl;
    }

    /**
     * Writes sImageUrl, so setsImage and setsImageUrl overwrite each other.
     */
    public void setsImage(String sImage) {
        this.sImageUrl = sImage;
    }

    public String getsType() {
        return sType;
    }

    public void setsType(String sType) {
        this.sType = sType;
    }

    public String getsImageUrl() {
        return sImageUrl;
    }

    public void setsImageUrl(String sImageUrl) {
        this.sImageUrl = sImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and writes the fields in exactly the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iPublishTime);
        dest.writeInt(iID);
        dest.writeInt(iReadStatus);
        dest.writeString(sUrl);
        dest.writeString(sTitle);
        dest.writeString(sType);
        dest.writeString(sImageUrl);
    }
}
