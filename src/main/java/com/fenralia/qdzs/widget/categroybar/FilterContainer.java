package com.fenralia.qdzs.widget.categroybar;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenralia.qdzs.widget.flowlayout.FlowLayout;

/**
 * Groups of choices under their titles (each group chooses by its processor), with the
 * 重置 / 确定 row below.
 */
public class FilterContainer extends ConditionContainer {

    public FilterContainer(Context context) {
        super(context, FilterMode.ENTER);
    }

    @Override
    protected void render(NewConditionItem root) {
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(VERTICAL);
        for (NewConditionItem group : root.subItems) {
            TextView title = new TextView(getContext());
            title.setText(group.name);
            title.setTextColor(0xFF888888);
            title.setPadding(dp(16), dp(10), dp(16), 0);
            list.addView(title);
            FlowLayout flow = new FlowLayout(getContext());
            for (NewConditionItem item : group.subItems) {
                flow.addView(itemView(group, item));
            }
            list.addView(flow);
        }
        scroll.addView(list);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, dp(300)));
        addView(buttonRow());
    }
}
