package com.melbetor.android.library.widget.imageviewpager;

import android.content.Context;
import android.util.AttributeSet;

import com.melbetor.android.library.widget.CirclePageIndicator;

/**
 * Dots for an endless pager that repeats count pages: page n lights dot n % count.
 */
public class EndlessCircleIndicator extends CirclePageIndicator {

    private int count;

    public EndlessCircleIndicator(Context context) {
        super(context);
    }

    public EndlessCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    protected int getCount() {
        return count;
    }
}
