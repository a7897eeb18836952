/*
 * Receives the selected item of each wheel level when a picker is confirmed.
 */
package com.melbetor.android.library.widget.wheelView;

public interface OnWheelSelectedListener {
	/**
	 * 
	 * @param wheelItems : 各级选中的项
	 */
	public void onSelect(WheelItem... wheelItems);
}
