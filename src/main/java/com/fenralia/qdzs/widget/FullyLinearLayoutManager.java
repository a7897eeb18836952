/*
 * Measures RecyclerView items one by one so that a RecyclerView without an exact size can fit its
 * content. onMeasure sums child sizes along the orientation and stops once a size limit is
 * reached; the cross axis takes the first child's size. When both dimensions are EXACTLY it defers
 * to LinearLayoutManager. Every child is measured into the shared childSizes array, so a child
 * that cannot be measured reuses the last stored size. When the manager is built with a
 * RecyclerView in overscroll mode IF_CONTENT_SCROLLS, it switches that view's overscroll by
 * whether the content fits.
 */
package com.fenralia.qdzs.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.fenralia.qdzs.DebugFlags;

import java.lang.reflect.Field;

/**
 * LinearLayoutManager that measures its children so the RecyclerView can wrap its content.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

	/**
	 * Width and height, margins included, of the most recently measured child. It is seeded by
	 * initChildSizes and zeroed on an orientation change.
	 */
	private final int[] childSizes = new int[2];
	private final Rect decorationInsets = new Rect();

	private boolean skipChildMeasure;
	/**
	 * Seed length in pixels along the scroll axis, used before any child has been measured.
	 */
	private int defaultChildSize = 100;
	/**
	 * Set only by the RecyclerView constructors; when null, the overscroll adjustment is skipped.
	 */
	private final RecyclerView recyclerView;
	private int overScrollMode = ViewCompat.OVER_SCROLL_ALWAYS;

	public FullyLinearLayoutManager(Context context) {
		super(context);
		recyclerView = null;
	}

	@SuppressWarnings("UnusedDeclaration")
	public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
		recyclerView = null;
	}

	@SuppressWarnings("UnusedDeclaration")
	public FullyLinearLayoutManager(RecyclerView recyclerView) {
		super(recyclerView.getContext());
		this.recyclerView = recyclerView;
		this.overScrollMode = ViewCompat.getOverScrollMode(recyclerView);
	}

	@SuppressWarnings("UnusedDeclaration")
	public FullyLinearLayoutManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
		super(recyclerView.getContext(), orientation, reverseLayout);
		this.recyclerView = recyclerView;
		this.overScrollMode = ViewCompat.getOverScrollMode(recyclerView);
	}

	public static int unspecifiedMeasureSpec() {
		return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	}

	/**
	 * Static, so a single failed reflection lookup turns off the attempt for every instance.
	 */
	private static boolean insetsDirtyAvailable = true;

	private static Field insetsDirtyField = null;

	/**
	 * Sets RecyclerView.LayoutParams' private mInsetsDirty flag by reflection so the next
	 * decoration calculation recomputes the insets. The Field is looked up once and cached. If the
	 * field is missing or inaccessible, further attempts are disabled.
	 */
	private static void markInsetsDirty(RecyclerView.LayoutParams lp) {
		if (!insetsDirtyAvailable) {
			return;
		}
		try {
			if (insetsDirtyField == null) {
				insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
				insetsDirtyField.setAccessible(true);
			}
			insetsDirtyField.set(lp, true);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			disableInsetsDirtyFlag();
		}
	}

	private static void disableInsetsDirtyFlag() {
		insetsDirtyAvailable = false;
		if (DebugFlags.debugEnabled) {
			Log.w("LinearLayoutManager", "Can't make LayoutParams insets dirty, decorations measurements might be incorrect");
		}
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
			int widthSpec, int heightSpec) {
		final int widthMode = View.MeasureSpec.getMode(widthSpec);
		final int heightMode = View.MeasureSpec.getMode(heightSpec);
		final int widthSize = View.MeasureSpec.getSize(widthSpec);
		final int heightSize = View.MeasureSpec.getSize(heightSpec);
		final boolean hasWidthLimit = widthMode != View.MeasureSpec.UNSPECIFIED;
		final boolean hasHeightLimit = heightMode != View.MeasureSpec.UNSPECIFIED;
		final boolean allExactlySize = widthMode == View.MeasureSpec.EXACTLY;
		final boolean allExactlySizeVertical = heightMode == View.MeasureSpec.EXACTLY;
		final int unspecifiedMeasureSpec = unspecifiedMeasureSpec();

		// Custom measuring runs when at least one dimension is not EXACTLY.
		if (!allExactlySize || !allExactlySizeVertical) {
			final boolean isVertical = getOrientation() == OrientationHelper.VERTICAL;

			initChildSizes(widthSize, heightSize, isVertical);

			int totalWidth = 0, totalHeight = 0;

			recycler.clear();

		    // Positions at or beyond the State's item count are not measured; childSizes then
		    // still holds the previous child's size, which is added again.
		    final int firstCalculateCache = state.getItemCount();
			final int itemCount = getItemCount();
			for (int i = 0; i < itemCount; i++) {
				if (isVertical) {
					if (!skipChildMeasure) {
						if( i< firstCalculateCache) {
								   measureChild(recycler, i, widthSize, unspecifiedMeasureSpec, childSizes);
						}else{
							warnChildNotMeasured(i);
						}
					}
					// Each item adds its height, while the width comes from the first item only.
					// Example: vertical layout, height AT_MOST 500, items 120 px tall. The totals
					// run 120, 240, 360, 480, 600, and the loop stops after the fifth item.
					totalHeight += childSizes[1];
					if (i == 0) {
						totalWidth = childSizes[0];
					}
					if (hasHeightLimit && totalHeight >= heightSize) {
						break;
					}
				} else {
					if (!skipChildMeasure) {
						if( i<firstCalculateCache) {
								   measureChild(recycler, i, unspecifiedMeasureSpec, heightSize, childSizes);
						}else{
							warnChildNotMeasured(i);
						}
					}
					totalWidth += childSizes[0];
					if (i == 0) {
						totalHeight = childSizes[1];
					}
					if (hasWidthLimit && totalWidth >= widthSize) {
						break;
					}
				}
			}

			int measuredWidth;
			int measuredHeight;

			// An exact dimension is kept as given; otherwise the size is content plus padding,
			// clamped to the limit. Continuing the example with 16 px top and bottom padding: 600
			// + 32 = 632, clamped to 500.
			if (allExactlySize) {
				measuredWidth = widthSize;
			} else {
				measuredWidth = totalWidth + (getPaddingLeft() + getPaddingRight());
				if (hasWidthLimit) {
					measuredWidth = Math.min(measuredWidth, widthSize);
				}
			}

			if (allExactlySizeVertical ) {
				measuredHeight = heightSize;
			} else {
				measuredHeight = totalHeight + (getPaddingTop() + getPaddingBottom());
				if (hasHeightLimit) {
					measuredHeight = Math.min(measuredHeight, heightSize);
				}
			}

			setMeasuredDimension(measuredWidth, measuredHeight);

			// Along the orientation, overscroll becomes NEVER when there is no limit or the
			// measured size is below the limit, and ALWAYS otherwise. This runs only when the mode
			// captured at construction was IF_CONTENT_SCROLLS.
			if (recyclerView != null && overScrollMode == ViewCompat.OVER_SCROLL_IF_CONTENT_SCROLLS) {
				final boolean verticallyFullyFilled =
						isVertical && (!hasHeightLimit || measuredHeight < heightSize);
				final boolean horizontallyFullyFilled =
						!isVertical && (!hasWidthLimit || measuredWidth < widthSize);
				final boolean needsOverscroll = verticallyFullyFilled || horizontallyFullyFilled;
				final int viewOverScrollMode =
						needsOverscroll ? ViewCompat.OVER_SCROLL_NEVER : ViewCompat.OVER_SCROLL_ALWAYS;
				ViewCompat.setOverScrollMode(recyclerView, viewOverScrollMode);
			}
		} else {
			super.onMeasure(recycler, state, widthSpec, heightSpec);
		}
	}

	private void warnChildNotMeasured(int pos) {
		if (DebugFlags.debugEnabled) {
			Log.w("LinearLayoutManager", "Can't measure child #" + pos +
					", previously used dimensions will be reused." +
					"To remove this message either use #setChildSize() method " +
					"or don't run RecyclerView animations");
		}
	}

	/**
	 * Seeds the sizes only when both are zero, meaning before the first measure or after an
	 * orientation change. The cross axis takes the parent size and the scroll axis takes
	 * defaultChildSize.
	 */
	private void initChildSizes(int widthSize, int heightSize, boolean isVertical) {
		if (childSizes[0] == 0 && childSizes[1] == 0) {
			if (isVertical) {
				childSizes[0] = widthSize;
				childSizes[1] = defaultChildSize;
			} else {
				childSizes[0] = defaultChildSize;
				childSizes[1] = heightSize;
			}
		}
	}

	@Override
	public void setOrientation(int orientation) {
		// Field initializers run after the superclass constructor, so if that constructor calls
		// this override, childSizes is still null. A real orientation change zeroes the sizes so
		// that initChildSizes seeds them again.
		if (childSizes != null) {
			if (getOrientation() != orientation) {
				childSizes[0] = 0;
				childSizes[1] = 0;
			}
		}
		super.setOrientation(orientation);
	}

	/**
	 * Measures one child, counting padding, margins and decorations as used space. It writes the
	 * decorated size plus margins into dimensions, then returns the view to the recycler. If
	 * getViewForPosition throws IndexOutOfBoundsException, dimensions are left unchanged.
	 */
	private void measureChild(RecyclerView.Recycler recycler, int position, int widthSize,
			int heightSize, int[] dimensions) {
		final View child;
		try {
			child = recycler.getViewForPosition(position);
		} catch (IndexOutOfBoundsException e) {
			if (DebugFlags.debugEnabled) {
				Log.w("LinearLayoutManager",
						"LinearLayoutManager doesn't work well with animations. Consider switching them off", e);
			}
			return;
		}
		final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();

		final int hPadding = getPaddingLeft() + getPaddingRight();
		final int vPadding = getPaddingTop() + getPaddingBottom();

		final int hMargin = p.leftMargin + p.rightMargin;
		final int vMargin = p.topMargin + p.bottomMargin;

		// Marking the insets dirty before calculateItemDecorationsForChild recomputes this child's
		// decorations now. Marking them again after measuring makes a later pass recompute them
		// too.
		markInsetsDirty(p);
		calculateItemDecorationsForChild(child, decorationInsets);

		final int hDecoration = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
		final int vDecoration = getTopDecorationHeight(child) + getBottomDecorationHeight(child);

		// canScroll is true on the scroll axis, so for wrap_content or match_parent the child gets
		// an unbounded spec there and reports its full length.
		final int childWidthSpec = getChildMeasureSpec(widthSize, hPadding + hMargin + hDecoration, p.width,
				canScrollHorizontally());
		final int childHeightSpec = getChildMeasureSpec(heightSize, vPadding + vMargin + vDecoration, p.height,
				canScrollVertically());

		child.measure(childWidthSpec, childHeightSpec);
		dimensions[0] = getDecoratedMeasuredWidth(child) + p.leftMargin + p.rightMargin;
		dimensions[1] = getDecoratedMeasuredHeight(child) + p.bottomMargin + p.topMargin;

		markInsetsDirty(p);
		recycler.recycleView(child);
	}
}
