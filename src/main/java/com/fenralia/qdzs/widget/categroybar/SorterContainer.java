package com.fenralia.qdzs.widget.categroybar;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A one-level list (business line, sort order): tapping an entry chooses it and confirms.
 */
public class SorterContainer extends ConditionContainer {

    public SorterContainer(Context context) {
        super(context, FilterMode.ITEM);
    }

    @Override
    protected void render(NewConditionItem root) {
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(VERTICAL);
        for (NewConditionItem item : root.subItems) {
            list.addView(itemView(root, item));
        }
        scroll.addView(list);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
