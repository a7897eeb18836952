/*
 * Empty class with no fields or methods, so it converts nothing.
 */
package com.fenralia.qdzs.widget.categroybar;

public class ConditionItemConverter {
}
