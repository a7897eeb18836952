package com.melbetor.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An icon-font glyph above a label.
 */
public class IconTextView extends LinearLayout {

    private final TextView iconView;
    private final TextView textView;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new TextView(context);
        iconView.setGravity(Gravity.CENTER);
        addView(iconView);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView);
    }

    public TextView getIconView() {
        return iconView;
    }

    public void setIconColor(int color) {
        iconView.setTextColor(color);
    }

    /** Size in pixels. */
    public void setIconSize(float size) {
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /** Size in pixels. */
    public void setTextSize(float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
