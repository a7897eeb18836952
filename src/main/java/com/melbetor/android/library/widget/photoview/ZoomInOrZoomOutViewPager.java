/*
 * Pages through a list of image URLs with one PhotoView per page and an "n/total" label. It tracks
 * whether the shown page is the first or last, so a fling past either end can be reported through
 * albumJump. setData must run before pages are shown, because the adapter reads mPicUrls.
 * onPageSelected updates the isFisrt and isLast flags and the label, while dispatchTouchEvent
 * feeds every touch to a GestureDetector. Its fling handler reads the flags and calls jumpToNext
 * or jumpToPrevious. The flags are static, so every instance reads and writes the same pair.
 */
package com.melbetor.android.library.widget.photoview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.pauilibrary.R;
import com.melbetor.android.library.helper.imageloader.ImageLoader;

import java.util.ArrayList;

/**
 * 图片滑动查看
 */
public class ZoomInOrZoomOutViewPager extends ViewPager {

    private ArrayList<String> mPicUrls;
    private ZoomInOrZoomOutViewPagerAdapter mInOrZoomOutViewPagerAdapter;
    private ImageLoader mLoader;
    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;
    private TextView mPageIndex;

    private albumJump albumJump;

    public void setJumpListener(albumJump albumJump) {
        this.albumJump = albumJump;
    }

    private GestureDetector mGDetector;
    /**
     * Static and public, so these flags are shared across all instances and can be changed from
     * outside the class.
     */
    public static boolean isLast = false;   //是否滑动到该大分类  最后一张
    public static boolean isFisrt = false;  //是否滑动到该 大分类  的第一张图片

    public ZoomInOrZoomOutViewPager(Context context) {
        super(context);
        init();
    }

