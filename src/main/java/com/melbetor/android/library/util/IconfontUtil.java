package com.melbetor.android.library.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.fenralia.common.widget.iconfont.IconFontTextView;
import com.melbetor.android.library.util.icon.Icon;

/**
 * Puts icon-font glyphs into TextViews.
 */
public class IconfontUtil {

    /** The glyph of the app's icon font at codePoint, in the colour given as "#rrggbb". */
    public static void setIcon(Context context, TextView view, String colorHex, int codePoint) {
        view.setTypeface(IconFontTextView.TypefaceHolder.getTypeface(context));
        view.setTextColor(Color.parseColor(colorHex));
        view.setText(new String(Character.toChars(codePoint)));
    }

    /** The glyphs side by side, in the first icon's font. */
    public static void setIcon(Context context, TextView view, Icon... icons) {
        if (icons == null || icons.length == 0) {
            return;
        }
        view.setTypeface(icons[0].getIconicTypeface().getTypeface(context));
        StringBuilder sb = new StringBuilder();
        for (Icon icon : icons) {
            sb.appendCodePoint(icon.getIconUtfValue());
        }
        view.setText(sb.toString());
    }
}
