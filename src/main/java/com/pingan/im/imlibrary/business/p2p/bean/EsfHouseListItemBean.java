/*
 * Holds one house listing row for a list screen and carries it between Android components in a
 * Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel writes them.
 * The tag list sits between them as a typed list that is rebuilt through TagBean.CREATOR. Equality
 * and hashing use house_id alone. So two beans with the same house_id count as the same item in
 * sets, maps and list lookups, whatever their other fields hold.
 */
package com.pingan.im.imlibrary.business.p2p.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.common.bean.BaseBean;

import java.util.ArrayList;

public class EsfHouseListItemBean extends BaseBean implements Parcelable {

    /**
     * The framework uses this to rebuild instances. createFromParcel hands off to the Parcel
     * constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<EsfHouseListItemBean> CREATOR = new Creator<EsfHouseListItemBean>() {
        @Override
        public EsfHouseListItemBean createFromParcel(Parcel source) {
            return new EsfHouseListItemBean(source);
        }

        @Override
        public EsfHouseListItemBean[] newArray(int size) {
            return new EsfHouseListItemBean[size];
        }
    };

    /**
     * Selection state kept only in memory: neither the Parcel constructor nor writeToParcel
     * touches it, so a copy read back from a Parcel starts as false.
     */
    private boolean isChecked;
    private int house_id;
    private int village_id;
    private String xq_name;
    private String room_location;
    private String housing_area;
    private String layout;
    private String current_floor;
    private int total_floor;
    private String total_price;
    private String total_price_unit;
    private String unit_price;
    private String unit_price_unit;
    private int area_id;
    private String area_name;
    private int block_id;
    private String block_name;
    private ArrayList<TagBean> tags;
    private String room_pic;

    public EsfHouseListItemBean() {
    }

    /**
     * Reads in the same sequence writeToParcel writes: two ints, five strings, an int, four
     * strings, then int, string, int, string, the typed list and room_pic. Adding or reordering a
     * field on one side only shifts every later read onto the wrong value.
     */
    protected EsfHouseListItemBean(Parcel in) {
        this.house_id = in.readInt();
        this.village_id = in.readInt();
        this.xq_name = in.readString();
        this.room_location = in.readString();
        this.housing_area = in.readString();
        this.layout = in.readString();
        this.current_floor = in.readString();
        this.total_floor = in.readInt();
        this.total_price = in.readString();
        this.total_price_unit = in.readString();
        this.unit_price = in.readString();
        this.unit_price_unit = in.readString();
        this.area_id = in.readInt();
        this.area_name = in.readString();
        this.block_id = in.readInt();
        this.block_name = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so tags can
        // come back null rather than empty.
        this.tags = in.createTypedArrayList(TagBean.CREATOR);
        this.room_pic = in.readString();
    }

    /**
     * flags is not consulted. Every field except isChecked is written unconditionally, and this
     * order is the layout the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.house_id);
        dest.writeInt(this.village_id);
        dest.writeString(this.xq_name);
        dest.writeString(this.room_location);
        dest.writeString(this.housing_area);
        dest.writeString(this.layout);
        dest.writeString(this.current_floor);
        dest.writeInt(this.total_floor);
        dest.writeString(this.total_price);
        dest.writeString(this.total_price_unit);
        dest.writeString(this.unit_price);
        dest.writeString(this.unit_price_unit);
        dest.writeInt(this.area_id);
        dest.writeString(this.area_name);
        dest.writeInt(this.block_id);
        dest.writeString(this.block_name);
        dest.writeTypedList(this.tags);
        dest.writeString(this.room_pic);
    }

    @Override
    public int describeContents() {
        // 0 means the flattened object holds no file descriptors needing special handling.
        return 0;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getHouse_id() {
        return house_id;
    }

    public void setHouse_id(int house_id) {
        this.house_id = house_id;
    }

    public int getVillage_id() {
        return village_id;
    }

    public void setVillage_id(int village_id) {
        this.village_id = village_id;
    }

    public String getXq_name() {
        return xq_name;
    }

    public void setXq_name(String xq_name) {
        this.xq_name = xq_name;
    }

    public String getRoom_location() {
        return room_location;
    }

    public void setRoom_location(String room_location) {
        this.room_location = room_location;
    }

    public String getHousing_area() {
        return housing_area;
    }

    public void setHousing_area(String housing_area) {
        this.housing_area = housing_area;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getCurrent_floor() {
        return current_floor;
    }

    public void setCurrent_floor(String current_floor) {
        this.current_floor = current_floor;
    }

    public int getTotal_floor() {
        return total_floor;
    }

    public void setTotal_floor(int total_floor) {
        this.total_floor = total_floor;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTotal_price_unit() {
        return total_price_unit;
    }

    public void setTotal_price_unit(String total_price_unit) {
        this.total_price_unit = total_price_unit;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getUnit_price_unit() {
        return unit_price_unit;
    }

    public void setUnit_price_unit(String unit_price_unit) {
        this.unit_price_unit = unit_price_unit;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public int getBlock_id() {
        return block_id;
    }

    public void setBlock_id(int block_id) {
        this.block_id = block_id;
    }

    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public ArrayList<TagBean> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagBean> tags) {
        this.tags = tags;
    }

    public String getRoom_pic() {
        return room_pic;
    }

    public void setRoom_pic(String room_pic) {
        this.room_pic = room_pic;
    }

    @Override
    public boolean equals(Object o) {
        // A subclass instance never equals this class because getClass is compared, not
        // instanceof.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EsfHouseListItemBean that = (EsfHouseListItemBean) o;
        // Identity is house_id only. For example, two beans with house_id 42 but different xq_name
        // or prices are equal.
        return house_id == that.house_id;
    }

    @Override
    public int hashCode() {
        // Returning house_id keeps hashing consistent with equals, so both beans with id 42 hash
        // to 42. If equals ever compares more fields, this must change with it.
        return house_id;
    }
}
