package com.fenralia.qdzs.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Makes the tag views of a TagFlowLayout from a list that the caller may change in place; call
 * notifyDataChanged() afterwards.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (layout != null) {
            layout.rebuild();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
