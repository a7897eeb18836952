package com.melbetor.android.library.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A focusable popup as wide as the screen over a dimming mask; a tap outside closes it.
 */
public class LayerMaskPopupWindow extends PopupWindow {

    public LayerMaskPopupWindow(Context context) {
        this(context, null);
    }

    public LayerMaskPopupWindow(Context context, OnDismissListener onDismissListener) {
        super();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        if (onDismissListener != null) {
            setOnDismissListener(onDismissListener);
        }
    }
}
