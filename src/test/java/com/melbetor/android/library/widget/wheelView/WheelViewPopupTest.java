package com.melbetor.android.library.widget.wheelView;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenralia.pauilibrary.R;
import com.melbetor.android.library.widget.wheelView.depend.ArrayWheelAdapter;
import com.melbetor.android.library.widget.wheelView.depend.WheelAdapter;
import com.melbetor.android.library.widget.wheelView.depend.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewPopupTest {

    private String picked;

    @Test
    public void singleWheelOpensOnTheDefaultKeyAndOkReturnsTheItem() {
        SingleWheelViewPopup popup = new SingleWheelViewPopup(RuntimeEnvironment.getApplication(),
                items("a", "b", "c"), "b");
        assertEquals("b", pick(popup));
        popup = new SingleWheelViewPopup(RuntimeEnvironment.getApplication(), items("a", "b"), "zz");
        assertEquals("a", pick(popup));
    }

    @Test
    public void multiWheelFollowsTheParentAndFallsBackToTheFirstItems() {
        ArrayList<WheelItem> parents = new ArrayList<>();
        parents.add(new Item("P", items("p1", "p2")));
        parents.add(new Item("Q", items("q1", "q2", "q3")));
        MultiWheelViewPopup popup = new MultiWheelViewPopup(RuntimeEnvironment.getApplication(), parents, "q3");
        assertEquals("Q/q3", pick(popup));

        // Dragging the parent wheel down one entry shows P and its children from the first.
        drag(popup.mWheelViews[0], 1.5f);
        assertEquals("P/p1", pick(popup));

        popup = new MultiWheelViewPopup(RuntimeEnvironment.getApplication(), parents, "unknown");
        assertEquals("P/p1", pick(popup));
    }

    @Test
    public void wheelDialogStartsOnTheGivenItemsAndReturnsTheirTexts() {
        android.app.Activity activity = org.robolectric.Robolectric.setupActivity(android.app.Activity.class);
        CustomWheelDialog dialog = new CustomWheelDialog(activity, Arrays.<WheelAdapter>asList(
                new ArrayWheelAdapter<>(new String[]{"2024", "2025"}),
                new ArrayWheelAdapter<>(new String[]{"Jan", "Feb", "Mar"})), "year", "month");
        dialog.setCurrentItem(1, 2);
        final java.util.List<String> result = new ArrayList<>();
        dialog.setOkBtnLintener(new CustomWheelDialog.onOkBtnLintener() {
            public void onBack(java.util.List<String> titles, ArrayList<Integer> keys) {
                result.addAll(titles);
                result.add(keys.toString());
            }
        });
        dialog.show();
        dialog.findViewById(R.id.buttonsure).performClick();
        assertEquals(Arrays.asList("2025", "Mar", "[1, 2]"), result);
        assertEquals(false, dialog.isShowing());
    }

    private String pick(WheelViewPopupWindow popup) {
        picked = null;
        popup.setmOnWheelSelectedListener(new OnWheelSelectedListener() {
            public void onSelect(WheelItem... wheelItems) {
                StringBuilder sb = new StringBuilder();
                for (WheelItem item : wheelItems) {
                    sb.append(sb.length() > 0 ? "/" : "").append(item.getWheelKey());
                }
                picked = sb.toString();
            }
        });
        popup.getContentView().findViewById(R.id.ok).performClick();
        return picked;
    }

    private static void drag(WheelView wheel, float textSizes) {
        long now = SystemClock.uptimeMillis();
        float dy = wheel.TEXT_SIZE * textSizes;
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }

    private static ArrayList<WheelItem> items(String... keys) {
        ArrayList<WheelItem> list = new ArrayList<>();
        for (String key : keys) {
            list.add(new Item(key, new ArrayList<WheelItem>()));
        }
        return list;
    }

    private static class Item implements WheelItem {
        final String key;
        final ArrayList<WheelItem> children;

        Item(String key, ArrayList<WheelItem> children) {
            this.key = key;
            this.children = children;
        }

        public String getWheelKey() { return key; }
        public String getWheelValue() { return key.toUpperCase(); }
        public ArrayList<? extends WheelItem> getWheelChildren() { return children; }
    }
}
