package com.pingan.im.imlibrary.widget.wechatcircleicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * A group's picture made of its members' pictures: up to nine in a square grid (2×2 up to four,
 * else 3×3), with a small gap between the cells.
 */
public class NineGridImageView extends ViewGroup {

    private static final int MAX = 9;

    private NineGridImageViewAdapter<Object> adapter;
    private final int gap;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(NineGridImageViewAdapter<?> adapter) {
        this.adapter = (NineGridImageViewAdapter<Object>) adapter;
    }

    public void setImagesData(List<?> list) {
        removeAllViews();
        if (list == null || adapter == null) {
            return;
        }
        for (int i = 0; i < Math.min(MAX, list.size()); i++) {
            ImageView child = adapter.generateImageView(getContext());
            addView(child);
            adapter.onDisplayImage(getContext(), child, list.get(i));
        }
        requestLayout();
    }

    private int columns() {
        return getChildCount() <= 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int cell = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - gap * (columns() - 1)) / columns();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        int cell = (r - l - getPaddingLeft() - getPaddingRight() - gap * (columns - 1)) / columns;
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
