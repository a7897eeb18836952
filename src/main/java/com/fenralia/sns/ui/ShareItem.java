/*
 * Holds a label string resource id and an icon resource id that one share grid cell displays.
 */
package com.fenralia.sns.ui;

public class ShareItem {
	
	private int textResId;

	private int iconResId;

	public ShareItem(int textResId, int iconResId) {
		this.textResId = textResId;
		this.iconResId = iconResId;
	}

	public int getTextResId() {
		return textResId;
	}

	public int getIconResId() {
		return iconResId;
	}
}
