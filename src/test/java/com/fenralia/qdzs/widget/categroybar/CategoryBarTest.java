package com.fenralia.qdzs.widget.categroybar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The filter bar: opening a tab, choosing down a region path, multi and uncheckable groups, reset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryBarTest {

    private CategoryBar bar;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new CategoryBar(activity);
        activity.setContentView(bar);
        bar.setOnConfirmListener(new CategoryBar.ControllerListener() {
            public void onConfirm(ConditionContainer c) { events.add("confirm"); }
            public void onOpen(ConditionContainer c) { events.add("open"); }
            public void onCancel(ConditionContainer c) { events.add("cancel"); }
            public void onSpecial(ConditionContainer c, int k) { }
        });
    }

    @Test
    public void regionPathIsChosenLevelByLevelAndALeafConfirms() {
        NewConditionItem root = new NewConditionItem(null, 1, "regionRoot", true);
        root.processor = NewConditionItem.RADIO_LIST_NO_CLEAR;
        NewConditionItem region = new NewConditionItem(root, 0, "区域");
        region.processor = NewConditionItem.RADIO_LIST;
        new NewConditionItem(region, 0, "不限");
        NewConditionItem pudong = new NewConditionItem(region, 11, "浦东");
        pudong.processor = NewConditionItem.RADIO_LIST_NO_CLEAR;
        new NewConditionItem(pudong, 11, "浦东全部");
        new NewConditionItem(pudong, 111, "陆家嘴");
        root.reset();
        assertEquals("不限", region.firstSelectedSubItem().name);

        bar.setSecondTabText("区域");
        bar.addSecondContainer(new RegionContainer(bar.getContext(), FilterMode.ITEM));
        bar.getSecondContainer().setConditionItem(root);
        tab(1).performClick();
        assertEquals("open", events.get(0));
        assertEquals(View.VISIBLE, ((View) bar.getSecondContainer().getParent()).getVisibility());

        click("浦东");
        assertFalse("an area with blocks does not confirm", events.contains("confirm"));
        assertTrue(pudong.selected);
        assertEquals("浦东全部", pudong.firstSelectedSubItem().name);
        click("陆家嘴");
        assertEquals("confirm", events.get(events.size() - 1));
        assertFalse(tab(1).isChecked());

        FliterResultItem result = new FliterResultItem().createResult(bar.getSecondContainer().getConditionItem());
        FliterResultItem area = result.subItems().get(0).subItems().get(0);
        assertEquals(11, area.id);
        assertEquals(111, area.subItems().get(0).id);
    }

    @Test
    public void groupsChooseByTheirRuleAndResetClearsThem() {
        NewConditionItem root = new NewConditionItem(null, 2, "filterRoot", true);
        NewConditionItem level = new NewConditionItem(root, 5, "门店等级", true, 1);
        level.canReset = false;
        level.processor = NewConditionItem.DEFAULT;
        new NewConditionItem(level, 1, "A级");
        new NewConditionItem(level, 2, "B级");
        NewConditionItem state = new NewConditionItem(root, 6, "合作状态", true, 1);
        state.canReset = false;
        state.processor = NewConditionItem.RADIO_LIST_UNCHECKABLE;
        new NewConditionItem(state, 1, "已合作");
        new NewConditionItem(state, 2, "未合作");

        bar.setThreeTabText("筛选");
        bar.addThreeContainer(new FilterContainer(bar.getContext()));
        bar.getThirdContainer().setConditionItem(root);
        tab(2).performClick();

        click("A级");
        click("B级");
        assertEquals(2, level.selectedSubItems().size());
        click("已合作");
        click("未合作");
        assertEquals("未合作", state.firstSelectedSubItem().name);
        click("未合作");
        assertTrue("tapping the chosen one again unchecks it", state.isEmpty());
        assertFalse(root.isEmpty());

        click("重置");
        assertEquals("cancel", events.get(events.size() - 1));
        assertTrue(root.isEmpty());
        assertTrue("groups keep their own flag", level.selected && state.selected);

        click("B级");
        click("确定");
        assertEquals("confirm", events.get(events.size() - 1));
        FliterResultItem result = new FliterResultItem().createResult(root);
        assertEquals(2, result.subItems().get(0).subItems().get(0).id);
        assertTrue(result.subItems().get(1).subItems().isEmpty());
    }

    @Test
    public void aRebuiltTabReplacesItsOpenContainer() {
        NewConditionItem sort = new NewConditionItem(null, 3, "As_sorterRoot", false);
        sort.processor = NewConditionItem.RADIO_LIST;
        new NewConditionItem(sort, 7, "最近跟进");
        new NewConditionItem(sort, 8, "最早跟进");
        sort.reset();
        bar.addFourthContainer(new SorterContainer(bar.getContext()));
        bar.getFourthContainer().setConditionItem(sort);
        tab(3).performClick();
        SorterContainer fresh = new SorterContainer(bar.getContext());
        bar.addFourthContainer(fresh);
        assertSame(fresh, bar.getFourthContainer());
        assertFalse(tab(3).isChecked());

        NewConditionItem copy = sort.clone();
        fresh.setConditionItem(copy);
        tab(3).performClick();
        click("最早跟进");
        assertEquals(8, copy.firstSelectedSubItem().id);
        assertEquals("the stored tree is untouched", 7, sort.firstSelectedSubItem().id);
    }

    private CategoryButton tab(int i) {
        return (CategoryButton) ((ViewGroup) bar.getChildAt(0)).getChildAt(i);
    }

    private void click(String text) {
        View v = find(bar, text);
        assertNotNull(text, v);
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
