package com.melbetor.android.library.widget.imageviewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EndlessViewPagerTest {

    private final List<String> clicks = new ArrayList<>();

    @Test
    public void pagesWrapOntoThePhotosAutoAdvanceAndTapsReportThePhoto() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        EndlessViewPager pager = new EndlessViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        List<String> photos = Arrays.asList("p0", "p1", "p2");
        pager.setData(activity, photos, new ImageHandle() {
            public void loadImage(ImageView imageView, String uri, int position) { }
            public void onItemClick(String url, int position) { clicks.add(url + "@" + position); }
        });
        assertEquals(3 * EndlessFragmentPagerAdapter.LOOPS_COUNT, pager.getAdapter().getCount());

        pager.setCurrentItem(1003, false);
        pager.setFixedCurrentItem(2);
        assertEquals(1004, pager.getCurrentItem());

        pager.setmBannerScrollHandler(new BannerHandler(pager));
        pager.setScrollSwitchDelay(1000);
        pager.startScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1006, pager.getCurrentItem());

        // A tap stops the auto-advance and reports the photo under it.
        tap(pager);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1006, pager.getCurrentItem());
        assertEquals("p1@1", clicks.get(0));

        // The second-hand-rental variant reports its taps to its own handle.
        pager.setDataZuFang(activity, photos, new ZuFangImageHandle() {
            public void loadImage(ImageView imageView, String uri, int position, ImageView playerIcon) { }
            public void onItemClick(String url, int position) { clicks.add("zf " + url); }
        });
        pager.setCurrentItem(5, false);
        tap(pager);
        assertEquals("zf p2", clicks.get(clicks.size() - 1));
    }

    @Test
    public void anEmptyPhotoListShowsOneBlankPage() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        EndlessViewPager pager = new EndlessViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setData(activity, new ArrayList<String>(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    private static void tap(EndlessViewPager pager) {
        long now = SystemClock.uptimeMillis();
        pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
