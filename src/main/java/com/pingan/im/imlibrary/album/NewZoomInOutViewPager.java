/*
 * Extends ZoomInOrZoomOutViewPager so that, once the parent's setData has run, each page selection
 * is reported to one registered listener as a 1-based page number and the total image count. It
 * also exposes the adapter's item count, which is zero when no adapter is set.
 */
package com.pingan.im.imlibrary.album;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melbetor.android.library.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;

/**
 * 封装后的ZoomInOutViewPager，页面切换时回调当前页码和图片总数
 */
public class NewZoomInOutViewPager extends ZoomInOrZoomOutViewPager {
    /*滑动ViewPager时，根据index改变上下文对象显示内容的回调*/
    private OnPagerIndexChangeListener mOnPagerIndexChangeListener;

    public NewZoomInOutViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NewZoomInOutViewPager(Context context) {
        super(context);
    }
    //重写setData方法，父类赋值完成后监听页面切换
    @Override
    public void setData(final ArrayList<String> picUrls, int currentPosition,
                        PhotoViewAttacher.OnPhotoTapListener photoTapListener, final TextView tvPageLabel) {
        super.setData(picUrls, currentPosition, photoTapListener, tvPageLabel);
        //页面切换时，回调当前页码（从1开始）和图片总数
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // The pager index is 0-based, so selecting the third page (i = 2) reports (3,
                // size). The total comes from the picUrls passed to setData, not from the adapter.
                // The field is read at each selection, so a listener set after setData still
                // receives calls.
                if (null != mOnPagerIndexChangeListener)
                    mOnPagerIndexChangeListener.onPagerIndexChange(i + 1, picUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 返回ViewPager中的图片数量
     *
     * @return ViewPager中的图片数量
     */
    public int getCount() {
        // Stays 0 when no adapter has been set yet.
        int count = 0;
        if (null != getAdapter())
            count = getAdapter().getCount();
        return count;
    }

    /**
     * 监听ViewPager滑动事件
     */
    public interface OnPagerIndexChangeListener {
        public void onPagerIndexChange(int page, int count);
    }

    /**
     * 设置ViewPager显示内容改变的回调
     *
     * @param changeListener 回调接口
     */
    public void setOnPagerIndexChangeListener(OnPagerIndexChangeListener changeListener) {
        // Replaces any earlier listener; null silences page reports.
        this.mOnPagerIndexChangeListener = changeListener;
    }
}
