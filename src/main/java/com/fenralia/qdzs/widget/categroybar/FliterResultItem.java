package com.fenralia.qdzs.widget.categroybar;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen part of a filter tree: a node and, below it, only its checked children.
 */
public class FliterResultItem {

    public int id;
    public String name;
    private final List<FliterResultItem> subItems = new ArrayList<>();

    public FliterResultItem createResult(NewConditionItem item) {
        FliterResultItem result = new FliterResultItem();
        result.id = item.id;
        result.name = item.name;
        for (NewConditionItem child : item.selectedSubItems()) {
            result.subItems.add(createResult(child));
        }
        return result;
    }

    public List<FliterResultItem> subItems() {
        return subItems;
    }
}
