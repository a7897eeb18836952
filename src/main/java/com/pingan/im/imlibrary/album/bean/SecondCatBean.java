package com.pingan.im.imlibrary.album.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture category picked on the category page: its id and its name.
 */
public class SecondCatBean implements Parcelable {
    private int id;
    private String desc;

    public SecondCatBean(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    protected SecondCatBean(Parcel in) {
        id = in.readInt();
        desc = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SecondCatBean> CREATOR = new Creator<SecondCatBean>() {
        @Override
        public SecondCatBean createFromParcel(Parcel in) {
            return new SecondCatBean(in);
        }

        @Override
        public SecondCatBean[] newArray(int size) {
            return new SecondCatBean[size];
        }
    };
}
