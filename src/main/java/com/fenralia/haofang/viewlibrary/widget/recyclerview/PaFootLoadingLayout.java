/*
 * Supplies the load-more footer's content by inflating the footer layout. The base class adds that
 * view to itself and drives the state listener.
 */
package com.fenralia.haofang.viewlibrary.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fenralia.haofang.viewlibrary.widget.recyclerview.abs.PaAbsLoadingLayout;
import com.fenralia.pauilibrary.R;

/**
 * 加载更多的底部视图
 */
public class PaFootLoadingLayout extends PaAbsLoadingLayout {

    /**
     * Uses no XML attributes. The listener is passed to the base class, which builds the content
     * view before this constructor body runs.
     */
    public PaFootLoadingLayout(Context context, OnStateChangedListener listener) {
        this(context, null, listener);
    }

    public PaFootLoadingLayout(Context context, AttributeSet attrs, OnStateChangedListener listener) {
        super(context, attrs, listener);
        initContentView();
    }

    private void initContentView() {

    }

    @Override
    protected View createContentView() {
        // The layout is inflated with no parent, so the root's XML layout params are dropped. The
        // base class then adds it with MATCH_PARENT width and WRAP_CONTENT height.
        return LayoutInflater.from(context).inflate(R.layout.layout_footer_view, null);
    }
}
