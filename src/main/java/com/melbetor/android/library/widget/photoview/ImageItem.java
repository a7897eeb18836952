package com.melbetor.android.library.widget.photoview;

/**
 * One picture of the zoom pager: its URL and its category.
 */
public class ImageItem {
    private String sUrl;
    private int iCat;

    public String getsUrl() {
        return sUrl;
    }

    public int getiCat() {
        return iCat;
    }
}
