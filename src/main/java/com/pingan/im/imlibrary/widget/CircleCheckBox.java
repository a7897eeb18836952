/*
 * Checkbox whose button graphic is replaced by one drawable resource in every constructor, so
 * instances made in code and from XML look the same.
 */
package com.pingan.im.imlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.fenralia.im.R;

/**
 * Description : 自定义带有背景的checkbox
 */
public class CircleCheckBox extends CheckBox {

	public CircleCheckBox(Context context) {
		super(context);
		setCheckBoxBackground();
	}

	public CircleCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCheckBoxBackground();
	}

	public CircleCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setCheckBoxBackground();
	}

	private void setCheckBoxBackground(){
		// Runs after super, which has already applied the theme's default button drawable, so this
		// call overrides it.
		setButtonDrawable(R.drawable.background_circlecheckbox_selector);
	}
}
