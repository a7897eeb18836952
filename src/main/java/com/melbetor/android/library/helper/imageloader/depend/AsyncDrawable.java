package com.melbetor.android.library.helper.imageloader.depend;

import android.content.res.Resources;
import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

/**
 * The placeholder an ImageView shows while its task loads; it remembers (weakly) which task owns
 * the view.
 */
public class AsyncDrawable extends LibBitmapDrawable {

    private final WeakReference<BitmapWorkerTask> taskReference;

    public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask task) {
        super(res, bitmap);
        taskReference = new WeakReference<>(task);
    }

    public BitmapWorkerTask getBitmapWorkerTask() {
        return taskReference.get();
    }
}
