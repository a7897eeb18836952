package com.fenralia.qdzs.widget.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * The header wrapper under the name this package's callers import (see
 * widget.recycler.HeaderAdapter).
 */
public class HeaderAdapter<A extends RecyclerView.Adapter> extends com.fenralia.qdzs.widget.recycler.HeaderAdapter<A> {

    public HeaderAdapter(A adapter) {
        super(adapter);
    }
}
