package com.fenralia.haofang.viewlibrary.widget.recyclerview;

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
     * Passing a null context makes the FrameLayout and inflater calls fail, so this constructor
     * cannot build a usable header.
     */
    protected PaHeadLoadingLayout() {
        super(null, null, null);
    }
}
