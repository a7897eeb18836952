/*
 * Callbacks the image pager uses to load each page's picture and report taps.
 */
package com.melbetor.android.library.widget.imageviewpager;

import android.widget.ImageView;

/**
 * 图片加载器接口
 *
 */
public interface ImageHandle {

    void loadImage(ImageView imageView, String uri, int position);
    void onItemClick(String url, int position);
}
