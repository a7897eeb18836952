package com.melbetor.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbetor.android.library.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs; each opens a HfConditionPopupWindow with its groups and their choices, and
 * a choice becomes the tab's text and is reported (category, group, choice).
 */
public class HfConditionFilterView extends LinearLayout {

    /** A first-level entry and its choices. */
    public static class GroupCondition {
        private final String value;
        private final List<ConditionItem> children;

        public GroupCondition(String value, List<ConditionItem> children) {
            this.value = value;
            this.children = children == null ? new ArrayList<ConditionItem>() : children;
        }

        public String getValue() {
            return value;
        }

        public List<ConditionItem> getChildren() {
            return children;
        }
    }

    /** A choice of a group. */
    public static class ConditionItem {
        private final String value;

        public ConditionItem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public interface OnConditionSelectedListener {
        void onConditionSelected(String category, GroupCondition group, ConditionItem item);
    }

    private OnConditionSelectedListener listener;

    public HfConditionFilterView(Context context) {
        super(context);
    }

    public HfConditionFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnConditionSelectedListener(OnConditionSelectedListener listener) {
        this.listener = listener;
    }

    /** Adds a tab named category whose popup lists these groups. */
    public void addCategory(final String category, final List<GroupCondition> groups) {
        final TextView tab = new TextView(getContext());
        tab.setText(category);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, UIUtil.dip2px(getContext(), 12), 0, UIUtil.dip2px(getContext(), 12));
        // One popup per tab, so it keeps the last choice marked when it opens again.
        final HfConditionPopupWindow popup = new HfConditionPopupWindow(getContext());
        popup.initDoubleListPopupWindow(groups, new HfConditionPopupWindow.OnPopConditionSelectedListener() {
            @Override
            public void onConditionSelected(GroupCondition group, ConditionItem item) {
                tab.setText(item.getValue());
                if (listener != null) {
                    listener.onConditionSelected(category, group, item);
                }
            }
        });
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.showAsDropDown(HfConditionFilterView.this);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
