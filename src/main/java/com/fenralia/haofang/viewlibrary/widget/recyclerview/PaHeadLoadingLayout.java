/*
 * Supplies the pull-to-refresh header's content by inflating the header layout. The base class
 * adds it and forwards state changes to the listener.
 */
package com.fenralia.haofang.viewlibrary.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenralia.haofang.viewlibrary.widget.recyclerview.abs.PaAbsLoadingLayout;
import com.fenralia.pauilibrary.R;

/**
 * RecyclerView下拉刷新的头部加载视图
 */
public class PaHeadLoadingLayout extends PaAbsLoadingLayout {

    @Override
    protected View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.layout_head_view, null);
    }

    /**
     * Protected, so it can only be created from this package or a subclass. It passes no XML
     * attributes.
     */
    protected PaHeadLoadingLayout(Context context, OnStateChangedListener listener) {
        super(context, null, listener);
    }
}
