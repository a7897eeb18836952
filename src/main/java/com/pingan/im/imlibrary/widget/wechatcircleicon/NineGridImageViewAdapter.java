package com.pingan.im.imlibrary.widget.wechatcircleicon;

import android.content.Context;
import android.widget.ImageView;

/**
 * Fills the cells of a NineGridImageView: one image view per item.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
