package com.melbetor.android.library.helper.imageloader;

import android.content.Context;

/**
 * The image loader under the name the photo pagers use (see ImageLoaderOrigin).
 */
public class ImageLoader extends ImageLoaderOrigin {

    public ImageLoader(Context context, float memCacheSizePercent) {
        super(context, memCacheSizePercent);
    }
}
