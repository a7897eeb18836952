package com.fenralia.qdzs.widget.recycleradapter;

import android.content.Context;
import android.view.View;

/**
 * The row holder under the name this package's callers import (see widget.recycler.ViewHolder2).
 */
public class ViewHolder2 extends com.fenralia.qdzs.widget.recycler.ViewHolder2 {

    public ViewHolder2(Context context, View itemView) {
        super(context, itemView);
    }
}
