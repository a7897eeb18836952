/*
 * Pages through a list of image URLs, one zoomable PhotoView per page, and reports flings past
 * either end of the list to an albumJump listener. setData must run first: it stores the URLs, tap
 * listener and page-counter TextView, builds the inner adapter and registers the page listener.
 * That listener updates the "n/total" counter and the isLast/isFisrt flags. dispatchTouchEvent
 * feeds every touch to a GestureDetector whose onFling reads those flags. The flags are static, so
 * all instances share them.
 */
package com.pingan.im.imlibrary.album;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.imagelibrary.core.ImageLoader;
import com.fenralia.pauilibrary.R;
import com.melbetor.android.library.widget.photoview.PhotoView;
import com.melbetor.android.library.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;

/**
 * 超大图的viewPager
 *
 * @see ScalableViewPagerFragment
 */
public class ZoomInOrZoomOutViewPager extends ViewPager {
    private ArrayList<String> mPicUrls;
    private ZoomInOrZoomOutViewPagerAdapter mInOrZoomOutViewPagerAdapter;
    private GestureDetector mGDetector;
    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;// 手势监听器
    private TextView mPageIndex;

    /**
     * -1 marks no known size. Only when both width and height differ from -1 does instantiateItem
     * load at that size; otherwise it uses the loader call without a size.
     */
    private int imag_width = -1;
    private int imag_height = -1;
    //viewPager左右滑动的时候，控制viewpager的上一页和下一页
    public static boolean isLast = false;
    /**
     * Being static and public, the two flags are shared by every pager instance and writable from
     * outside; setData and onPageSelected set them, and a matching fling clears one.
     */
    public static boolean isFisrt = false;

    public ZoomInOrZoomOutViewPager(Context context) {
        super(context);
        init();
    }

    public ZoomInOrZoomOutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 判断是下一页还是上一页
        mGDetector = new GestureDetector(new GuideViewTouch());
    }

    /**
     * Units are pixels for distance and pixels per second for the velocity GestureDetector passes
     * to onFling.
     */
    private static final int FLING_MIN_DISTANCE = 120;// 移动最小距离
    private static final int FLING_MIN_VELOCITY = 200;// 移动最小速度
    /**
     * Stays null until setJumpListener is called, and onFling does nothing while it is null.
     */
    private albumJump albumJump;// 页面跳转

    public void setJumpListener(albumJump listener) {
        albumJump = listener;
    }

    private class GuideViewTouch extends GestureDetector.SimpleOnGestureListener {
        // 表示用户按下时屏幕上发生的运动事件，即拖动
        // 参数e1是点击点，e2是移动后的点
        // 参数velocityX,velocityY表示X轴和Y轴速度。
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Example: on the last page, a fling from x=500 to x=300 at -800 px/s clears 120 and
            // 200, so jumpToNext runs once; isLast stays false until a later onPageSelected sets
            // it again.
            if (isLast && albumJump != null) {// 向左滑动
                if ((e1.getX() - e2.getX() > FLING_MIN_DISTANCE) // 水平距离大于设置
                        && (Math.abs(velocityX) > FLING_MIN_VELOCITY) // 绝对速度大于设置
                        ) {
                    isLast = false;
                    albumJump.jumpToNext();
                }
            } else if (isFisrt && albumJump != null) {
                if (
                        (e2.getX() - e1.getX() > FLING_MIN_DISTANCE)
                                && (Math.abs(velocityX) > FLING_MIN_VELOCITY)
                        ) {
                    isFisrt = false;
                    albumJump.jumpToPrevious();
                }
            }

            return false;
        }
    }

    private OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The last-page test comes first, so with a single page, position 0 sets isLast and
            // not isFisrt.
            if (position == mInOrZoomOutViewPagerAdapter.getCount() - 1) {
                isLast = true;
                isFisrt = false;
            } else if (position == 0) {
                isFisrt = true;
                isLast = false;
            } else {
                isLast = false;
                isFisrt = false;
            }
            mInOrZoomOutViewPagerAdapter.notifyDataSetChanged();
            // The counter is 1-based: position 2 of 5 URLs shows "3/5".
            mPageIndex.setText((position + 1) + "/" + mPicUrls.size());

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    };

    /**
     * 设置数据
     */
    public void setData(ArrayList<String> picUrls, int startIndex, PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener, TextView pageIndex) {
        // The list is kept by reference, so getCount sees later changes the caller makes to it.
        this.mPicUrls = picUrls;
        this.onPhotoTapListener = onPhotoTapListener;
        mPageIndex = pageIndex;
        mInOrZoomOutViewPagerAdapter = new ZoomInOrZoomOutViewPagerAdapter();
        setAdapter(mInOrZoomOutViewPagerAdapter);
        setOffscreenPageLimit(1);// 设置两边保留缓存View的个数

        // The first-page flags are set here because the page listener is registered after
        // setAdapter and reports no selection for the starting page; an empty list shows a
        // no-images message instead.
        if (picUrls.size() > 0) {
            mPageIndex.setText("1/" + mPicUrls.size());
            isLast = false;
            isFisrt = true;
        } else
            mPageIndex.setText("当前无图片");


        setOnPageChangeListener(mOnPageChangeListener);
    }


    // 提供viewPager的监听器
    public OnPageChangeListener getOnPageChangeListener() {
        // Returns the same listener instance, so code that installs another listener can forward
        // events to it and keep the counter and flags updating.
        return mOnPageChangeListener;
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
        public View instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            PhotoView photoView = new PhotoView(context);

            //设置默认的imageview大小
            //如果传过来了图片的大小，则设置ImageView的默认大小和图片的一样，如果没有传过来图片的大小，设置一个默认加载图片。
            if (imag_height != -1 && imag_width != -1) {
                ImageLoader.loadImage(photoView, mPicUrls.get(position), R.drawable.lib_default_img_big, imag_width, imag_height, false);
            } else {
                ImageLoader.loadImage(photoView, mPicUrls.get(position), R.drawable.lib_default_img_big);
            }

            // 给View添加到容器
            container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // 处理点击事件
            photoView.setOnPhotoTapListener(onPhotoTapListener);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 分发触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent arg0) {
        // When the detector reports an event as handled, the event is turned into ACTION_CANCEL
        // before the pager sees it, ending any drag in progress.
        if (mGDetector.onTouchEvent(arg0)) {
            arg0.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(arg0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // An IllegalArgumentException from the base intercept is caught and printed, and the event
        // is then not intercepted.
        try {
            boolean b = super.onInterceptTouchEvent(arg0);
            return b;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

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


    /*相册页面跳转接口*/
    public interface albumJump {
        /**
         * Called from onFling after a left fling on the last page.
         */
        void jumpToNext();//跳转到下一页

        void jumpToPrevious();//跳转到上一页
    }


}
