/*
 * Popup window subclass built with a null argument to its parent, exposing a click callback only
 * through its getter.
 */
package com.fenralia.snsshare;

import com.melbetor.android.library.widget.LayerMaskPopupWindow;

public class SharePopup extends LayerMaskPopupWindow {

    private IShare.ItemClickCallback shareListener;

    public IShare.ItemClickCallback getShareListener() {
        return shareListener;
    }

    protected SharePopup() {
        super(null);
    }
}
