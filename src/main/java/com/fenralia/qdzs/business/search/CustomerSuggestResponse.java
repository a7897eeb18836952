/*
 * Models the reply to a customer name-or-mobile lookup as a list of DataBean entries, each with a
 * customer type, an id and a name. The whole response and each entry are Parcelable, so they can
 * travel inside intents or bundles. DataBean also defines copying, ordering and equality over the
 * same three fields, so sorting, set membership and equality checks agree on what counts as the
 * same customer.
 */
package com.fenralia.qdzs.business.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fenralia.common.network.AppServerResponse;

import java.util.ArrayList;

public class CustomerSuggestResponse extends AppServerResponse implements Parcelable {

    private ArrayList<DataBean> data;

    public CustomerSuggestResponse() {
    }

    protected CustomerSuggestResponse(Parcel in) {
        // createTypedArrayList pairs with writeTypedList in writeToParcel; both sides use
        // DataBean.CREATOR, and a null list written there comes back as null.
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    @Override
    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One matched customer; equals, hashCode and compareTo all use customerType, id and name, so
     * compareTo returns 0 exactly when equals is true.
     */
    public static class DataBean implements Parcelable, Cloneable, Comparable<DataBean> {
        private int customerType;
        private int id;
        private String name;

        @Override
        public Object clone() {
            DataBean bean = null;
            try {
                bean = (DataBean) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return bean;
        }

        public DataBean() {
        }

        /**
         * Field order must match writeToParcel: customerType, then id, then name.
         */
        protected DataBean(Parcel in) {
            customerType = in.readInt();
            id = in.readInt();
            name = in.readString();
        }

        public int getCustomerType() {
            return customerType;
        }

        public void setCustomerType(int customerType) {
            this.customerType = customerType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(customerType);
            dest.writeInt(id);
            dest.writeString(name);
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

        @Override
        public int compareTo(@NonNull DataBean dataBean) {
            // Example: two entries both named "Li" with types 1 and 2 fall past the name step, and
            // the type check returns -1 for the type-1 entry.
            boolean idEquea = (this.id == dataBean.id);
            boolean cEquea = (this.customerType == dataBean.customerType);
            // A null name sorts before any non-null name.
            int i = name == null ? (dataBean.name == null ? 0 : -1)
                    : (dataBean.name == null ? 1 : name.compareTo(dataBean.name));
            // order by name, then by customer type, then by id
            if (i != 0)
                return i;
            if (!cEquea)
                return this.customerType < dataBean.customerType ? -1 : 1;
            if (!idEquea)
                return this.id < dataBean.id ? -1 : 1;
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;
            DataBean other = (DataBean) obj;
            if (id != other.id)
                return false;
            if (customerType != other.customerType)
                return false;
            if (name == null) {
                if (other.name != null)
                    return false;
            } else if (!name.equals(other.name))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier hash over the same fields as equals; for type 1, id 2 and a
            // null name it gives 31*1+2 = 33, then 31*33+0 = 1023.
            int result = customerType;
            result = 31 * result + id;
            result = 31 * result + (name == null ? 0 : name.hashCode());
            return result;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }

    public static final Creator<CustomerSuggestResponse> CREATOR = new Creator<CustomerSuggestResponse>() {
        @Override
        public CustomerSuggestResponse createFromParcel(Parcel in) {
            return new CustomerSuggestResponse(in);
        }

        @Override
        public CustomerSuggestResponse[] newArray(int size) {
            return new CustomerSuggestResponse[size];
        }
    };
}
