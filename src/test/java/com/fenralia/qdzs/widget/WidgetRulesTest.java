package com.fenralia.qdzs.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The tab strip follows its pager both ways; the side bar reports the letter under the finger. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetRulesTest {

    @Test
    public void tabStripSelectsThePageAndFollowsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        final ViewPager pager = new ViewPager(activity);
        root.addView(strip);
        root.addView(pager);
        activity.setContentView(root);
        final String[] titles = {"新房", "二手房", "租房"};
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return titles.length; }
            public CharSequence getPageTitle(int p) { return titles[p]; }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            public Object instantiateItem(ViewGroup c, int p) { View v = new View(c.getContext()); c.addView(v); return v; }
            public void destroyItem(ViewGroup c, int p, Object o) { c.removeView((View) o); }
        });
        strip.setViewPager(pager);
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals("二手房", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected() && !tabs.getChildAt(0).isSelected());

        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(2).isSelected());
    }

    @Test
    public void sideBarReportsEachLetterOnceAndHidesTheOverlayOnLift() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SideBar sideBar = new SideBar(activity);
        TextView overlay = new TextView(activity);
        sideBar.setTextView(overlay);
        final List<String> letters = new ArrayList<>();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.LetterChangedListener() {
            public void onTouchingLetterChanged(String letter) { letters.add(letter); }
        });
        sideBar.setData(new String[]{"B", "B", "S", "S", "W"});
        sideBar.layout(0, 0, 30, 300);

        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 150, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 10, 180, 0));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("S", overlay.getText().toString());
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_MOVE, 10, 290, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 3, MotionEvent.ACTION_UP, 10, 290, 0));

        assertEquals("[S, W]", letters.toString());
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }
}
