/*
 * Sizes a RecyclerView grid to fit its content. onMeasure walks every adapter position and has
 * measureScrapChild measure a recycler view into the shared mMeasuredDimension array. It adds
 * those sizes up by rows or columns, then clamps the totals to the parent's measure specs. The two
 * constructors only forward their arguments to GridLayoutManager.
 */
package com.pingan.im.imlibrary.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class SquaredUpGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch output for measureScrapChild: slot 0 is width and slot 1 is height, both including
     * margins. It is reused for every position and keeps its previous values (zeros at first) when
     * no view is measured.
     */
    private int[] mMeasuredDimension = new int[2];

    public SquaredUpGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }


    public SquaredUpGridLayoutManager(Context context, int spanCount, int
            orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView
            .State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View
                    .MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i,
                    View.MeasureSpec.UNSPECIFIED), mMeasuredDimension);

            // Horizontal: each column adds one child width, at positions 0, span, 2*span and so
            // on. The first span positions stack up as the height.
            if (getOrientation() == HORIZONTAL) {
                if (i % span == 0) {
                    width = width + mMeasuredDimension[0];
                }
                if (i < span) {
                    height = height + mMeasuredDimension[1];
                }
            } else {
                // Vertical: each row adds one child height, and the width is the first child's.
                // For example, span 3 with 7 children of 100x50 adds rows at 0, 3 and 6, giving
                // 100x150.
                if (i % span == 0) {
                    height = height + mMeasuredDimension[1];
                }
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }

        // EXACTLY falls through to AT_MOST, where min leaves widthSize as it is. AT_MOST caps the
        // content total, and UNSPECIFIED keeps it. The height switch below works the same way.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
                width = Math.min(width, widthSize);
            case View.MeasureSpec.UNSPECIFIED:

        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
                height = Math.min(height, heightSize);
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
        int heightSpec, int[] measuredDimension) {

        // A position at or past the item count leaves the output array untouched.
        if(position < getItemCount()){
            try {
                // Every position is measured using the first item's view
                View view = recycler.getViewForPosition(0);

                if (view != null) {
                    // Any exception in this block, including a failed cast of the layout params,
                    // is only printed, and the array keeps its old values.
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Hands the borrowed view back to the recycler after its size has been read.
                    recycler.recycleView(view);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
