package com.fenralia.qdzs.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A wrap-content popup around a view, built by Builder; closes on a tap outside.
 */
public class CommonPopupWindow {

    private final PopupWindow popupWindow;

    private CommonPopupWindow(View view) {
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public CommonPopupWindow showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public static class Builder {
        private View view;

        public Builder(Context context) {
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(view);
        }
    }
}
