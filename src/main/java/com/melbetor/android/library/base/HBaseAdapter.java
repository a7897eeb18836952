package com.melbetor.android.library.base;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over an ArrayList that may be null (then it is empty); subclasses build the rows.
 */
public abstract class HBaseAdapter<T> extends BaseAdapter {

    protected Activity mContext;
    protected List<T> mList;

    public HBaseAdapter(Activity context, ArrayList<T> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
