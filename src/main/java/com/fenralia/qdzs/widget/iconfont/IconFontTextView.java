/*
 * Text view that draws icon-font glyphs: every constructor applies one shared typeface, loaded
 * once from the raw font resource through TypefaceManager2 and cached in TypefaceLoader, and
 * setTextByIconFontId turns a code point into the displayed text.
 */
package com.fenralia.qdzs.widget.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.fenralia.qdzs.R;

public class IconFontTextView extends AppCompatTextView {
    public IconFontTextView(Context context) {
        super(context);
        initTypeface(context, null, 0);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface(context, attrs, 0);
    }

    public IconFontTextView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface(context, attrs, defStyleAttr);
    }

    /**
     * attrs and defStyleAttr are not read; every instance receives the same cached Typeface.
     */
    private void initTypeface(Context context, AttributeSet attrs, int defStyleAttr) {
        Typeface typeface = TypefaceLoader.getTypeface(context);
        setTypeface(typeface);
    }

    /**
     * Character.toChars yields two chars, a surrogate pair, for ids above 0xFFFF, and throws
     * IllegalArgumentException for an invalid code point.
     */
    public void setTextByIconFontId(int id) {
        setText(new String(Character.toChars(id)));
    }

    public static class TypefaceLoader {
        private static Typeface typeface = null;

        /**
         * 初始化字体库
         *
         * @param context
         * @return 字体库
         */
        public static synchronized Typeface getTypeface(Context context) {
            // synchronized keeps concurrent first calls to a single load; if loading throws or
            // returns null, typeface stays null and the next call tries again.
            if (typeface == null) {
                try {
                    typeface = TypefaceManager2.TypefaceResource.getInstance(R.raw.common).getTypeface(context);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return typeface;
        }
    }
}
