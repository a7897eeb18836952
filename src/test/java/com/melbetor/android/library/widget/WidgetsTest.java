package com.melbetor.android.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralia.pauilibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

    @Test
    public void timerButtonCountsDownThenReEnablesAndTellsTheListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TimerButton button = new TimerButton(activity);
        final List<String> calls = new ArrayList<>();
        button.setOnTimerListener(new TimerButton.OnTimerListener() {
            public void onTiming(int time) { calls.add("tick" + time); }
            public void onFinish() { calls.add("finish"); }
            public void onClick() { calls.add("click"); }
        });
        // Not allowed to start yet: the click is reported, nothing counts.
        button.performClick();
        assertTrue(button.isEnabled());

        button.setTime(3);
        button.setIsCanStart(true);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals(activity.getString(R.string.timer_tempalte, 3), button.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(button.isEnabled());
        assertEquals(activity.getString(R.string.verification_code_get), button.getText().toString());
        assertEquals("click", calls.get(0));
        assertEquals("tick3", calls.get(2));
        assertEquals("finish", calls.get(calls.size() - 1));
    }

    @Test
    public void flowViewGroupWrapsChildrenOntoNewLines() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FlowViewGroup flow = new FlowViewGroup(activity);
        for (int i = 0; i < 5; i++) {
            View child = new View(activity);
            child.setMinimumWidth(100);
            child.setMinimumHeight(40);
            flow.addView(child);
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(120, flow.getMeasuredHeight());
        flow.layout(0, 0, 250, 120);
        View second = flow.getChildAt(1), third = flow.getChildAt(2), fifth = flow.getChildAt(4);
        assertEquals(100, second.getLeft());
        assertEquals(0, second.getTop());
        assertEquals(0, third.getLeft());
        assertEquals(40, third.getTop());
        assertEquals(80, fifth.getTop());

        // a taller child pushes the next row down
        flow.getChildAt(0).setMinimumHeight(60);
        flow.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(140, flow.getMeasuredHeight());
        flow.layout(0, 0, 250, 140);
        assertEquals(60, third.getTop());
        assertEquals(100, fifth.getTop());
    }

    @Test
    public void conditionFilterViewReportsTheChosenConditionAndRemembersIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ConditionFilterView filter = new ConditionFilterView(activity);
        final List<String> chosen = new ArrayList<>();
        filter.addListCategory("Price", Arrays.asList("any", "cheap", "dear"))
                .addDoubleListCategory("Area", Arrays.asList("North", "South"),
                        Arrays.asList(new ArrayList<>(Arrays.asList("n1", "n2")),
                                new ArrayList<>(Arrays.asList("s1", "s2", "s3"))))
                .setOnConditonSelectedListener(new ConditionFilterView.OnStringConditonSelectedListener() {
                    public void onConditionSelected(String category, String condition) {
                        chosen.add(category + ":" + condition);
                    }
                });
        activity.setContentView(filter);
        TextView price = (TextView) filter.getChildAt(0);
        TextView area = (TextView) filter.getChildAt(2);

        // Simple list: the pick goes to the listener and onto the tab.
        price.performClick();
        ListView list = (ListView) popup(filter).getContentView();
        list.performItemClick(null, 2, 0);
        assertEquals("Price:dear", chosen.get(0));
        assertEquals("dear", price.getText().toString());
        assertFalse(filter.isPopWindowShowing());

        // Two levels: browsing a group without picking a child changes nothing remembered.
        area.performClick();
        View content = popup(filter).getContentView();
        ((ListView) content.findViewById(R.id.lv_double_list_group)).performItemClick(null, 1, 0);
        filter.dismissPopupWindow();
        area.performClick();
        content = popup(filter).getContentView();
        ListView children = (ListView) content.findViewById(R.id.lv_double_list_child);
        assertEquals("n1", children.getAdapter().getItem(0));

        ((ListView) content.findViewById(R.id.lv_double_list_group)).performItemClick(null, 1, 0);
        children.performItemClick(null, 2, 0);
        assertEquals("Area:South&s3", chosen.get(1));
        assertEquals("s3", area.getText().toString());
        // Reopened, the popup shows the chosen group's children.
        area.performClick();
        children = (ListView) popup(filter).getContentView().findViewById(R.id.lv_double_list_child);
        assertEquals("s1", children.getAdapter().getItem(0));
    }

    @Test
    public void hfFilterTabReportsTheGroupAndChoicePickedInItsPopup() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HfConditionFilterView filter = new HfConditionFilterView(activity);
        activity.setContentView(filter);
        final List<String> chosen = new ArrayList<>();
        filter.setOnConditionSelectedListener(new HfConditionFilterView.OnConditionSelectedListener() {
            public void onConditionSelected(String category, HfConditionFilterView.GroupCondition group,
                                            HfConditionFilterView.ConditionItem item) {
                chosen.add(category + ":" + group.getValue() + "/" + item.getValue());
            }
        });
        filter.addCategory("Rooms", Arrays.asList(
                new HfConditionFilterView.GroupCondition("Size", Arrays.asList(new HfConditionFilterView.ConditionItem("1"))),
                new HfConditionFilterView.GroupCondition("Rent", Arrays.asList(
                        new HfConditionFilterView.ConditionItem("low"), new HfConditionFilterView.ConditionItem("high")))));
        TextView tab = (TextView) filter.getChildAt(0);
        tab.performClick();
        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        ((ListView) window.getContentView().findViewById(R.id.lv_double_list_group)).performItemClick(null, 1, 0);
        ((ListView) window.getContentView().findViewById(R.id.lv_double_list_child)).performItemClick(null, 1, 0);
        assertEquals(Arrays.asList("Rooms:Rent/high"), chosen);
        assertEquals("high", tab.getText().toString());
        assertFalse(window.isShowing());
    }

    private static PopupWindow popup(ConditionFilterView filter) {
        PopupWindow window = ReflectionHelpers.getField(filter, "popWindow");
        assertTrue(window.isShowing());
        return window;
    }

    @Test
    public void searchViewBuiltInCodePassesTypedKeysAndCancelClearsThem() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SearchViewForFilter search = new SearchViewForFilter(activity);
        activity.setContentView(search);
        final List<String> keys = new ArrayList<>();
        search.setOnFilteristener(new SearchViewForFilter.OnFileterListener() {
            public void onKeyFilter(String key) { keys.add(key); }
        });
        TextView keyword = (TextView) search.findViewById(R.id.search_keyword);
        keyword.requestFocus();
        View cancel = search.findViewById(R.id.cancle);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        keyword.setText("park");
        cancel.performClick();
        assertEquals(Arrays.asList("park", ""), keys);
        assertEquals(View.GONE, cancel.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_hint_layout).getVisibility());
    }
}
