package com.fenralia.haofang.viewlibrary.widget.recyclerview.abs;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh around one content view, on the support library's SwipeRefreshLayout: pulling
 * down shows its spinner and calls the listener's onRefresh.
 */
public class PaSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();
    }

    private boolean targetScrollWithLayout = true;
    private View headerView;

    public PaSwipeRefreshLayout(Context context) {
        super(context);
    }

    public PaSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the content should follow the finger while pulling. The spinner of this layout
     * never moves the content, so the setting is only kept.
     */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    /**
     * A custom pull header. This layout draws its own spinner instead, so the view is only kept.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }
}
