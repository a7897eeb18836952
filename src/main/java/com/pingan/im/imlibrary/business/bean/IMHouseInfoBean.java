package com.pingan.im.imlibrary.business.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.annotation.JSONField;


/**
 * A house card sent in chat as JSON user data; houseMsgType is its "_type" ("2" or "5"), fromHouseDetail
 * "true" marks the local link to the house a chat was opened from.
 */
public class IMHouseInfoBean implements Parcelable {

    @JSONField(name = "_type")
    private String houseMsgType;
    private String fromHouseDetail;
    private String id;
    private String imgUrl;
    private String title;
    private String houseType;
    private String price;
    private String priceUnit;
    private String region;
    private String area;

    public IMHouseInfoBean() {
    }

    protected IMHouseInfoBean(Parcel in) {
        houseMsgType = in.readString();
        fromHouseDetail = in.readString();
        id = in.readString();
        imgUrl = in.readString();
        title = in.readString();
        houseType = in.readString();
        price = in.readString();
        priceUnit = in.readString();
        region = in.readString();
        area = in.readString();
    }

    public static final Creator<IMHouseInfoBean> CREATOR = new Creator<IMHouseInfoBean>() {
        @Override
        public IMHouseInfoBean createFromParcel(Parcel in) {
            return new IMHouseInfoBean(in);
        }

        @Override
        public IMHouseInfoBean[] newArray(int size) {
            return new IMHouseInfoBean[size];
        }
    };

    @JSONField(name = "_type")
    public String getHouseMsgType() {
        return houseMsgType;
    }

    @JSONField(name = "_type")
    public void setHouseMsgType(String houseMsgType) {
        this.houseMsgType = houseMsgType;
    }

    public String getFromHouseDetail() {
        return fromHouseDetail;
    }

    public void setFromHouseDetail(String fromHouseDetail) {
        this.fromHouseDetail = fromHouseDetail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(houseMsgType);
        dest.writeString(fromHouseDetail);
        dest.writeString(id);
        dest.writeString(imgUrl);
        dest.writeString(title);
        dest.writeString(houseType);
        dest.writeString(price);
        dest.writeString(priceUnit);
        dest.writeString(region);
        dest.writeString(area);
    }
}
