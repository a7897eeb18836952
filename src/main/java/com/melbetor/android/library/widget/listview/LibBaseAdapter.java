/*
 * A generic list adapter that keeps its rows in an in-memory list and inflates every row from one
 * layout resource. The add and delete methods change that list and then call notifyDataSetChanged;
 * the add methods skip null input. getView inflates a new row or reuses a recycled one, indexes
 * the row's views by id in a SparseArray kept as the row's tag, makes that map current, and then
 * calls the subclass's binding. So id() returns views of the row being bound only while binding
 * runs.
 */
package com.melbetor.android.library.widget.listview;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melbetor.android.library.util.UIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class LibBaseAdapter<T> extends BaseAdapter {

    protected LayoutInflater mInflater;

    protected int mItemViewId;

    /**
     * Backs getCount and getItem; getItems hands out this same list, so changes made through it
     * skip notifyDataSetChanged.
     */
    protected List<T> mData;

    /**
     * Maps child view id to view of the row being bound; each row keeps its own map as its tag.
     */
    SparseArray<View> mKeyedTags = new SparseArray<View>();

    /**
     * @param itemViewId 所有要展现的内容layout
     */
    public LibBaseAdapter(Context context, int itemViewId) {
        mItemViewId = itemViewId;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when earlier items are removed.
        return position;
    }


    /**
     * 添加数据
     */
    public void addItem(T data) {
        if (data != null) {
            mData.add(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 批量添加
     */
    public void addItems(List<T> list) {
        if (list != null) {
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 批量重设所有数据
     */
    public void setItems(List<T> list) {
        // With null, the list is still cleared but addItems returns without notifying.
        mData.clear();
        addItems(list);
    }

    /**
     * 获取所有数据
     */
    public List<T> getItems() {
        return mData;
    }

    /**
     * 删除单个数据
     *
     * @param position item的位置
     */
    public void deleteItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from remove before any
        // notification.
        mData.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 删除数据
     */
    public void deleteItems(List<T> list) {
        // removeAll drops every element equal to any element of list, duplicates included.
        mData.removeAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = convertView;

        ViewGroup root = null;
        if (itemView == null) {
            itemView = mInflater.inflate(mItemViewId, null);

            try {
                // A layout whose root is not a ViewGroup fails this cast, and the row is then
                // keyed by its root view alone.
                root = (ViewGroup) itemView;
            } catch (Exception e) {
                Log.e("", e + "");
            }
            List<View> views;
            // Rows whose root is a ViewGroup are indexed through UIUtil.getViewGroupAll; other
            // rows get a one-entry list holding the root.
            views = root != null ? UIUtil.getViewGroupAll(root) : Collections.singletonList(itemView);
            // Each new row gets its own map so recycled rows never share lookups; views that share
            // an id keep only the last one put, and views without an id all land on View.NO_ID.
            mKeyedTags = new SparseArray<View>();
            for (View v : views) {
                int id = v.getId();
                mKeyedTags.put(id, v);
            }
            itemView.setTag(mKeyedTags);
        } else {
            // A recycled row brings back the map built when it was inflated, so no inflation or
            // search is repeated.
            mKeyedTags = (SparseArray<View>) itemView.getTag();
        }
        binding(getItem(position));
        return itemView;
    }

    /**
     * 根据id获取Item子View
     *
     * @param key View的ID
     */
    public View id(int key) {
        // Returns null when no view in the current row has this id.
        return mKeyedTags.get(key);
    }

    public int getmItemViewId() {
        return mItemViewId;
    }

    /**
     * 绑定数据
     */
    public abstract void binding(T data);

    /**
     * 刷新所有数据
     */
    public abstract List<T> refreshListDate();

    /**
     * 到底部获取更多的预留方法
     */
    public abstract List<T> atBottomGetMoreDate();


}
