/*
 * Holds the company suggestion reply, where data wraps a list of CompanySearchBean items, each an
 * id and a display value. getCompanySearchList hands callers that list or an empty one, never
 * null. The nested bean can be parcelled field by field and cloned shallowly. Its equals and
 * hashCode both use id and value, so it works as a key in sets and maps.
 */
package com.fenralia.qdzs.api.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fenralia.common.network.AppServerResponse;

import java.util.ArrayList;
import java.util.List;

public class CompanySuggestResponse extends AppServerResponse implements Parcelable {
    /**
     * Null until setData is called; only getCompanySearchList guards against it being null.
     */
    private DataBean data;

    protected CompanySuggestResponse(Parcel in) {
    }

    public static final Creator<CompanySuggestResponse> CREATOR = new Creator<CompanySuggestResponse>() {
        @Override
        public CompanySuggestResponse createFromParcel(Parcel in) {
            return new CompanySuggestResponse(in);
        }

        @Override
        public CompanySuggestResponse[] newArray(int size) {
            return new CompanySuggestResponse[size];
        }
    };

    protected CompanySuggestResponse() {
    }

    public void setData(DataBean dataSet) {
        this.data = dataSet;
    }

    /**
     * Returns the DataBean's own list when both data and its list exist, so edits to it reach the
     * response. Otherwise it returns a new empty ArrayList, and edits to that are not kept.
     * Example: data set with a null list yields an empty list.
     */
    public List<DataBean.CompanySearchBean> getCompanySearchList() {
        if (data != null && data.getList() != null)
            return data.getList();
        return new ArrayList<>();
    }

    @Override
    public DataBean getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static class DataBean {
        public DataBean() {
        }

        private List<CompanySearchBean> list;

        public List<CompanySearchBean> getList() {
            return list;
        }

        public void setList(List<CompanySearchBean> list) {
            this.list = list;
        }

        /**
         * Search hit with an int id and a String value; both travel through parcels and both
         * decide equality.
         */
        public static class CompanySearchBean implements Parcelable,Cloneable,Comparable<CompanySearchBean> {
            public CompanySearchBean() {
            }

            protected CompanySearchBean(Parcel in) {
                // Reads id then value, the same order writeToParcel writes them. Changing either
                // order without the other shifts every field read back.
                id = in.readInt();
                value = in.readString();
            }

            public static final Creator<CompanySearchBean> CREATOR = new Creator<CompanySearchBean>() {
                @Override
                public CompanySearchBean createFromParcel(Parcel in) {
                    return new CompanySearchBean(in);
                }

                @Override
                public CompanySearchBean[] newArray(int size) {
                    return new CompanySearchBean[size];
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

            /**
             * These two fields are read and written by the parcel constructor, writeToParcel,
             * equals and hashCode. Adding a field means updating all four to keep copies equal.
             */
            private int id;
            private String value;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(value);
            }

            @Override
            public int compareTo(@NonNull CompanySearchBean another) {
                return 0;
            }

			/**
			 * Equal when the class, id and value all match, with two null values counting as
			 * equal. hashCode is built from the same id and value, so equal beans share a hash
			 * bucket.
			 */
			@Override
            public boolean equals(Object obj) {
                if (this == obj)
                    return true;
                if (obj == null)
                    return false;
                if (getClass() != obj.getClass())
                    return false;
                CompanySearchBean other = (CompanySearchBean) obj;
                if (id != other.id)
                    return false;
                if (value == null) {
                    if (other.value != null)
                        return false;
                } else if (!value.equals(other.value))
                    return false;
                return true;
            }

            @Override
            public int hashCode() {
                // Example: id 2 with a null value gives 31 * 2 + 0 = 62. Int overflow simply
                // wraps, which a hash code tolerates.
                return 31 * id + (value == null ? 0 : value.hashCode());
            }

            @Override
            public Object clone() {  
                CompanySearchBean ball = null;
                try {  
                    // Object.clone copies id and value by reference, giving a shallow copy. Since
                    // value is an immutable String, the copy is independent in practice.
                    ball = (CompanySearchBean) super.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }  
                return ball;  
            }

        }

    }
}
