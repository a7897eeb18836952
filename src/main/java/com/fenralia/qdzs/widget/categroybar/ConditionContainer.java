package com.fenralia.qdzs.widget.categroybar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The panel of one category-bar tab: shows its condition tree and lets the user choose in it.
 * Subclasses draw the tree in render(); a tap goes through choose(), and confirm() or reset()
 * report to the bar.
 */
public abstract class ConditionContainer extends LinearLayout {

    /** Tells a container which mode to use, overriding the one it was built with. */
    public interface FiterModeCallback {
        FilterMode geFiterMode();
    }

    protected NewConditionItem conditionItem;
    private FilterMode mode;
    private FiterModeCallback modeCallback;
    CategoryBar bar;

    public ConditionContainer(Context context) {
        this(context, null);
    }

    public ConditionContainer(Context context, FilterMode mode) {
        super(context);
        this.mode = mode;
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
    }

    public NewConditionItem getConditionItem() {
        return conditionItem;
    }

    public void setConditionItem(NewConditionItem item) {
        conditionItem = item;
        refresh();
    }

    public void setModeCallback(FiterModeCallback callback) {
        modeCallback = callback;
    }

    /** The callback's mode, else the mode given at construction, else the bar's. */
    public FilterMode getFilterMode() {
        if (modeCallback != null) {
            return modeCallback.geFiterMode();
        }
        if (mode != null) {
            return mode;
        }
        return bar != null ? bar.getFilterMode() : FilterMode.ENTER;
    }

    void refresh() {
        removeAllViews();
        if (conditionItem != null) {
            render(conditionItem);
        }
    }

    protected abstract void render(NewConditionItem root);

    /** A tap on child under parent; in ITEM mode a tap on a leaf confirms at once. */
    protected void choose(NewConditionItem parent, NewConditionItem child) {
        parent.choose(child);
        refresh();
        if (getFilterMode() == FilterMode.ITEM && child.subItems.isEmpty()) {
            confirm();
        }
    }

    protected void confirm() {
        if (bar != null) {
            bar.onContainerConfirmed(this);
        }
    }

    protected void reset() {
        if (bar != null) {
            bar.onContainerReset(this);
        }
    }

    /** A row of text that is highlighted when the item is checked. */
    protected TextView itemView(final NewConditionItem parent, final NewConditionItem item) {
        TextView tv = new TextView(getContext());
        tv.setText(item.name);
        tv.setTextSize(14);
        tv.setPadding(dp(16), dp(10), dp(16), dp(10));
        tv.setTextColor(item.selected ? CategoryButton.COLOR_CHECKED : CategoryButton.COLOR_NORMAL);
        tv.setSelected(item.selected);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(parent, item);
            }
        });
        return tv;
    }

    /** The 重置 / 确定 row of the ENTER mode. */
    protected View buttonRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.addView(button("重置", 0xFF222222, 0xFFEEEEEE, new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        }), new LayoutParams(0, dp(44), 1));
        row.addView(button("确定", 0xFFFFFFFF, CategoryButton.COLOR_CHECKED, new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        }), new LayoutParams(0, dp(44), 1));
        return row;
    }

    private TextView button(String text, int textColor, int bg, OnClickListener l) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(textColor);
        tv.setBackgroundColor(bg);
        tv.setOnClickListener(l);
        return tv;
    }

    protected int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
