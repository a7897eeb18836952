/*
 * A wheel with a fixed look, used for every wheel in the popup pickers. Each constructor runs the
 * parent constructor and then init, which sets extra item spacing, grey text, the text size, no
 * shadow, a white background and a centre drawable.
 */
package com.melbetor.android.library.widget.wheelView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.fenralia.pauilibrary.R;
import com.melbetor.android.library.util.UIUtil;
import com.melbetor.android.library.widget.wheelView.depend.WheelView;

public class WheelView2 extends WheelView {

    public WheelView2(Context context) {
        super(context);
        init(context, null);
    }

    public WheelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WheelView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context ctx, AttributeSet attrs) {
    	// Runs after the parent constructor, so these values replace any that were set earlier
    	// during construction.
    	ADDITIONAL_ITEM_HEIGHT = UIUtil.dip2px(ctx, 10);
    	setItemTextColor(0xFFB0B0B0);
    	setTextSize(UIUtil.sp2px(ctx, 18));
    	setHasShadow(false);
    	setBackgroundColor(Color.WHITE);
    	Drawable drawable = getContext().getResources().getDrawable(R.drawable.lib_widget_wheel_val2);
        setCenterDrawable(drawable);
    }
    
}
