/*
 * Base adapter for paged lists; the controller passes it the whole accumulated item list through
 * setData.
 */
package com.fenralia.qdzs.network;

import android.support.v7.widget.RecyclerView;

/**
 * 方便封装翻页的适配器
 */

public abstract class AppListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    abstract public void setData(Object list);
}
