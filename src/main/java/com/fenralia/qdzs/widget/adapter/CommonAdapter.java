package com.fenralia.qdzs.widget.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * The one-layout list adapter under the name this package's callers import (see
 * widget.recycler.CommonAdapter); convert() gets this package's ViewHolder2.
 */
public abstract class CommonAdapter<T> extends com.fenralia.qdzs.widget.recycler.CommonAdapter<T> {

    public CommonAdapter(Context context, int layoutId, int unused) {
        super(context, layoutId, unused);
    }

    public CommonAdapter(Context context, int layoutId, int unused, List<T> datas) {
        super(context, layoutId, unused, datas);
    }

    @Override
    protected com.fenralia.qdzs.widget.recycler.ViewHolder2 createHolder(Context context, View itemView) {
        return new ViewHolder2(context, itemView);
    }

    @Override
    protected final void convert(com.fenralia.qdzs.widget.recycler.ViewHolder2 holder, T item, int position) {
        convert((ViewHolder2) holder, item, position);
    }

    protected abstract void convert(ViewHolder2 holder, T item, int position);
}
