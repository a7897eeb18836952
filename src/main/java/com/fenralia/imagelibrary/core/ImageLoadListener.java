package com.fenralia.imagelibrary.core;

import android.graphics.Bitmap;

/**
 * Told when ImageLoader has shown a picture (with the url asked for, the location it came from and
 * the picture) or could not load it.
 */
public interface ImageLoadListener {
    void onSuccess(String url, String location, Bitmap bitmap);

    void onError();
}
