/*
 * Holds one marker query result: the level to show, a tip text for the view and the items to draw.
 * StoreSearchPresenter zooms to showLevel and treats every item as a store when it is 3; parceling
 * writes showLevel, tips and then the typed list, and the Parcel constructor reads them back in
 * that order.
 */
package com.fenralia.qdzs.business.map.storesearch.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Markers implements Parcelable {

    public int showLevel;
    public String tips;
    public List<MarkerItem> list;

    public Markers() {
    }

    public Markers(int showLevel, String tips, List<MarkerItem> list) {
        this.showLevel = showLevel;
        this.tips = tips;
        this.list = list;
    }

    protected Markers(Parcel in) {
        showLevel = in.readInt();
        tips = in.readString();
        // Each item is rebuilt through MarkerItem.CREATOR; a list written as null comes back as
        // null.
        list = in.createTypedArrayList(MarkerItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showLevel);
        dest.writeString(tips);
        dest.writeTypedList(list);
    }

    public static final Creator<Markers> CREATOR = new Creator<Markers>() {
        @Override
        public Markers createFromParcel(Parcel in) {
            return new Markers(in);
        }

        @Override
        public Markers[] newArray(int size) {
            return new Markers[size];
        }
    };
}
