package com.melbetor.android.library.helper.imageloader.depend;

import android.content.Context;

import java.io.File;

/**
 * Where the image loader keeps its files.
 */
public class Utils {

    /** The app's external cache folder when there is one, else its internal cache folder. */
    public static String getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
