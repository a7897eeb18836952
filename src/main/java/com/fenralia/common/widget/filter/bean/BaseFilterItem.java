package com.fenralia.common.widget.filter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One filter choice: its code id and name. Written to a Parcel as the id, then the name.
 */
public class BaseFilterItem implements Parcelable {

    private int iCodeID;
    private String sName;

    public BaseFilterItem() {
    }

    public int getiCodeID() {
        return iCodeID;
    }

    public void setiCodeID(int iCodeID) {
        this.iCodeID = iCodeID;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iCodeID);
        dest.writeString(sName);
    }

    public static final Creator<BaseFilterItem> CREATOR = new Creator<BaseFilterItem>() {
        @Override
        public BaseFilterItem createFromParcel(Parcel source) {
            BaseFilterItem item = new BaseFilterItem();
            item.iCodeID = source.readInt();
            item.sName = source.readString();
            return item;
        }

        @Override
        public BaseFilterItem[] newArray(int size) {
            return new BaseFilterItem[size];
        }
    };
}
