package com.fenralia.qdzs.api.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The data of a store-name search: list of {id, value}; DataBean is also the store search's
 * history entry (kept as JSON) and the picked store handed back in StoreListSearchResultData.
 */
public class SearchStoreBean {
    private List<DataBean> list;

    public List<DataBean> getList() {
        return list;
    }

    public void setList(List<DataBean> list) {
        this.list = list;
    }

    public static class DataBean implements Parcelable {
        private int id;
        private String value;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            id = in.readInt();
            value = in.readString();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(value);
        }

        /** Same id and value: one history entry. */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof DataBean)) return false;
            DataBean other = (DataBean) obj;
            return id == other.id && (value == null ? other.value == null : value.equals(other.value));
        }

        @Override
        public int hashCode() {
            return 31 * id + (value == null ? 0 : value.hashCode());
        }
    }
}
