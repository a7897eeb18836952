/*
 * Empty generic holder typed by a BaseFilterItem subtype.
 */
package com.fenralia.qdzs.base;

import com.fenralia.common.widget.filter.bean.BaseFilterItem;

public class FilterItemHolder<T extends BaseFilterItem> {
}
