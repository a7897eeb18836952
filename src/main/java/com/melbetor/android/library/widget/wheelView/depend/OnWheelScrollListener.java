package com.melbetor.android.library.widget.wheelView.depend;

/**
 * Told when the user starts turning a wheel and when the wheel has settled on an entry.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
