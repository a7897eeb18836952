/*
 * Fragment counterpart of the filter-header base, built on LazyLoadFragment. onCreate builds the
 * filter data and, if it is non-null, passes it to the subclass; onCreateView later inflates the
 * layout and wires the CategoryBar. Each of the four panels keeps its last confirmed selection and
 * gets a clone of it back when reopened. Cancel goes to the overridable onConditionCanceled hook.
 */
package com.fenralia.qdzs.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.common.LazyLoadFragment;
import com.fenralia.qdzs.widget.categroybar.BaseFilterBean;
import com.fenralia.qdzs.widget.categroybar.CategoryBar;
import com.fenralia.qdzs.widget.categroybar.ConditionContainer;
import com.fenralia.qdzs.widget.categroybar.FilterMode;
import com.fenralia.qdzs.widget.categroybar.NewConditionItem;

public abstract class FilterLazyLoadFragment extends LazyLoadFragment implements CategoryBar.FiterModeCallback {

    protected CategoryBar categoryBar;//筛选类
    protected NewConditionItem firstCondition;
    protected NewConditionItem secondCondition;
    protected NewConditionItem thirdCondition;
    protected NewConditionItem fourthCondition;
    protected BaseFilterBean filterBean;//筛选数据

    protected abstract int getLayoutId();

    protected abstract CategoryBar getCategoryBar();

    protected abstract BaseFilterBean createFilterBean();

    protected abstract void onFilterBeanLoaded(BaseFilterBean baseFilterBean);

    protected abstract void onConditionConfirmed(ConditionContainer container);

    /**
     * Assigned in onCreateView before setupFilterBar runs, so getCategoryBar can look the bar up
     * inside it.
     */
    protected View rootView;

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent drops the root element's layout parameters. The view
        // returned by super.onCreateView is not used.
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setupFilterBar();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment onCreate runs before onCreateView, so filterBean is ready by the time the bar
        // is wired. A null bean skips onFilterBeanLoaded.
        filterBean = createFilterBean();
        if (filterBean != null) {
            onFilterBeanLoaded(filterBean);
        }
    }

    public void setupFilterBar() {
        // A null result leaves categoryBar null and sets no listener.
        if (getCategoryBar() == null) {
            return;
        }
        categoryBar = getCategoryBar();
        categoryBar.setFilterCallback(this);
        categoryBar.setOnConfirmListener(new CategoryBar.ControllerListener() {

            @Override
            public void onConfirm(ConditionContainer container) {
                // Containers are compared by reference to pick the slot that stores the confirmed
                // item. onConditionConfirmed runs for every confirm, matched or not.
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

            @Override
            public void onSpecial(ConditionContainer container, int k) {
                //do nothing to do
            }

            public void onOpen(ConditionContainer container) {
                // All four panels are restored from their saved items. A clone is handed over so
                // unconfirmed edits never touch the saved selection. A panel with no saved item
                // keeps its current state.
                if (container == categoryBar.getFristContainer()) {
                    if (firstCondition != null) {
                        container.setConditionItem(firstCondition.clone());
                    }
                } else if (container == categoryBar.getSecondContainer()) {
                    if (secondCondition != null) {
                        container.setConditionItem(secondCondition.clone());
                    }
                } else if (container == categoryBar.getThirdContainer()) {
                    if (thirdCondition != null) {
                        container.setConditionItem(thirdCondition.clone());
                    }
                } else if (container == categoryBar.getFourthContainer()) {
                    if (fourthCondition != null) {
                        container.setConditionItem(fourthCondition.clone());
                    }
                }
            }

            @Override
            public void onCancel(ConditionContainer container) {
                onConditionCanceled(container);
            }
        });
    }

    /**
     * Does nothing by default; override it to react when a panel is cancelled.
     */
    protected void onConditionCanceled(ConditionContainer container) {
    }

    @Override
    public FilterMode setFiterMode() {
        return FilterMode.ENTER;
    }
}
