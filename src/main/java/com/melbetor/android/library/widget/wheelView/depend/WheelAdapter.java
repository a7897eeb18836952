package com.melbetor.android.library.widget.wheelView.depend;

/**
 * The entries of a WheelView.
 */
public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    /** The length of the longest entry, in characters (-1 when unknown). */
    int getMaximumLength();
}
