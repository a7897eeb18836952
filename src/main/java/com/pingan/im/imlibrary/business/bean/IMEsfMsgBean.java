/*
 * Wraps a list of IMEsfInfoBean entries with two type codes so it can be mapped to JSON by
 * fastjson and passed between Android components as a Parcelable. The JSON keys _type and _sopType
 * are set on both the fields and their accessors. The parcel form stores msgType, then sopType,
 * then the list.
 */
package com.pingan.im.imlibrary.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class IMEsfMsgBean implements Parcelable {

    /**
     * Starts at 5, and sopType at 1, so a bean built with the no-arg constructor carries these
     * codes unless a setter, JSON or parcel data replaces them.
     */
    @JSONField(name = "_type")
    private int msgType = 5;  // 消息类型，5为二手房信息类型
    @JSONField(name = "_sopType")
    private int sopType = 1;   // 二手房消息类型

    private ArrayList<IMEsfInfoBean> list;

    public IMEsfMsgBean() {
    }

    protected IMEsfMsgBean(Parcel in) {
        this.msgType = in.readInt();
        this.sopType = in.readInt();
        // A null list is written as a null marker and read back as null, not as an empty list.
        this.list = in.createTypedArrayList(IMEsfInfoBean.CREATOR);
    }

    public ArrayList<IMEsfInfoBean> getList() {
        return list;
    }

    public void setList(ArrayList<IMEsfInfoBean> list) {
        this.list = list;
    }

    @JSONField(name = "_type")
    public int getMsgType() {
        return msgType;
    }

    @JSONField(name = "_type")
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    @JSONField(name = "_sopType")
    public int getSopType() {
        return sopType;
    }

    @JSONField(name = "_sopType")
    public void setSopType(int sopType) {
        this.sopType = sopType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgType);
        dest.writeInt(this.sopType);
        dest.writeTypedList(list);
    }

    public static final Parcelable.Creator<IMEsfMsgBean> CREATOR = new Parcelable.Creator<IMEsfMsgBean>() {
        public IMEsfMsgBean createFromParcel(Parcel source) {
            return new IMEsfMsgBean(source);
        }

        public IMEsfMsgBean[] newArray(int size) {
            return new IMEsfMsgBean[size];
        }
    };
}
