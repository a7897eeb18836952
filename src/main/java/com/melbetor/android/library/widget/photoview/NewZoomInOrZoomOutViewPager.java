/*
 * Pages through a list of ImageItem entries, showing one PhotoView per page and an "n/total"
 * label. It also reports when the category value (getiCat) changes between the selected pages.
 * setData must come first: it stores the list, loader, tap listener and label, then installs the
 * adapter and the page-change listener and moves to pos. The adapter's setPrimaryItem records the
 * primary page in mCurrentView and tags it with its URL. onPageSelected reads that view and tag to
 * reload and rezoom it, updates the label, and compares the new page's category with
 * currentAlbumType to call jumpToTarget or jumpToTargetReverse.
 */
package com.melbetor.android.library.widget.photoview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.pauilibrary.R;
import com.melbetor.android.library.helper.imageloader.ImageLoader;
import com.melbetor.android.library.util.DevUtil;

import java.util.ArrayList;

/**
 * 这个类  继承  ViewPager  添加了  多个  大分类 的 大图预览
 */
public class NewZoomInOrZoomOutViewPager extends ViewPager {
    private ArrayList<ImageItem> mPicUrls;
    private ZoomInOrZoomOutViewPagerAdapter mInOrZoomOutViewPagerAdapter;
    private ImageLoader mLoader;
    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;
    private TextView mPageIndex;
    /**
     * Set by setPrimaryItem; onPageSelected reads it and relies on its tag holding the page's URL.
     */
    private PhotoView mCurrentView;
    private onAlbumIcatChangeListener icatChangeListener;
    /**
     * Starts at -1, so the first selected page with a category of 0 or more counts as moving
     * forward.
     */
    private int currentAlbumType = -1;
    /**
     * Passed as both size arguments to every loadImage call.
     */
    private int defaultsize = 800;

    public NewZoomInOrZoomOutViewPager(Context context) {
        super(context);
        init();
    }

    public NewZoomInOrZoomOutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    public void setOnAlbumIcatChangeListener(onAlbumIcatChangeListener icatChangeListener) {
        this.icatChangeListener = icatChangeListener;
    }

    /**
     * @param imgUrls           网络 依赖地址
     * @param loader            这是我们的 图片  加载器  对于可以设置 三级 缓存
     * @param onPhotoTapListener 点击 关闭的 回调 实现接口
     * @param mTv               图片的索引
     */
    public void setData(ArrayList<ImageItem> imgUrls, ImageLoader loader, int pos,
                        PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener, TextView mTv) {
        this.mPicUrls = imgUrls;
        this.mLoader = loader;
        this.onPhotoTapListener = onPhotoTapListener;
        this.mPageIndex = mTv;
        mInOrZoomOutViewPagerAdapter = new ZoomInOrZoomOutViewPagerAdapter();
        setAdapter(mInOrZoomOutViewPagerAdapter);
        // Keeps up to two pages on each side of the current one alive.
        setOffscreenPageLimit(2);
        if (imgUrls.size() > 0) {
            // Shows the pager's current item, which right after setAdapter is normally page 0; pos
            // is applied after, through onPageSelected.
            mPageIndex.setText((getCurrentItem() + 1) + "/" + mPicUrls.size());
        } else {
            mPageIndex.setText("当前无图片");
        }
        setOnPageChangeListener(mOnPageChangeListener);
        setCurrentItem(pos, false);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int pos) {
            PhotoView currentView = mCurrentView;
            int iCat = mPicUrls.get(pos).getiCat();
            if (currentView != null) {
                // Reloads the image from the URL that setPrimaryItem stored in the view's tag.
                mLoader.loadImage(currentView, currentView.getTag().toString()
                        , R.drawable.lib_default_img_big, defaultsize, defaultsize);
                currentView.zoomTo(1f, 20f, 20f);
            }
            mPageIndex.setText((pos + 1) + "/" + mPicUrls.size());
            // Nothing is reported, and currentAlbumType is left unchanged, when no listener is
            // set.
            if (iCat != currentAlbumType && NewZoomInOrZoomOutViewPager.this.icatChangeListener != null) {
                // Example: moving from category 2 to 3 calls jumpToTarget(3); moving back from 3
                // to 2 calls jumpToTargetReverse(2).
                if (iCat > NewZoomInOrZoomOutViewPager.this.currentAlbumType) {  //如果是向后滑动
                    NewZoomInOrZoomOutViewPager.this.currentAlbumType = iCat;
                    NewZoomInOrZoomOutViewPager.this.icatChangeListener.jumpToTarget(iCat);
                    DevUtil.v("start", "正");
                } else {  //    如果是向前滑动的话
                    NewZoomInOrZoomOutViewPager.this.currentAlbumType = iCat;
                    NewZoomInOrZoomOutViewPager.this.icatChangeListener.jumpToTargetReverse(iCat);
                    DevUtil.v("start", "反");
                }
            }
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
            // An IllegalArgumentException from the base class is printed and treated as not
            // intercepting, so that event stays with the child view.
            b = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return b;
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
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mCurrentView = (PhotoView) object;
            // Tagging the view with its URL lets onPageSelected reload it without knowing its
            // position.
            mCurrentView.setTag(mPicUrls.get(position).getsUrl());
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            // Every page is a new PhotoView loaded from its entry's URL and sized like the others;
            // destroyItem only detaches it.
            PhotoView photoView = new PhotoView(context);
            mLoader.loadImage(photoView, mPicUrls.get(position).getsUrl()
                    , R.drawable.lib_default_img_big, defaultsize, defaultsize);
            container.addView(photoView, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            photoView.setOnPhotoTapListener(onPhotoTapListener);
            return photoView;
        }
    }

    public interface onAlbumIcatChangeListener {
        void jumpToTarget(int type);

        void jumpToTargetReverse(int type);
    }
}
