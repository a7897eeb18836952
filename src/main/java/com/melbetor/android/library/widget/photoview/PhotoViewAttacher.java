package com.melbetor.android.library.widget.photoview;

/**
 * The listener types of the zoomable image view, as the served PhotoView library defines them.
 */
public class PhotoViewAttacher {

    /**
     * Told of a tap on the photo, with the tap's position relative to the photo (0 to 1).
     */
    public interface OnPhotoTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
    }
}
