package com.melbetor.android.library.util.icon;

import android.content.Context;
import android.graphics.Typeface;

import com.fenralia.common.widget.iconfont.TypefaceManager2;

/**
 * Icon fonts read from raw resources, one loaded Typeface per resource (the loading is
 * TypefaceManager2's).
 */
public class TypefaceManager {

    public static class IconicTypeface {
        private final int resId;

        private IconicTypeface(int resId) {
            this.resId = resId;
        }

        public static IconicTypeface getInstance(int resId) {
            return new IconicTypeface(resId);
        }

        public Typeface getTypeface(Context context) {
            return TypefaceManager2.RawTypefaceLoader.getInstance(resId).getTypeface(context);
        }
    }
}
