package com.melbetor.android.library.widget.photoview;

import android.content.Context;

/**
 * A zoomable image view: the served PhotoView library does the work; this adds the zoomTo name
 * the pagers call.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    /**
     * Zooms to scale around the focal point, animated.
     */
    public void zoomTo(float scale, float focalX, float focalY) {
        setScale(scale, focalX, focalY, true);
    }
}
