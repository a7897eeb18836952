/*
 * Holds one house's id, title, region/block, type, space, floor, price, price unit and icon as
 * strings, plus a check flag and an identify_type int. It moves this data through a Parcel.
 * writeToParcel writes nine strings, one byte for is_check and an int, and the Parcel constructor
 * reads them back in that same order. It defines no equals or hashCode, so instances compare by
 * reference.
 */
package com.pingan.im.imlibrary.business.p2p.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.common.bean.BaseBean;

public class IMpickHouseBean extends BaseBean implements Parcelable {
    private String house_id;
    private String house_title;
    private String house_regionblock;
    private String house_type;
    private String house_space;
    private String house_floor;
    private String house_price_unit;
    private String house_price;
    private String house_icon;
    /**
     * Unlike the list item bean's check flag, this one survives parceling, written as a single
     * byte.
     */
    private boolean is_check;
    private int identify_type;

    public IMpickHouseBean() {
    }


    /**
     * house_price is read before house_price_unit, matching writeToParcel even though the fields
     * are declared the other way round. Keep both methods in step when adding fields.
     */
    protected IMpickHouseBean(Parcel in) {
        house_id = in.readString();
        house_title = in.readString();
        house_regionblock = in.readString();
        house_type = in.readString();
        house_space = in.readString();
        house_floor = in.readString();
        house_price = in.readString();
        house_price_unit = in.readString();
        house_icon = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        is_check = in.readByte() != 0;
        identify_type = in.readInt();
    }

    /**
     * createFromParcel hands off to the protected constructor; newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<IMpickHouseBean> CREATOR = new Creator<IMpickHouseBean>() {
        @Override
        public IMpickHouseBean createFromParcel(Parcel in) {
            return new IMpickHouseBean(in);
        }

        @Override
        public IMpickHouseBean[] newArray(int size) {
            return new IMpickHouseBean[size];
        }
    };

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getHouse_title() {
        return house_title;
    }

    public void setHouse_title(String house_title) {
        this.house_title = house_title;
    }

    public String getHouse_regionblock() {
        return house_regionblock;
    }

    public void setHouse_regionblock(String house_regionblock) {
        this.house_regionblock = house_regionblock;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getHouse_space() {
        return house_space;
    }

    public void setHouse_space(String house_space) {
        this.house_space = house_space;
    }

    public String getHouse_price_unit() {
        return house_price_unit;
    }

    public void setHouse_price_unit(String house_price_unit) {
        this.house_price_unit = house_price_unit;
    }

    public String getHouse_floor() {
        return house_floor;
    }

    public void setHouse_floor(String house_floor) {
        this.house_floor = house_floor;
    }

    public String getHouse_price() {
        return house_price;
    }

    public void setHouse_price(String house_price) {
        this.house_price = house_price;
    }

    public String getHouse_icon() {
        return house_icon;
    }

    public void setHouse_icon(String house_icon) {
        this.house_icon = house_icon;
    }

    public boolean is_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }

    public int getIdentify_type() {
        return identify_type;
    }

    public void setIdentify_type(int identify_type) {
        this.identify_type = identify_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the layout the Parcel constructor expects. If the two sides differ,
     * values shift, for example the price unit being read as the price.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(house_id);
        dest.writeString(house_title);
        dest.writeString(house_regionblock);
        dest.writeString(house_type);
        dest.writeString(house_space);
        dest.writeString(house_floor);
        dest.writeString(house_price);
        dest.writeString(house_price_unit);
        dest.writeString(house_icon);
        dest.writeByte((byte) (is_check ? 1 : 0));
        dest.writeInt(identify_type);
    }
}
