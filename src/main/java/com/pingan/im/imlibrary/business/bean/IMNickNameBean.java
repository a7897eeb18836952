/*
 * Pairs a user id with a nickname and passes them between Android components as a Parcelable,
 * writing the int before the string.
 */
package com.pingan.im.imlibrary.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IMNickNameBean implements Parcelable {

    private int iUserID;          //用户ID
    private String sNickName;     //显示用户名

    public IMNickNameBean() {
    }

    /**
     * Reads iUserID and then sNickName, matching writeToParcel; reading them in the other order
     * would read the string's bytes as the int.
     */
    protected IMNickNameBean(Parcel in) {
        iUserID = in.readInt();
        sNickName = in.readString();
    }

    /**
     * Rebuilds instances through the protected constructor; newArray gives the platform a typed
     * array of the requested size, filled with nulls.
     */
    public static final Creator<IMNickNameBean> CREATOR = new Creator<IMNickNameBean>() {
        @Override
        public IMNickNameBean createFromParcel(Parcel in) {
            return new IMNickNameBean(in);
        }

        @Override
        public IMNickNameBean[] newArray(int size) {
            return new IMNickNameBean[size];
        }
    };

    public int getiUserID() {
        return iUserID;
    }

    public void setiUserID(int iUserID) {
        this.iUserID = iUserID;
    }

    public String getsNickName() {
        return sNickName;
    }

    public void setsNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iUserID);
        dest.writeString(sNickName);
    }
}
