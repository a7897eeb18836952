package com.fenralia.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The loading overlay is laid once over the content and taken off again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingProgressHelperTest {

    @Test
    public void overlayIsShownOnceAndHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        LoadingProgressHelper helper = new LoadingProgressHelper(activity);

        helper.showDefaultLoadingProgress();
        helper.showDefaultLoadingProgress();
        View bar = activity.findViewById(R.id.loading_view_progress_bar);
        assertNotNull(bar);
        assertEquals("a second show adds nothing", before + 1, content.getChildCount());
        assertEquals(View.VISIBLE, bar.getVisibility());

        helper.dismissLoadingProgress();
        assertNull(activity.findViewById(R.id.loading_view_progress_bar));
        assertEquals(before, content.getChildCount());
    }
}
