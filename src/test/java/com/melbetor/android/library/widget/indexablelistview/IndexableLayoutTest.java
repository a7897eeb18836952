package com.melbetor.android.library.widget.indexablelistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndexableLayoutTest {

    private final ArrayList<String> items = new ArrayList<>(Arrays.asList(
            "Apple", "apricot", "北京", "blue", "Cherry", "cat", "dog", "duck", "Eel", "Fig", "Grape", "Hill"));

    @Test
    public void lettersMapToTheStartOfTheirSection() {
        AlphaIndexer indexer = new AlphaIndexer(items);
        String alphabet = indexer.getAlphabet();
        assertEquals(0, indexer.getPositionForSection(alphabet.indexOf('A')));
        assertEquals(2, indexer.getPositionForSection(alphabet.indexOf('B')));
        assertEquals(4, indexer.getPositionForSection(alphabet.indexOf('C')));
        assertEquals(alphabet.indexOf('C'), indexer.getSectionForPosition(5));
        assertEquals(alphabet.indexOf('B'), indexer.getSectionForPosition(2));
        assertTrue(indexer.containsSelection(alphabet.indexOf('D')));
        assertFalse(indexer.containsSelection(alphabet.indexOf('Z')));
    }

    @Test
    public void sideBarTouchJumpsTheListAndShowsTheLetterForAWhile() {
        items.addAll(java.util.Collections.nCopies(30, "zebra"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        IndexableLayout layout = new IndexableLayout(activity);
        layout.getListView().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        layout.setAlphaIndexer(new AlphaIndexer(items));
        activity.setContentView(layout);
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 540);

        IndexableSideBarView sideBar = layout.getSideBarView();
        float row = 540f / 27;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, row * 4.5f, 0));
        assertEquals("D", layout.getKeyView().getText().toString());
        assertEquals(View.VISIBLE, layout.getKeyView().getVisibility());
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 540);
        assertEquals(6, layout.getListView().getFirstVisiblePosition());

        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, row * 4.5f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.GONE, layout.getKeyView().getVisibility());
    }
}
