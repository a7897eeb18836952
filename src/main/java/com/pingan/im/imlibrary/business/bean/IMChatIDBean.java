/*
 * Carries a chat id, a display name and an avatar string between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel move the three strings in one fixed order,
 * and CREATOR rebuilds instances from that stream.
 */
package com.pingan.im.imlibrary.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IMChatIDBean implements Parcelable {

    private String wechat_id;  //聊天id
    private String user_name; //显示用户名
    private String avatar;    //头像

    public IMChatIDBean() {

    }

    /**
     * Reads wechat_id, user_name and avatar in the order writeToParcel writes them; the three
     * share a type, so reordering either side would not fail but would put values in the wrong
     * fields.
     */
    protected IMChatIDBean(Parcel in) {
        wechat_id = in.readString();
        user_name = in.readString();
        avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wechat_id);
        dest.writeString(user_name);
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks this field up by this exact name when it unparcels the class.
     */
    public static final Creator<IMChatIDBean> CREATOR = new Creator<IMChatIDBean>() {
        @Override
        public IMChatIDBean createFromParcel(Parcel in) {
            return new IMChatIDBean(in);
        }

        @Override
        public IMChatIDBean[] newArray(int size) {
            return new IMChatIDBean[size];
        }
    };

    public String getWechat_id() {
        return wechat_id;
    }

    public void setWechat_id(String wechat_id) {
        this.wechat_id = wechat_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
