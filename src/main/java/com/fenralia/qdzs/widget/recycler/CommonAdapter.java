package com.fenralia.qdzs.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of one row layout; subclasses fill each row in convert(). The list given is used
 * as is, so changing it and calling notifyDataSetChanged() shows the change.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder2> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    private OnItemClickListener onItemClickListener;

    public CommonAdapter(Context context, int layoutId, int unused) {
        this(context, layoutId, unused, new ArrayList<T>());
    }

    public CommonAdapter(Context context, int layoutId, int unused, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    /** Replaces the rows with the given list (a List of T). */
    @SuppressWarnings("unchecked")
    public void setData(Object list) {
        mDatas = list == null ? new ArrayList<T>() : (List<T>) list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return createHolder(mContext, view);
    }

    /** The holder type the subclass's convert() takes. */
    protected ViewHolder2 createHolder(Context context, View itemView) {
        return new ViewHolder2(context, itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder2 holder, final int position) {
        convert(holder, mDatas.get(position), position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position in this adapter's own list, also when a HeaderAdapter wraps it.
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    protected abstract void convert(ViewHolder2 holder, T item, int position);
}
