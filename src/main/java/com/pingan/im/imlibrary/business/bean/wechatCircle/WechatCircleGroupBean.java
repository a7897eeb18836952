/*
 * Holds a circle's title, its member list and a manager flag, and is Parcelable so it can travel
 * in Android intents and bundles. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them: title, the typed member list, then the int flag. CREATOR rebuilds
 * instances from that stream. In this document, WeChatCircleInfoActivity receives it as the server
 * response.
 */
package com.pingan.im.imlibrary.business.bean.wechatCircle;

import android.os.Parcel;
import android.os.Parcelable;

import com.pingan.im.imlibrary.business.bean.WechatCircleGroupUserBean;

import java.util.List;

public class WechatCircleGroupBean implements Parcelable{
    private String title;
    private List<WechatCircleGroupUserBean> list;
    /**
     * WeChatCircleInfoActivity treats 1 as a manager and any other value as a non-manager.
     */
    private int is_manager;

    public WechatCircleGroupBean() {
    }

    protected WechatCircleGroupBean(Parcel in) {
        title = in.readString();
        // Pairs with writeTypedList, so each member is rebuilt through its own CREATOR. A null
        // list that was written reads back as null.
        list = in.createTypedArrayList(WechatCircleGroupUserBean.CREATOR);
        is_manager = in.readInt();
    }

    public static final Creator<WechatCircleGroupBean> CREATOR = new Creator<WechatCircleGroupBean>() {
        @Override
        public WechatCircleGroupBean createFromParcel(Parcel in) {
            return new WechatCircleGroupBean(in);
        }

        @Override
        public WechatCircleGroupBean[] newArray(int size) {
            return new WechatCircleGroupBean[size];
        }
    };

    public int getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<WechatCircleGroupUserBean> getList() {
        return list;
    }

    public void setList(List<WechatCircleGroupUserBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(list);
        dest.writeInt(is_manager);
    }
}
