package com.pingan.im.imlibrary.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A circle member; is_admin "1" marks the circle's manager, is_leave "1" one who left the company.
 */
public class WechatCircleGroupUserBean implements Parcelable {

    private int id;
    private String name;
    private String mobile;
    private String img_url;
    private String is_admin;
    private String is_leave;

    public WechatCircleGroupUserBean() {
    }

    protected WechatCircleGroupUserBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        mobile = in.readString();
        img_url = in.readString();
        is_admin = in.readString();
        is_leave = in.readString();
    }

    public static final Creator<WechatCircleGroupUserBean> CREATOR = new Creator<WechatCircleGroupUserBean>() {
        @Override
        public WechatCircleGroupUserBean createFromParcel(Parcel in) {
            return new WechatCircleGroupUserBean(in);
        }

        @Override
        public WechatCircleGroupUserBean[] newArray(int size) {
            return new WechatCircleGroupUserBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getIs_leave() {
        return is_leave;
    }

    public void setIs_leave(String is_leave) {
        this.is_leave = is_leave;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(img_url);
        dest.writeString(is_admin);
        dest.writeString(is_leave);
    }
}
