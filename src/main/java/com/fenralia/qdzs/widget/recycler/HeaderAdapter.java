package com.fenralia.qdzs.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.qdzs.network.AppListAdapter;

/**
 * Puts header views above the rows of another adapter. The headers take the view types 100000,
 * 100001, … in the order they are added (that is also their key in getViews()); row n of the
 * wrapped adapter is at position n + the number of headers.
 */
public class HeaderAdapter<A extends RecyclerView.Adapter> extends AppListAdapter<RecyclerView.ViewHolder> {

    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    private final SparseArray<View> headerViews = new SparseArray<>();
    private final A innerAdapter;

    public HeaderAdapter(A adapter) {
        innerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        headerViews.put(BASE_ITEM_TYPE_HEADER + headerViews.size(), view);
    }

    public SparseArray<View> getHeaderViews() {
        return headerViews;
    }

    public SparseArray<View> getViews() {
        return headerViews;
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    /** Hands the list to the wrapped CommonAdapter. */
    @Override
    public void setData(Object list) {
        if (innerAdapter instanceof CommonAdapter) {
            ((CommonAdapter) innerAdapter).setData(list);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return headerViews.keyAt(position);
        }
        return innerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View header = headerViews.get(viewType);
        if (header != null) {
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= getHeadersCount()) {
            innerAdapter.onBindViewHolder(holder, position - getHeadersCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + innerAdapter.getItemCount();
    }
}
