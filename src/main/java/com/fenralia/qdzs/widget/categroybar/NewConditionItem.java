package com.fenralia.qdzs.widget.categroybar;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a filter tree (a tab's root, a group, or a choice). A node created with a parent is
 * added to the parent's subItems. processor says how the node's children are chosen:
 * DEFAULT any number, RADIO_LIST exactly one (choosing another one also clears the old one's own
 * choices), RADIO_LIST_NO_CLEAR exactly one (the old one keeps its choices), RADIO_LIST_UNCHECKABLE
 * at most one (tapping the chosen one again unchecks it). reset() gives every node that must have
 * one choice (a radio list whose canReset is set) its first child when nothing is chosen; clear()
 * unchecks everything below, except nodes whose canReset is off (filter groups keep their own flag).
 */
public class NewConditionItem implements Cloneable {

    public static final int DEFAULT = 0;
    public static final int RADIO_LIST = 1;
    public static final int RADIO_LIST_NO_CLEAR = 2;
    public static final int RADIO_LIST_UNCHECKABLE = 3;

    public int id;
    public String name;
    public boolean selected;
    public List<NewConditionItem> subItems = new ArrayList<>();
    public int processor = DEFAULT;
    public boolean canReset = true;
    /** 1 for a group whose children are shown as a titled block of choices. */
    public int viewType;
    public NewConditionItem parent;

    public NewConditionItem(NewConditionItem parent, int id, String name) {
        this(parent, id, name, false);
    }

    public NewConditionItem(NewConditionItem parent, int id, String name, boolean selected) {
        this(parent, id, name, selected, 0);
    }

    public NewConditionItem(NewConditionItem parent, int id, String name, boolean selected, int viewType) {
        this.parent = parent;
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.viewType = viewType;
        if (parent != null) {
            parent.subItems.add(this);
        }
    }

    /** Gives each radio list below (and including) this node its first child when none is chosen. */
    public void reset() {
        if (canReset && (processor == RADIO_LIST || processor == RADIO_LIST_NO_CLEAR)
                && !subItems.isEmpty() && selectedSubItems().isEmpty()) {
            subItems.get(0).selected = true;
        }
        for (NewConditionItem item : subItems) {
            item.reset();
        }
    }

    /** Unchecks every node below this one, except nodes whose canReset is off. */
    public void clear() {
        for (NewConditionItem item : subItems) {
            if (item.canReset) {
                item.selected = false;
            }
            item.clear();
        }
    }

    /**
     * True when no choice is checked on the chosen paths below this node (a group, viewType 1,
     * counts as on the path even when its own flag is off); a leaf is empty when it is not checked.
     */
    public boolean isEmpty() {
        if (subItems.isEmpty()) {
            return !selected;
        }
        for (NewConditionItem item : subItems) {
            if (item.subItems.isEmpty() ? item.selected : (item.selected || item.viewType == 1) && !item.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public List<NewConditionItem> selectedSubItems() {
        List<NewConditionItem> list = new ArrayList<>();
        for (NewConditionItem item : subItems) {
            if (item.selected) {
                list.add(item);
            }
        }
        return list;
    }

    /** The first checked child, or null. */
    public NewConditionItem firstSelectedSubItem() {
        for (NewConditionItem item : subItems) {
            if (item.selected) {
                return item;
            }
        }
        return null;
    }

    /** Applies a tap on the child by this node's processor. */
    void choose(NewConditionItem child) {
        if (processor == DEFAULT) {
            child.selected = !child.selected;
            return;
        }
        if (processor == RADIO_LIST_UNCHECKABLE && child.selected) {
            child.selected = false;
            return;
        }
        for (NewConditionItem item : subItems) {
            if (item != child && item.selected) {
                item.selected = false;
                if (processor == RADIO_LIST) {
                    item.clear();
                }
            }
        }
        child.selected = true;
        child.reset();
    }

    /** A deep copy; the copy's root has the same parent. */
    @Override
    public NewConditionItem clone() {
        NewConditionItem copy = copyUnder(parent);
        if (parent != null) {
            parent.subItems.remove(copy);
        }
        return copy;
    }

    private NewConditionItem copyUnder(NewConditionItem newParent) {
        NewConditionItem copy = new NewConditionItem(newParent, id, name, selected, viewType);
        copy.processor = processor;
        copy.canReset = canReset;
        for (NewConditionItem item : subItems) {
            item.copyUnder(copy);
        }
        return copy;
    }
}
