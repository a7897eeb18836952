/*
 * A concrete list built on the abstract recycler base. It has no pull header, a load-more footer
 * whose listener sets a loading message, and an inflated empty view. The base constructor calls
 * the three factory methods in this order: empty view, footer, header.
 */
package com.fenralia.haofang.viewlibrary.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenralia.haofang.viewlibrary.widget.recyclerview.abs.PaAbsLoadingLayout;
import com.fenralia.haofang.viewlibrary.widget.recyclerview.abs.PaAbsRecyclerView;
import com.fenralia.pauilibrary.R;

/**
 * 支持下拉刷新与上拉加载更多的列表
 */
public class PaSwipeRefreshRecyclerView extends PaAbsRecyclerView {

    public PaSwipeRefreshRecyclerView(Context context) {
        super(context);
    }

    public PaSwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PaAbsLoadingLayout createHeaderView() {
        // Returning null makes the base initView skip all header setup, so only the base layout's
        // own pull behaviour is left.
        return null;
    }

    @Override
    protected PaAbsLoadingLayout createFooterView() {
        // The base class calls notifyContentReady right after creating this footer, which runs
        // onViewCreated. That is what fills loadMoreText. The other callbacks dereference that
        // field, so they rely on that call coming first.
        PaAbsLoadingLayout footview = new PaFootLoadingLayout(context, new PaAbsLoadingLayout.OnStateChangedListener() {

            private ProgressBar loadMoreProgress;
            private TextView loadMoreText;

            @Override
            public void onViewCreated(View contentView) {
                loadMoreProgress = (ProgressBar) contentView.findViewById(R.id.load_more_pb);
                loadMoreText = (TextView) contentView.findViewById(R.id.load_more_tv);
            }

            @Override
            public void onStartLoading() {
                // All three callbacks set the same message, so the text does not vary with offset
                // or loading flag.
                loadMoreText.setText(""+"数据加载中，请稍候...");
            }

            @Override
            public void onOffsetChanged(int offset) {
                loadMoreText.setText(""+"数据加载中，请稍候...");
            }

            @Override
            public void onLoadingMore(boolean isLoadingMore) {
                loadMoreText.setText(""+"数据加载中，请稍候...");
            }
        });
        return footview;
    }

    @Override
    protected View createEmptyView() {
        // Inflated without a parent. The base class adds it full-size into its container and hides
        // it.
        return LayoutInflater.from(context).inflate(R.layout.lib_nodata_layout, null);
    }
}
