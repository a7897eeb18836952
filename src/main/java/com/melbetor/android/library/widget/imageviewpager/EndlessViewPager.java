/*
 * A ViewPager that pages through a list of image strings using one of two looping fragment
 * adapters and reports taps to the matching handler, with the page reduced modulo the list size. A
 * list of zero or one entries blocks swiping, and each touch-down stops the banner auto-scroll
 * handler. setData or setDataZuFang stores the list and handler and installs the adapter, so one
 * of them must run before setFixedCurrentItem, which divides by the list size. startScroll,
 * stopScroll and setScrollSwitchDelay do nothing until setmBannerScrollHandler supplies a handler.
 */
package com.melbetor.android.library.widget.imageviewpager;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fenralia.pauilibrary.R;

import java.util.List;

/**
 * 是一个无线轮播的view pager,当只有一张图的时候,不能左右滑动,轮播
 *
 */
public class EndlessViewPager extends ViewPager implements GestureDetector.OnGestureListener {

    private List<String> mList;
    private BannerHandler mBannerScrollHandler;
    private ImageHandle mImageHandle;
    private ZuFangImageHandle mZufangHandle;
    private GestureDetector mGestureDetector;

    public EndlessViewPager(Context context) {
        super(context);
        init();
    }

    public EndlessViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mGestureDetector = new GestureDetector(getContext(), this);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If the base class throws IllegalArgumentException, the trace is printed and the event is
        // not intercepted.
        boolean isIntercept = false;
        try {
            isIntercept = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event goes to the gesture detector first, so onDown and onSingleTapUp fire even
        // when paging is blocked.
        this.mGestureDetector.onTouchEvent(ev);
        // A null list still gets normal paging; a list of zero or one entries consumes the event
        // without moving.
        if (mList == null || mList.size() > 1) {
            return super.onTouchEvent(ev);
        } else {
            return true;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each touch-down pauses auto scrolling; its boolean result is not used, because
        // onTouchEvent ignores the detector's return value.
        stopScroll();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mImageHandle != null && mList != null && mList.size() != 0) {
            // The endless index is folded into the list: current item 2003 with 5 entries gives
            // pos 3. If both handlers are set, both are called.
            int pos = getCurrentItem() % mList.size();
            mImageHandle.onItemClick(mList.get(pos), pos);
        }
        if (mZufangHandle != null && mList != null && mList.size() != 0) {
            int pos = getCurrentItem() % mList.size();
            mZufangHandle.onItemClick(mList.get(pos), pos);
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void setData(FragmentActivity context, List<String> mList, ImageHandle handle) {
        // Uses the library's default page layout.
        setData(context, mList, handle, R.layout.lib_image_viewpager_item);
    }

    public void setDataZuFang(FragmentActivity context, List<String> mList, ZuFangImageHandle handle) {
        setDataZuFang(context, mList, handle, R.layout.lib_zufang_image_viewpager_item);
    }

    public void setData(FragmentActivity context, List<String> mList, ImageHandle handle, int layoutResId) {
        this.mList = mList;
        this.mImageHandle = handle;
        // The adapter also receives this pager, so it can compare requested positions with the
        // current item.
        setAdapter(new EndlessFragmentPagerAdapter(context, mList, handle, layoutResId, EndlessViewPager.this));
    }

    public void setDataZuFang(FragmentActivity context, List<String> mList, ZuFangImageHandle handle, int layoutResId) {
        this.mList = mList;
        this.mZufangHandle = handle;
        setAdapter(new EndlessZuFangPagerAdapter(context, mList, handle, layoutResId, EndlessViewPager.this));
    }

    /**
     * 把当前的item切换到当前循环内对应的真正位置,不带滚动动画.
     *
     * @param position 正确的position.<br>
     */
    public void setFixedCurrentItem(int position) {
        int originalCurr = getCurrentItem();

        int correctCurr = 0;

        int listSize = mList.size();
        // Integer division keeps the start of the current loop: with current item 2003 and 5
        // entries, 2003/5*5 = 2000, and position 1 gives 2001. An empty list causes an
        // ArithmeticException, and a null list a NullPointerException.
        correctCurr = originalCurr / listSize * listSize + position;
        setCurrentItem(correctCurr, false);
    }

    public void setItemClick(ImageHandle handle) {
        this.mImageHandle = handle;
    }

    /**
     * Get banner scroll handler.
     *
     * @return banner scroll handler
     * {@link BannerHandler BannerHandler}.
     */
    public BannerHandler getmBannerScrollHandler() {
        return mBannerScrollHandler;
    }

    /**
     * set banner scroll handler.
     *
     * @param mBannerScrollHandler banner scroll handler
     *                             {@link BannerHandler BannerHandler}.
     */
    public void setmBannerScrollHandler(BannerHandler mBannerScrollHandler) {
        this.mBannerScrollHandler = mBannerScrollHandler;
    }

    /**
     * start scroll.
     */
    public void startScroll() {
        // Auto scroll starts only when there are at least two entries to cycle through.
        if (mBannerScrollHandler != null && mList != null && mList.size() > 1) {
            mBannerScrollHandler.start();
        }
    }

    /**
     * stop scroll.
     */
    public void stopScroll() {
        if (mBannerScrollHandler != null) {
            mBannerScrollHandler.stop();
        }
    }

    /**
     * set scroll delay.
     *
     * @param delay delay time in ms
     */
    public void setScrollSwitchDelay(long delay) {
        // Without a handler the delay is dropped and is not kept for later.
        if (mBannerScrollHandler != null) {
            mBannerScrollHandler.setSwitchDelay(delay);
        }
    }

}
