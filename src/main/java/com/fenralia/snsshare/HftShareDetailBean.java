/*
 * Flat set of text fields describing a property listing for sharing, carried between components as
 * a Parcelable. Every field is a String, and the parcel form writes them one after another in a
 * fixed order, which the Parcel constructor reads back in the same order. CREATOR is the entry
 * point Android uses to rebuild the bean or an array of them.
 */
package com.fenralia.snsshare;

import android.os.Parcel;
import android.os.Parcelable;

public class HftShareDetailBean extends ShareBaseBean implements Parcelable{
    /**
     * All nineteen fields start as empty strings, so a bean built with the no-arg constructor
     * returns "" from every getter until a setter runs.
     */
    private String appName = "";
    private String countryName = "";
    private String cityName = "";
    private String region = "";
    private String block = "";
    private String loupanName = "";
    private String shareUrl = "";
    private String totalPrice = "";
    private String totalPriceUnit = "";
    private String price = "";
    private String priceUnit = "";
    private String area = "";
    private String property = "";
    private String decoration = "";
    private String layout = "";
    private String saleTime = "";
    private String houseType = "";
    private String rentType = "";
    private String content = "";

    /**
     * Leaves every field at its empty-string default.
     */
    public HftShareDetailBean() {
    }

    public String getAppName() {
        return appName;
    }
    /**
     * Setters store whatever they are given, including null; a null then travels through the
     * parcel as null and is not reset to empty.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public String getCountryName() {
        return countryName;
    }
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
    public String getCityName() {
        return cityName;
    }
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public String getRegion() {
        return region;
    }
    public void setRegion(String region) {
        this.region = region;
    }
    public String getBlock() {
        return block;
    }
    public void setBlock(String block) {
        this.block = block;
    }
    public String getLoupanName() {
        return loupanName;
    }
    public void setLoupanName(String loupanName) {
        this.loupanName = loupanName;
    }
    public String getShareUrl() {
        return shareUrl;
    }
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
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
    public String getArea() {
        return area;
    }
    public void setArea(String area) {
        this.area = area;
    }
    public String getProperty() {
        return property;
    }
    public void setProperty(String property) {
        this.property = property;
    }
    public String getDecoration() {
        return decoration;
    }
    public void setDecoration(String decoration) {
        this.decoration = decoration;
    }
    public String getLayout() {
        return layout;
    }
    public void setLayout(String layout) {
        this.layout = layout;
    }
    public String getSaleTime() {
        return saleTime;
    }
    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }
    public String getHouseType() {
        return houseType;
    }
    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }
    public String getRentType() {
        return rentType;
    }
    public void setRentType(String rentType) {
        this.rentType = rentType;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Reads must follow writeToParcel field for field. Swapping two lines here would assign, for
     * example, the city to the region, since every slot is a string and nothing checks them. Field
     * initializers run before this body, but each read overwrites them.
     */
    protected HftShareDetailBean(Parcel in) {
        appName = in.readString();
        countryName = in.readString();
        cityName = in.readString();
        region = in.readString();
        block = in.readString();
        loupanName = in.readString();
        shareUrl = in.readString();
        totalPrice = in.readString();
        totalPriceUnit = in.readString();
        price = in.readString();
        priceUnit = in.readString();
        area = in.readString();
        property = in.readString();
        decoration = in.readString();
        layout = in.readString();
        saleTime = in.readString();
        houseType = in.readString();
        rentType = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name when unmarshalling, so it must keep that
     * name and type.
     */
    public static final Creator<HftShareDetailBean> CREATOR = new Creator<HftShareDetailBean>() {

        @Override
        public HftShareDetailBean createFromParcel(Parcel in) {
            // Delegates to createBean, which calls the protected Parcel constructor.
            return createBean(in);
        }

        public HftShareDetailBean createBean(Parcel in) {
            return new HftShareDetailBean(in);
        }

        @Override
        public HftShareDetailBean[] newArray(int size) {
            // createArray returns an array of the requested length with every slot null.
            return createArray(size);
        }

        public HftShareDetailBean[] createArray(int size) {
            return new HftShareDetailBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nineteen strings in declaration order. Any field added to the class must be
        // added here and to the Parcel constructor at the same position, or every later read
        // shifts by one.
        dest.writeString(appName);
        dest.writeString(countryName);
        dest.writeString(cityName);
        dest.writeString(region);
        dest.writeString(block);
        dest.writeString(loupanName);
        dest.writeString(shareUrl);
        dest.writeString(totalPrice);
        dest.writeString(totalPriceUnit);
        dest.writeString(price);
        dest.writeString(priceUnit);
        dest.writeString(area);
        dest.writeString(property);
        dest.writeString(decoration);
        dest.writeString(layout);
        dest.writeString(saleTime);
        dest.writeString(houseType);
        dest.writeString(rentType);
        // content goes last, matching the final read in the Parcel constructor.
        dest.writeString(content);
    }
}
