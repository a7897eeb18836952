/*
 * Filter bean that adds the business-line list, business, to BaseFilterBean's fields (the name
 * StoreListFragment writes and reads, as AgentFilterBean has it).
 */
package com.fenralia.qdzs.business.store;

import com.fenralia.qdzs.widget.categroybar.BaseFilterBean;
import com.fenralia.qdzs.widget.categroybar.ListFilterBean;

public class StoreFilter extends BaseFilterBean {
    public ListFilterBean.ItemList business;
}
