/*
 * Arranges visible children in rows from left to right and starts a new row whenever the next
 * child would push the running width past the available width. onMeasure and onLayout apply the
 * same wrap rule independently, so changing it in one but not the other places children outside
 * the measured height.
 */
package com.melbetor.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowViewGroup extends ViewGroup{
    public FlowViewGroup(Context context) {
		super(context);
	}
	
	public FlowViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		
		int width = 0;
		int height = 0;
		int lineTop = 0;
		int lineHeight = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// A spec of 0 means UNSPECIFIED with size 0, so each child reports its preferred
				// size, unconstrained by this group's width.
				child.measure(0, 0);//测量子控件的尺寸
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				
				width += childWidth;
				// When the running width passes the available width, the child opens a new row
				// below the tallest child of the row before, and the row width restarts at that
				// child's width.
				if (width > sizeWidth) {//换行
					// If the very first child is wider than the row, lineHeight is still 0, so no
					// empty row is added above it.
					width = childWidth;
					lineTop += lineHeight;
					lineHeight = 0;
				}
				lineHeight = Math.max(lineHeight, childHeight);
				height = lineTop + lineHeight;//递增高度
			}
		}
		
		// Example: width 100 with children 60x20 and 50x30 gives rows topped at 0 and 20, so the
		// height is 20 + 30 = 50.
		setMeasuredDimension(sizeWidth, height);//设置自己的高度和宽度
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int lineWidth = 0;
		int lineTop = 0;
		int lineHeight = 0;
		int width = r - l;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {//子控件是可见的
				
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				
				lineWidth += childWidth;
				
				if (lineWidth > width) {//换行
					lineWidth = childWidth;
					lineTop += lineHeight;
					lineHeight = 0;
				}
				lineHeight = Math.max(lineHeight, childHeight);
				
				// The child's right edge sits at the running row width, and every child in a row
				// is top-aligned at lineTop.
				child.layout(lineWidth - childWidth, 
						lineTop, lineWidth, lineTop + childHeight);
			}
		}
	}
}
