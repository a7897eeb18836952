/*
 * Data holder for list filters: four option lists and one numeric range, all public mutable
 * fields.
 */
package com.fenralia.qdzs.widget.categroybar;

import com.fenralia.common.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ListFilterBean extends BaseBean {
    
    public ItemList region;
    public ItemList sort;
    public Range totalPrice;
    public ItemList layout;
    public ItemList orientation;

    public static class ItemList {
        public int id;
        public String sName;
        public String value;
        /**
         * Starts empty rather than null, so callers can iterate it at once.
         */
        public List<Item> list = new ArrayList<>();
    }

    /**
     * Inherits ItemList's fields and adds children, so items can nest into a tree.
     */
    public static class Item extends ItemList {
        public List<Item> children = new ArrayList<>();
    }

    public static class Range {
        public String sName;
        public String unit;
        public int min;
        public int max;
        public int step;
    }
}
