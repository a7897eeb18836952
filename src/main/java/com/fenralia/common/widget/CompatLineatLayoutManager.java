package com.fenralia.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical LinearLayoutManager SwipeRefreshRecyclerView gives its list.
 */
public class CompatLineatLayoutManager extends LinearLayoutManager {

    public CompatLineatLayoutManager(Context context) {
        super(context);
    }
}
