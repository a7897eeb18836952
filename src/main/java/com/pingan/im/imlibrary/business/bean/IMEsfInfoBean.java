package com.pingan.im.imlibrary.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One second-hand house of an ESF list message.
 */
public class IMEsfInfoBean implements Parcelable {

    private String houseID;
    private String imgUrl;
    private String title;
    private String totalPrice;
    private String totalPriceUnit;
    private String area;
    private String houseType;
    private String currentFloor;
    private String totalFloor;
    private String roomNo;
    private int resourceType;

    public IMEsfInfoBean() {
    }

    protected IMEsfInfoBean(Parcel in) {
        houseID = in.readString();
        imgUrl = in.readString();
        title = in.readString();
        totalPrice = in.readString();
        totalPriceUnit = in.readString();
        area = in.readString();
        houseType = in.readString();
        currentFloor = in.readString();
        totalFloor = in.readString();
        roomNo = in.readString();
        resourceType = in.readInt();
    }

    public static final Creator<IMEsfInfoBean> CREATOR = new Creator<IMEsfInfoBean>() {
        @Override
        public IMEsfInfoBean createFromParcel(Parcel in) {
            return new IMEsfInfoBean(in);
        }

        @Override
        public IMEsfInfoBean[] newArray(int size) {
            return new IMEsfInfoBean[size];
        }
    };

    public String getHouseID() {
        return houseID;
    }

    public void setHouseID(String houseID) {
        this.houseID = houseID;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalPriceUnit() {
        return totalPriceUnit;
    }

    public void setTotalPriceUnit(String totalPriceUnit) {
        this.totalPriceUnit = totalPriceUnit;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getCurrentFloor() {
        return currentFloor;
    }

    public void setCurrentFloor(String currentFloor) {
        this.currentFloor = currentFloor;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(houseID);
        dest.writeString(imgUrl);
        dest.writeString(title);
        dest.writeString(totalPrice);
        dest.writeString(totalPriceUnit);
        dest.writeString(area);
        dest.writeString(houseType);
        dest.writeString(currentFloor);
        dest.writeString(totalFloor);
        dest.writeString(roomNo);
        dest.writeInt(resourceType);
    }
}
