/*
 * Holds five filter groups, each a FilterItemHolder of BaseFilterItem, exposed through plain
 * getters and setters. It also implements Parcelable so Android can rebuild it from a Parcel
 * through the static CREATOR, which calls the Parcel constructor.
 */
package com.fenralia.qdzs.widget.categroybar;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.common.bean.BaseBean;
import com.fenralia.common.widget.filter.bean.BaseFilterItem;
import com.fenralia.qdzs.base.FilterItemHolder;

public class DictBean extends BaseBean implements Parcelable {
    /**
     * Each of these fields stays null until its setter is called, and the getters hand back
     * whatever was last set, null included.
     */
    private FilterItemHolder<BaseFilterItem> total_price;
    private FilterItemHolder<BaseFilterItem> prop_type;
    private FilterItemHolder<BaseFilterItem> layout;
    private FilterItemHolder<BaseFilterItem> housing_area;
    private FilterItemHolder<BaseFilterItem> online_time;

    public DictBean() {

    }

    /**
     * CREATOR.createFromParcel builds every unparceled instance through this constructor.
     */
    protected DictBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Returning 0 declares that the parceled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable machinery reads this static field to recreate DictBean instances and to
     * allocate typed arrays of them.
     */
    public static final Creator<DictBean> CREATOR = new Creator<DictBean>() {
        @Override
        public DictBean createFromParcel(Parcel in) {
            return new DictBean(in);
        }

        @Override
        public DictBean[] newArray(int size) {
            // The new array holds nulls until the caller fills it.
            return new DictBean[size];
        }
    };

    public FilterItemHolder<BaseFilterItem> getTotal_price() {
        return total_price;
    }

    public void setTotal_price(FilterItemHolder<BaseFilterItem> total_price) {
        this.total_price = total_price;
    }

    public FilterItemHolder<BaseFilterItem> getProp_type() {
        return prop_type;
    }

    public void setProp_type(FilterItemHolder<BaseFilterItem> prop_type) {
        this.prop_type = prop_type;
    }

    public FilterItemHolder<BaseFilterItem> getLayout() {
        return layout;
    }

    public void setLayout(FilterItemHolder<BaseFilterItem> layout) {
        this.layout = layout;
    }

    public FilterItemHolder<BaseFilterItem> getHousing_area() {
        return housing_area;
    }

    public void setHousing_area(FilterItemHolder<BaseFilterItem> housing_area) {
        this.housing_area = housing_area;
    }

    public FilterItemHolder<BaseFilterItem> getOnline_time() {
        return online_time;
    }

    public void setOnline_time(FilterItemHolder<BaseFilterItem> online_time) {
        this.online_time = online_time;
    }
}
