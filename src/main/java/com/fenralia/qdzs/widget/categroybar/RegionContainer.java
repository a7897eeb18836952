package com.fenralia.qdzs.widget.categroybar;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Side-by-side columns down the chosen path: the root's children, then the children of the chosen
 * one, and so on (region, areas, blocks). In ITEM mode a tap on a leaf confirms; in ENTER mode the
 * 重置 / 确定 row does.
 */
public class RegionContainer extends ConditionContainer {

    public RegionContainer(Context context, FilterMode mode) {
        super(context, mode);
    }

    @Override
    protected void render(NewConditionItem root) {
        LinearLayout columns = new LinearLayout(getContext());
        NewConditionItem level = root;
        while (level != null && !level.subItems.isEmpty()) {
            ScrollView scroll = new ScrollView(getContext());
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(VERTICAL);
            for (NewConditionItem item : level.subItems) {
                list.addView(itemView(level, item));
            }
            scroll.addView(list);
            columns.addView(scroll, new LayoutParams(0, dp(300), 1));
            level = level.firstSelectedSubItem();
        }
        addView(columns, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (getFilterMode() == FilterMode.ENTER) {
            addView(buttonRow());
        }
    }
}
