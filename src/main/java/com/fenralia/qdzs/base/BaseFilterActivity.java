/*
 * Base activity for screens whose header is a CategoryBar with up to four condition panels.
 * onCreate inflates the subclass layout, wires the bar, then builds the filter data and hands it
 * to the subclass. Confirmed selections are kept per panel and restored as clones when a panel
 * opens. Confirm and cancel events are forwarded to the subclass hooks.
 */
package com.fenralia.qdzs.base;

import android.os.Bundle;

import com.fenralia.common.BaseActivity;
import com.fenralia.qdzs.widget.categroybar.BaseFilterBean;
import com.fenralia.qdzs.widget.categroybar.CategoryBar;
import com.fenralia.qdzs.widget.categroybar.ConditionContainer;
import com.fenralia.qdzs.widget.categroybar.FilterMode;
import com.fenralia.qdzs.widget.categroybar.NewConditionItem;

/**
 * 带筛选头的基类
 */
public abstract class BaseFilterActivity extends BaseActivity implements CategoryBar.FiterModeCallback {

    protected CategoryBar categoryBar;
    /**
     * Last confirmed selection for each panel, matched to its container by identity in onConfirm;
     * null until that panel is first confirmed.
     */
    protected NewConditionItem firstCondition;
    protected NewConditionItem secondCondition;
    protected NewConditionItem thirdCondition;
    protected NewConditionItem fourthCondition;

    protected BaseFilterBean filterBean;

    @Override public FilterMode setFiterMode() {
        return FilterMode.ENTER;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before setupFilterBar so getCategoryBar can find the bar's view.
        // onFilterBeanLoaded is called even when createFilterBean returns null.
        setContentView(getLayoutId());
        setupFilterBar();
        filterBean = createFilterBean();
        onFilterBeanLoaded(filterBean);
    }

    protected abstract int getLayoutId();

    protected abstract CategoryBar getCategoryBar();

    protected abstract BaseFilterBean createFilterBean();

    protected abstract void onFilterBeanLoaded(BaseFilterBean baseFilterBean);

    protected abstract void onConditionConfirmed(ConditionContainer container);

    protected abstract void onFilterCancel();

    public void setupFilterBar() {
        // Screens without a bar skip all wiring, which leaves categoryBar null.
        if (getCategoryBar() == null) return;
        categoryBar = getCategoryBar();
        categoryBar.setFilterCallback(this);
        categoryBar.setOnConfirmListener(new CategoryBar.ControllerListener() {

            @Override public void onConfirm(ConditionContainer container) {
                // Containers are matched by reference. A container that matches none of the four
                // is still forwarded to onConditionConfirmed.
                if (container == categoryBar.getFristContainer()) {
                    firstCondition = container.getConditionItem();
                } else if (container == categoryBar.getSecondContainer()) {
                    secondCondition = container.getConditionItem();
                } else if (container == categoryBar.getThirdContainer()) {
                    thirdCondition = container.getConditionItem();
                } else if (container == categoryBar.getFourthContainer()) {
                    fourthCondition = container.getConditionItem();
                }
                onConditionConfirmed(container);
            }

            @Override public void onSpecial(ConditionContainer container, int k) {
                //do nothing to do
            }

            public void onOpen(ConditionContainer container) {
                // Only the first and second panels are restored here. The panel gets a clone so
                // edits in the open panel leave the saved selection unchanged until it is
                // confirmed.
                if (container == categoryBar.getFristContainer()) {
                    if (firstCondition != null) {
                        container.setConditionItem(firstCondition.clone());
                    }
                } else if (container == categoryBar.getSecondContainer()) {
                    if (secondCondition != null) {
                        container.setConditionItem(secondCondition.clone());
                    }
                }
            }

            @Override public void onCancel(ConditionContainer container) {
                onFilterCancel();
            }
        });
    }
}
