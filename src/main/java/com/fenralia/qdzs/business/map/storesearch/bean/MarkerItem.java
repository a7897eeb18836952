/*
 * Holds one map marker's data: id, name, store and unfollowed counts, coordinates, follow flag and
 * address. It is Parcelable so StoreSearchPresenter can put it in a marker's extra-info bundle and
 * read it back on click or when filtering; writeToParcel and the Parcel constructor must handle
 * the fields in the same order.
 */
package com.fenralia.qdzs.business.map.storesearch.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MarkerItem implements Parcelable {

    public int id;
    public String name;
    public int store_count;
    /**
     * The switch filter keeps a non-store marker only while this is above 0.
     */
    public int unfollow_count;
    public double lat;
    public double lng;
    public boolean is_followed;
    public String address;

    public MarkerItem(int id, String name, int store_count, int unfollow_count,
                      double lat, double lng, boolean is_followed, String address) {
        this.id = id;
        this.name = name;
        this.store_count = store_count;
        this.unfollow_count = unfollow_count;
        this.lat = lat;
        this.lng = lng;
        this.is_followed = is_followed;
        this.address = address;
    }

    protected MarkerItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        store_count = in.readInt();
        unfollow_count = in.readInt();
        lat = in.readDouble();
        lng = in.readDouble();
        // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
        is_followed = in.readByte() != 0;
        address = in.readString();
    }

    /**
     * Leaves the numbers at 0, the strings null and is_followed false.
     */
    public MarkerItem() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(store_count);
        dest.writeInt(unfollow_count);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeByte((byte) (is_followed ? 1 : 0));
        dest.writeString(address);
    }

    public static final Creator<MarkerItem> CREATOR = new Creator<MarkerItem>() {
        @Override
        public MarkerItem createFromParcel(Parcel in) {
            return new MarkerItem(in);
        }

        @Override
        public MarkerItem[] newArray(int size) {
            return new MarkerItem[size];
        }
    };
}
