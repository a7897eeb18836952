/*
 * Holds a list of NotificationItemBean and passes it between Android components as a Parcelable,
 * writing each element with its own writeToParcel.
 */
package com.pingan.im.imlibrary.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NotificationListBean implements Parcelable {

    private ArrayList<NotificationItemBean> list;

    public NotificationListBean() {
    }

    protected NotificationListBean(Parcel in) {
        // Builds a new ArrayList from the parcel through NotificationItemBean.CREATOR; a null list
        // written by writeToParcel reads back as null, and an empty one reads back as empty.
        list = in.createTypedArrayList(NotificationItemBean.CREATOR);
    }

    public static final Creator<NotificationListBean> CREATOR = new Creator<NotificationListBean>() {
        @Override
        public NotificationListBean createFromParcel(Parcel in) {
            return new NotificationListBean(in);
        }

        @Override
        public NotificationListBean[] newArray(int size) {
            return new NotificationListBean[size];
        }
    };

    public ArrayList<NotificationItemBean> getList() {
        return this.list;
    }

    public void setList(ArrayList<NotificationItemBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Relies on ArrayList's toString, which calls each item's toString inside square brackets.
        return "NotificationListBean{" +
                "list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }
}
