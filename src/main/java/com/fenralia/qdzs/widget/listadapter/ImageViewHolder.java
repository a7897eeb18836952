package com.fenralia.qdzs.widget.listadapter;

import android.util.SparseArray;
import android.view.View;

/**
 * A grid cell of an ImageAdapter: finds its child views once.
 */
public class ImageViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    ImageViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public ImageViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
