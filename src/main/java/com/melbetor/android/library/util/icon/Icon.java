package com.melbetor.android.library.util.icon;

import java.io.Serializable;

/**
 * One glyph of an icon font: the font and its code point.
 */
public interface Icon extends Serializable {

    TypefaceManager.IconicTypeface getIconicTypeface();

    int getIconUtfValue();
}
