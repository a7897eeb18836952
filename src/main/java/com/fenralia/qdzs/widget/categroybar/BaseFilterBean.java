/*
 * Holds the subway and city filter selections, each a FilterItemHolder of GroupFilterItem,
 * alongside what ListFilterBean carries. The accessors store and return references without checks,
 * so each field stays null until set.
 */
package com.fenralia.qdzs.widget.categroybar;

import com.fenralia.qdzs.base.FilterItemHolder;
import com.fenralia.qdzs.base.GroupFilterItem;

public class BaseFilterBean extends ListFilterBean {

    private FilterItemHolder<GroupFilterItem> subway;
    private FilterItemHolder<GroupFilterItem> city;

    public FilterItemHolder<GroupFilterItem> getSubway() {
        return subway;
    }

    public void setSubway(FilterItemHolder<GroupFilterItem> subway) {
        this.subway = subway;
    }

    public FilterItemHolder<GroupFilterItem> getCity() {
        return city;
    }

    public void setCity(FilterItemHolder<GroupFilterItem> city) {
        this.city = city;
    }
}
