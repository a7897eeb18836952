/*
 * ViewPager whose touch paging can be switched off. Paging starts disabled, so touches are neither
 * handled nor intercepted until setPagingEnabled(true) is called.
 */
package com.fenralia.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭翻页的ViewPager
 *
 */
public class CustomViewPager extends ViewPager {
    private boolean pagingEnabled=false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, the short-circuit returns false without calling super, so the pager
        // ignores drags and the touch is left to other views.
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }
}
