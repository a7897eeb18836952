/*
 * An entry with a key for matching, shown text and child entries for the next level.
 */
package com.melbetor.android.library.widget.wheelView;

import java.util.ArrayList;

public interface WheelItem {
	public String getWheelKey();
	public String getWheelValue();
	public ArrayList<? extends WheelItem> getWheelChildren();
}
