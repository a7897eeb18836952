package com.fenralia.qdzs.widget.recycleradapter;

/**
 * The header wrapper under the name this package's callers import, typed by the row item (see
 * widget.recycler.HeaderAdapter).
 */
public class HeaderAdapter<T> extends com.fenralia.qdzs.widget.recycler.HeaderAdapter<CommonAdapter<T>> {

    public HeaderAdapter(CommonAdapter<T> adapter) {
        super(adapter);
    }
}
