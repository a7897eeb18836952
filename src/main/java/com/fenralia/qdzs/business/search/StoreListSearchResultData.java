/*
 * Carries one store search outcome back to the caller as a Parcelable: the typed keyword and an
 * optional chosen store entry. StoreSearchActivity fills it in onItemSelected and places it in the
 * result intent.
 */
package com.fenralia.qdzs.business.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.qdzs.api.http.SearchStoreBean;
import com.fenralia.qdzs.api.http.StoreListResponse;

public class StoreListSearchResultData implements Parcelable {

    private String keyword;
    private SearchStoreBean.DataBean data;

    public StoreListSearchResultData() {
    }

    /**
     * Reads keyword first and then the entry, in the same order writeToParcel writes them; the
     * class loader given here is the one readParcelable uses to look up the entry's CREATOR.
     */
    protected StoreListSearchResultData(Parcel in) {
        keyword = in.readString();
        data = in.readParcelable(StoreListResponse.DataModel.class.getClassLoader());
    }

    public static final Creator<StoreListSearchResultData> CREATOR = new Creator<StoreListSearchResultData>() {
        @Override
        public StoreListSearchResultData createFromParcel(Parcel in) {
            return new StoreListSearchResultData(in);
        }

        @Override
        public StoreListSearchResultData[] newArray(int size) {
            return new StoreListSearchResultData[size];
        }
    };

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchStoreBean.DataBean getData() {
        return data;
    }

    public void setData(SearchStoreBean.DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the entry's class name, so a null data is written and read
        // back as null.
        dest.writeString(keyword);
        dest.writeParcelable(data, flags);
    }
}
