/*
 * Adds a 10dp gap below every RecyclerView item, the last one included, and no offset on the other
 * sides. The stored context is used only to convert dp to pixels.
 */
package com.fenralia.qdzs.business;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melbetor.android.library.util.UIUtil;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public ItemSpacingDecoration(Context context) {
        this.context=context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, UIUtil.dip2px(context,10.0F));
    }

}
