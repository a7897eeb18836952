package com.pingan.im.imlibrary.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens and closes the chat's "more" panel by growing or shrinking its height.
 */
public class ShowMoreViewAnimUtil {

    private static final int DURATION = 200;

    public static void animateExpanding(final View view) {
        view.setVisibility(View.VISIBLE);
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        animate(view, 0, view.getMeasuredHeight(), false);
    }

    public static void animateCollapsing(final View view) {
        animate(view, view.getHeight(), 0, true);
    }

    private static void animate(final View view, int from, int to, final boolean hideAtEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (hideAtEnd) {
                    view.setVisibility(View.GONE);
                }
                view.requestLayout();
            }
        });
        animator.start();
    }
}
