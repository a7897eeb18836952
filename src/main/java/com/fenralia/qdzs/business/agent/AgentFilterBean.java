/*
 * Filter model for the agent list: it adds a business entry to the fields inherited from
 * BaseFilterBean.
 */
package com.fenralia.qdzs.business.agent;

import com.fenralia.qdzs.widget.categroybar.BaseFilterBean;
import com.fenralia.qdzs.widget.categroybar.ListFilterBean;

public class AgentFilterBean extends BaseFilterBean {
    public ListFilterBean.ItemList business;
}
