/*
 * Carries one customer search outcome between screens as a Parcelable: the keyword the user typed
 * plus the chosen customer entry, either of which may be left null. Writing and reading go through
 * writeToParcel and the Parcel constructor, which must handle the two fields in the same order.
 */
package com.fenralia.qdzs.business.search;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerSearchResultData implements Parcelable {

    private String keyword;
    private CustomerSuggestResponse.DataBean data;

    public CustomerSearchResultData() {
    }

    /**
     * Reads keyword first and the entry second, mirroring writeToParcel; swapping either side
     * would misread the parcel. The DataBean class loader is needed so readParcelable can find
     * that entry's CREATOR.
     */
    protected CustomerSearchResultData(Parcel in) {
        keyword = in.readString();
        data = in.readParcelable(CustomerSuggestResponse.DataBean.class.getClassLoader());
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public CustomerSuggestResponse.DataBean getData() {
        return data;
    }

    public void setData(CustomerSuggestResponse.DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeParcelable(data, flags);
    }

    public static final Creator<CustomerSearchResultData> CREATOR = new Creator<CustomerSearchResultData>() {
        @Override
        public CustomerSearchResultData createFromParcel(Parcel in) {
            return new CustomerSearchResultData(in);
        }

        @Override
        public CustomerSearchResultData[] newArray(int size) {
            return new CustomerSearchResultData[size];
        }
    };

}