    public ZoomInOrZoomOutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // GuideViewTouch only acts on flings; every other gesture keeps the default
        // SimpleOnGestureListener behaviour.
        mGDetector = new GestureDetector(new GuideViewTouch());
    }


    /**
     * @param imgUrls           网络 依赖地址
     * @param loader            这是我们的 图片  加载器  对于可以设置 三级 缓存
     * @param onPhotoTapListener 点击 关闭的 回调 实现接口
     * @param mTv               图片的索引
     */
    public void setData(ArrayList<String> imgUrls, ImageLoader loader, int pos,
                        PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener, TextView mTv) {
        this.mPicUrls = imgUrls;
        this.mLoader = loader;
        this.onPhotoTapListener = onPhotoTapListener;
        this.mPageIndex = mTv;
        mInOrZoomOutViewPagerAdapter = new ZoomInOrZoomOutViewPagerAdapter();
        setAdapter(mInOrZoomOutViewPagerAdapter);
        // Keeps only one page on each side of the current one alive.
        setOffscreenPageLimit(1);
        if (imgUrls.size() > 0) {
            // Shows 1 and marks the first page; a later pos moves there through onPageSelected.
            mPageIndex.setText((1) + "/" + mPicUrls.size());
            isLast = false;
            isFisrt = true;
        } else {
            mPageIndex.setText("当前无图片");
        }
        setOnPageChangeListener(mOnPageChangeListener);
        setCurrentItem(pos, false);
    }

    /**
     * A value of -1 means unset; the sized load in instantiateItem needs both to be set.
     */
    private int imag_width = -1;
    private int imag_height = -1;

    /**
     * Same as the other setData but without a loader; the adapter creates its own loader once.
     */
    public void setData(ArrayList<String> imgUrls, int pos,
                        PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener, TextView mTv) {
        this.mPicUrls = imgUrls;
        this.onPhotoTapListener = onPhotoTapListener;
        this.mPageIndex = mTv;
        mInOrZoomOutViewPagerAdapter = new ZoomInOrZoomOutViewPagerAdapter();
        setAdapter(mInOrZoomOutViewPagerAdapter);
        setOffscreenPageLimit(1);
        if (imgUrls.size() > 0) {
            mPageIndex.setText((1) + "/" + mPicUrls.size());
            isLast = false;
            isFisrt = true;
        } else {
            mPageIndex.setText("当前无图片");
        }
        setOnPageChangeListener(mOnPageChangeListener);
        setCurrentItem(pos, false);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            // The last-page test runs first, so with a single image page 0 is marked last, not
            // first, and only a forward jump can fire.
            if (arg0 == mInOrZoomOutViewPagerAdapter.getCount() - 1) {
                isLast = true;
                isFisrt = false;
            } else if (arg0 == 0) {
                isLast = false;
                isFisrt = true;
            } else {
                isLast = false;
                isFisrt = false;
            }
            mInOrZoomOutViewPagerAdapter.notifyDataSetChanged();
            // Example: selecting index 2 of 5 images shows "3/5".
            mPageIndex.setText((arg0 + 1) + "/" + mPicUrls.size());
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return mOnPageChangeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean b = false;
        try {
            // An IllegalArgumentException from the base class is printed and the event is treated
            // as not intercepted.
            b = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return b;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // When the detector reports the event as handled, the same event object becomes
        // ACTION_CANCEL before the pager and its pages see it.
        if (mGDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getImag_width() {
        return imag_width;
    }

    public void setImag_width(int imag_width) {
        this.imag_width = imag_width;
    }

    public int getImag_height() {
        return imag_height;
    }

    public void setImag_height(int imag_height) {
        this.imag_height = imag_height;
    }

    class ZoomInOrZoomOutViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPicUrls.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            // The loader passed to setData is used; without one, a loader is made once and kept.
            if (mLoader == null) {
                mLoader = new ImageLoader(context, 0.1f);
            }
            PhotoView photoView = new PhotoView(context);
            // Example: calling setImag_width(600) alone leaves the height at -1, so the
            // three-argument load without sizes is used.
            if (imag_height != -1 && imag_width != -1) {
                mLoader.loadImage(photoView, mPicUrls.get(position)
                        , R.drawable.lib_default_img_big, imag_width, imag_height, false);
            } else {
                mLoader.loadImage(photoView, mPicUrls.get(position)
                        , R.drawable.lib_default_img_big);
            }
            container.addView(photoView, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            photoView.setOnPhotoTapListener(onPhotoTapListener);
            return photoView;
        }
    }


    /**
     * The distance is compared against the difference of two getX values in pixels, and the
     * velocity against pixels per second.
     */
    private static final int FLING_MIN_DISTANCE = 120;
    private static final int FLING_MIN_VELOCITY = 200;

    private class GuideViewTouch extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {     // 参数解释：
            // e1：第1个ACTION_DOWN MotionEvent
            // e2：最后一个ACTION_MOVE MotionEvent
            // velocityX：X轴上的移动速度，像素/秒
            // velocityY：Y轴上的移动速度，像素/秒
            if (isLast && albumJump != null) {
                // Example: on the last page, a fling from x=500 to x=350 with velocityX=-900 gives
                // 150 > 120 and 900 > 200, so jumpToNext is called.
                if ((e1.getX() - e2.getX()) > FLING_MIN_DISTANCE
                        && Math.abs(velocityX) > FLING_MIN_VELOCITY) { //向左滑动
                    // Clearing the flag stops a second fling on the same page from jumping again
                    // until onPageSelected sets it again.
                    isLast = false;
                    albumJump.jumpToNext();
                }

            } else if (isFisrt && albumJump != null) {
                if ((e2.getX() - e1.getX()) > FLING_MIN_DISTANCE
                        && Math.abs(velocityX) > FLING_MIN_VELOCITY) {  //向右滑动
                    isFisrt = false;
                    albumJump.jumpToPrevious();
                }

            }

            // Always false, so the fling never makes the detector report the event as handled.
            return false;
        }
    }

    /**
     * Called by the fling handler: jumpToNext for a leftward fling on the last page,
     * jumpToPrevious for a rightward fling on the first.
     */
    public interface albumJump {
        void jumpToNext();

        void jumpToPrevious();
    }

}
