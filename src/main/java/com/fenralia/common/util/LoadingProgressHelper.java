/*
 * Shows a full-screen loading overlay by inflating R.layout.view_progress and adding it on top of
 * the activity's content; dismiss later removes it from its parent. The activity is held weakly
 * and re-fetched on each call. Only one overlay is shown at a time, detected by looking up
 * R.id.loading_view_progress_bar among the activity's views.
 */
package com.fenralia.common.util;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.fenralia.common.R;

import java.lang.ref.WeakReference;

/**
 * 显示Loading Progress View
 */

public class LoadingProgressHelper {

    private WeakReference<Activity> activityRef;

    private View loadingView;

    public LoadingProgressHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 展示默认的loading对话框，点击没有反应
     */
    public void showDefaultLoadingProgress() {
        showLoadingProgress(null);
    }

    /**
     * 展示自定义的loading对话框，可以给与监听器
     */
    public void showLoadingProgress(View.OnClickListener listener) {
        Activity activity = activityRef.get();
        if (activity == null) {
            Log.e("DialogUtil", "showLoadingProgress(), WeakReference can not get activity. activity is null");
            return;
        }

        // The lookup finds the progress bar only while an overlay is attached, so a second show is
        // ignored until dismiss removes the first.
        if (activity.findViewById(R.id.loading_view_progress_bar) != null) {
            Log.i("DialogUtil", "LoadingViewProgressBar is showing.Cant show it again!");
            return;
        }

        // 为了点击loading界面没有反应，设置mView的clickListener为disabled
        loadingView = LayoutInflater.from(activity).inflate(R.layout.view_progress, null);
        // Inflating with a null root drops the layout's own parameters, so these full-size,
        // centered parameters take their place.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        View.OnClickListener viewListener = listener;
        if (listener == null) {
            // A click listener, even an empty one, makes the overlay clickable, so it consumes
            // taps meant for the views beneath it.
            viewListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            };
        }
        loadingView.setOnClickListener(viewListener);
        // addContentView stacks the overlay above the existing content view.
        activity.addContentView(loadingView, lp);
    }

    /**
     * 消失loading界面
     */
    public void dismissLoadingProgress() {
        Activity activity = activityRef.get();
        if (activity == null) {
            Log.e("DialogUtil", "dismissLoadingProgress(), WeakReference can not get activity. activity is null");
            return;
        }
        if (loadingView == null) {
            Log.e("DialogUtil", "dismissLoadingProgress(), mView == null");
            return;
        }
        // loadingView is not cleared after removal, so a second dismiss finds no parent and only
        // logs.
        ViewParent viewParent = loadingView.getParent();
        if (viewParent == null) {
            Log.e("DialogUtil", "dismissLoadingProgress(), mView.getParent() == null");
            return;
        }
        ((ViewGroup)viewParent).removeView(loadingView);
    }

}
