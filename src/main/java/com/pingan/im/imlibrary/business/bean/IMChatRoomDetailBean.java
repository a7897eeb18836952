/*
 * Describes a chat room (id, name, header image URL, house id, password, secret and member count)
 * and passes it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the seven fields in one shared order that mixes ints and strings, and
 * CREATOR rebuilds an instance from that stream. The getters and setters only read and write the
 * fields.
 */
package com.pingan.im.imlibrary.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IMChatRoomDetailBean implements Parcelable {

    private int iRoomID;                //群组ID
    private String sRoomName;           //群组名称
    private String sRoomHeaderUrl;      //群头像
    private int iHouseID;               // 房屋id
    private String sPassword;           // 聊天室密码
    private String secret;              // 聊天室secret
    private int iMemberCount;           //群成员数量

    public IMChatRoomDetailBean() {
    }

    /**
     * Reads int, string, string, int, string, string, int; each read must match the type and
     * position of its write, or every later field gets the wrong bytes.
     */
    protected IMChatRoomDetailBean(Parcel in) {
        iRoomID = in.readInt();
        sRoomName = in.readString();
        sRoomHeaderUrl = in.readString();
        iHouseID = in.readInt();
        sPassword = in.readString();
        secret = in.readString();
        iMemberCount = in.readInt();
    }

    /**
     * Lets Parcel and Intent extras rebuild this bean by calling the protected constructor.
     */
    public static final Creator<IMChatRoomDetailBean> CREATOR = new Creator<IMChatRoomDetailBean>() {
        @Override
        public IMChatRoomDetailBean createFromParcel(Parcel in) {
            return new IMChatRoomDetailBean(in);
        }

        @Override
        public IMChatRoomDetailBean[] newArray(int size) {
            return new IMChatRoomDetailBean[size];
        }
    };

    public int getiHouseID() {
        return iHouseID;
    }

    public void setiHouseID(int iHouseID) {
        this.iHouseID = iHouseID;
    }

    public int getiRoomID() {
        return iRoomID;
    }

    public void setiRoomID(int iRoomID) {
        this.iRoomID = iRoomID;
    }

    public String getsRoomName() {
        return sRoomName;
    }

    public void setsRoomName(String sRoomName) {
        this.sRoomName = sRoomName;
    }

    public String getsRoomHeaderUrl() {
        return sRoomHeaderUrl;
    }

    public void setsRoomHeaderUrl(String sRoomHeaderUrl) {
        this.sRoomHeaderUrl = sRoomHeaderUrl;
    }

    public String getsPassword() {
        return sPassword;
    }

    public void setsPassword(String sPassword) {
        this.sPassword = sPassword;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public int getiMemberCount() {
        return iMemberCount;
    }

    public void setiMemberCount(int iMemberCount) {
        this.iMemberCount = iMemberCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads, so a new field must go in at the same
     * position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iRoomID);
        dest.writeString(sRoomName);
        dest.writeString(sRoomHeaderUrl);
        dest.writeInt(iHouseID);
        dest.writeString(sPassword);
        dest.writeString(secret);
        dest.writeInt(iMemberCount);
    }
}
