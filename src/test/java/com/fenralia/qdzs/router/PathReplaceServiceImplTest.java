package com.fenralia.qdzs.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.qdzs.business.map.storeconfirm.MapStoreConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PathReplaceServiceImplTest {

    /** A qdzs://view/... route reaches its screen through ARouter (as UrlJumpProxy hands on the routes it does not list). */
    @Test
    public void routeUrlOpensItsScreenThroughARouter() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build(Uri.parse("qdzs://view/mapStoreConfirm?from=web")).navigation(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapStoreConfirmActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("qdzs://app.example/view/mapStoreConfirm?from=web", started.getStringExtra(ARouter.RAW_URI));
    }
}
