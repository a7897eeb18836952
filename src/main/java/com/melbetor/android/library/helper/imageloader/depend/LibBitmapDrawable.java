package com.melbetor.android.library.helper.imageloader.depend;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable the image loader shows.
 */
public class LibBitmapDrawable extends BitmapDrawable {

    public LibBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
