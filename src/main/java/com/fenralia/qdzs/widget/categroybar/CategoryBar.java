package com.fenralia.qdzs.widget.categroybar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The filter bar above a list: up to four tabs, each with a ConditionContainer. Tapping a tab
 * opens its panel below the tabs (the listener's onOpen comes first, so the owner can put a copy
 * of the last confirmed tree in); tapping it again, or cancel(), closes the panel. A container's
 * confirm closes the panel and reports onConfirm; its 重置 clears the container's tree back to the
 * defaults (clear, then reset) and reports onCancel.
 */
public class CategoryBar extends LinearLayout {

    /** The mode containers use when neither they nor their callback name one. */
    public interface FiterModeCallback {
        FilterMode setFiterMode();
    }

    public interface ControllerListener {
        void onConfirm(ConditionContainer container);

        void onOpen(ConditionContainer container);

        void onCancel(ConditionContainer container);

        void onSpecial(ConditionContainer container, int special);
    }

    private final CategoryButton[] tabs = new CategoryButton[4];
    private final ConditionContainer[] containers = new ConditionContainer[4];
    private final boolean[] shown = {true, true, true, true};
    private final FrameLayout panel;
    private ConditionContainer openContainer;
    private FiterModeCallback filterCallback;
    private ControllerListener listener;

    public CategoryBar(Context context) {
        this(context, null);
    }

    public CategoryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i] = new CategoryButton(context);
            tabs[i].setVisibility(GONE);
            tabs[i].setOnCheckedChangedListener(new CategoryCheckable.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CategoryCheckable category, boolean isChecked) {
                    onTabChecked(index, isChecked);
                }
            });
            row.addView(tabs[i], new LayoutParams(0, (int) (44 * getResources().getDisplayMetrics().density), 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        panel = new FrameLayout(context);
        panel.setVisibility(GONE);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFilterCallback(FiterModeCallback callback) {
        filterCallback = callback;
    }

    FilterMode getFilterMode() {
        return filterCallback != null ? filterCallback.setFiterMode() : FilterMode.ENTER;
    }

    public void setOnConfirmListener(ControllerListener listener) {
        this.listener = listener;
    }

    public void addFristContainer(ConditionContainer container) {
        setContainer(0, container);
    }

    public void addSecondContainer(ConditionContainer container) {
        setContainer(1, container);
    }

    public void addThreeContainer(ConditionContainer container) {
        setContainer(2, container);
    }

    public void addFourthContainer(ConditionContainer container) {
        setContainer(3, container);
    }

    public ConditionContainer getFristContainer() {
        return containers[0];
    }

    public ConditionContainer getSecondContainer() {
        return containers[1];
    }

    public ConditionContainer getThirdContainer() {
        return containers[2];
    }

    public ConditionContainer getFourthContainer() {
        return containers[3];
    }

    public void setFristTabText(String text) {
        tabs[0].setText(text);
    }

    public void setSecondTabText(String text) {
        tabs[1].setText(text);
    }

    public void setThreeTabText(String text) {
        tabs[2].setText(text);
    }

    public void setFourTabText(String text) {
        tabs[3].setText(text);
    }

    /** Shows or hides the third tab. */
    public void setSorterShow(boolean show) {
        shown[2] = show;
        updateTab(2);
    }

    /** Shows or hides the fourth tab. */
    public void setAscSorterShow(boolean show) {
        shown[3] = show;
        updateTab(3);
    }

    /** Closes the open panel (the given one, or whichever is open when null) without confirming. */
    public void cancel(ConditionContainer container) {
        if (openContainer != null && (container == null || container == openContainer)) {
            close();
        }
    }

    /** Replaces the tab's container; a replaced open panel closes. */
    private void setContainer(int index, ConditionContainer container) {
        if (containers[index] != null && containers[index] == openContainer) {
            close();
        }
        containers[index] = container;
        if (container != null) {
            container.bar = this;
        }
        updateTab(index);
    }

    private void updateTab(int index) {
        tabs[index].setVisibility(shown[index] && containers[index] != null ? VISIBLE : GONE);
    }

    private void onTabChecked(int index, boolean checked) {
        ConditionContainer container = containers[index];
        if (!checked) {
            if (container == openContainer) {
                close();
            }
            return;
        }
        if (openContainer != null) {
            close();
        }
        openContainer = container;
        if (listener != null) {
            listener.onOpen(container);
        }
        panel.removeAllViews();
        panel.addView(container);
        panel.setVisibility(VISIBLE);
    }

    private void close() {
        ConditionContainer container = openContainer;
        openContainer = null;
        panel.removeAllViews();
        panel.setVisibility(GONE);
        for (int i = 0; i < containers.length; i++) {
            if (containers[i] == container) {
                tabs[i].setChecked(false);
            }
        }
    }

    void onContainerConfirmed(ConditionContainer container) {
        if (container == openContainer) {
            close();
        }
        if (listener != null) {
            listener.onConfirm(container);
        }
    }

    void onContainerReset(ConditionContainer container) {
        NewConditionItem item = container.getConditionItem();
        if (item != null) {
            item.clear();
            item.reset();
            container.refresh();
        }
        if (listener != null) {
            listener.onCancel(container);
        }
    }
}
