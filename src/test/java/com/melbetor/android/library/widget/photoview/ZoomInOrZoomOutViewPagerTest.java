package com.melbetor.android.library.widget.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.melbetor.android.library.helper.imageloader.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZoomInOrZoomOutViewPagerTest {

    @Test
    public void opensOnTheGivenPhotoAndCountsFromIt() {
        Application app = RuntimeEnvironment.getApplication();
        ZoomInOrZoomOutViewPager pager = new ZoomInOrZoomOutViewPager(app);
        TextView index = new TextView(app);
        pager.setData(new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")), 2, null, index);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/3", index.getText().toString());
        assertTrue(ZoomInOrZoomOutViewPager.isLast);

        pager.setData(new ArrayList<>(Arrays.asList("a.jpg", "b.jpg")), 0, null, index);
        assertEquals("1/2", index.getText().toString());
        assertTrue(ZoomInOrZoomOutViewPager.isFisrt);
        assertFalse(ZoomInOrZoomOutViewPager.isLast);

        NewZoomInOrZoomOutViewPager album = new NewZoomInOrZoomOutViewPager(app);
        album.setData(new ArrayList<>(Arrays.asList(new ImageItem(), new ImageItem())), new ImageLoader(app, 0.1f), 1, null, index);
        assertEquals(1, album.getCurrentItem());
        assertEquals("2/2", index.getText().toString());
    }
}
