/*
 * Filter bean that adds a single list-filter item holder, itemList, to BaseFilterBean's fields.
 */
package com.fenralia.qdzs.business.store;

import com.fenralia.qdzs.widget.categroybar.BaseFilterBean;
import com.fenralia.qdzs.widget.categroybar.ListFilterBean;

public class StoreFilter extends BaseFilterBean {
    public ListFilterBean.ItemList itemList;
}
