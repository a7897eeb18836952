/*
 * Declares ITEM then ENTER in that order, so ordinal() gives 0 and 1.
 */
package com.fenralia.qdzs.widget.categroybar;

/**
 * 菜单过滤类型
 */
public enum FilterMode {
    ITEM,
    ENTER;
}
