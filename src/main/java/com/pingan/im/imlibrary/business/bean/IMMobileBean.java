/*
 * Holds a phone number, a flag for whether it may be called and a toast message. It passes them
 * between Android components as a Parcelable, writing the int first, then toast, then mobile.
 */
package com.pingan.im.imlibrary.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IMMobileBean implements Parcelable {
    private int can_call;  //是否可拨打电话   1可拨打，其他不可拨打
    private String toast;  //不能拨打电话时的提示信息
    private String mobile; //电话

    public IMMobileBean() {
    }

    /**
     * Reads can_call, toast and mobile in the order writeToParcel writes them; the two strings
     * share a type, so swapping them would not fail but would swap the values.
     */
    protected IMMobileBean(Parcel in) {
        can_call = in.readInt();
        toast = in.readString();
        mobile = in.readString();
    }

    public static final Creator<IMMobileBean> CREATOR = new Creator<IMMobileBean>() {
        @Override
        public IMMobileBean createFromParcel(Parcel in) {
            return new IMMobileBean(in);
        }

        @Override
        public IMMobileBean[] newArray(int size) {
            return new IMMobileBean[size];
        }
    };

    public int getCan_call() {
        return can_call;
    }

    public void setCan_call(int can_call) {
        this.can_call = can_call;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(can_call);
        dest.writeString(toast);
        dest.writeString(mobile);
    }
}
