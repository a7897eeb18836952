package com.fenralia.common.widget.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.fenralia.common.R;

/**
 * 字体图标textView
 * <br/>iconfont：字体图标文件
 * <br/>TextView：显示图标unicode码
 */
public class IconFontTextView extends AppCompatTextView {

    public IconFontTextView(Context context) {
        super(context);
        initTypeface(context, null, 0);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface(context, attrs, 0);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface(context, attrs, defStyleAttr);
    }

    /**
     * The typeface is shared by every instance and loaded once per process; attrs and defStyleAttr
     * are not used here.
     */
    private void initTypeface(Context context, AttributeSet attrs, int defStyleAttr) {
        Typeface typeface = IconFontTextView.TypefaceHolder.getTypeface(context);
        setTypeface(typeface);
    }

    /**
     * 根据图标对应的ID（unicode码）设置文本
     * @param id 图标的id
     */
    public void setTextByIconFontId(int id) {
        // toChars accepts supplementary code points, so ids above 0xFFFF become a surrogate pair;
        // an invalid code point throws IllegalArgumentException.
        setText(new String(Character.toChars(id)));
    }

    public static class TypefaceHolder {
        private static Typeface typeface = null;

        /**
         * Synchronized so concurrent first calls load the font once. If loading fails, null stays
         * cached as "not loaded" and the next call retries.
         */
        public static synchronized Typeface getTypeface(Context context) {

            if (typeface == null) {
                try {
                    typeface = TypefaceManager2.RawTypefaceLoader
                            .getInstance(R.raw.common).getTypeface(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return typeface;
        }

    }
}
