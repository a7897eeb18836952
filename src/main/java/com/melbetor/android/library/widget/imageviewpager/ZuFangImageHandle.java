/*
 * Like ImageHandle, except that loading also receives a player icon view.
 */
package com.melbetor.android.library.widget.imageviewpager;

import android.widget.ImageView;

/**
 * 图片加载器接口
 */
public interface ZuFangImageHandle {

    void loadImage(ImageView imageView, String uri, int position, ImageView playerIcon);

    void onItemClick(String url, int position);
}
