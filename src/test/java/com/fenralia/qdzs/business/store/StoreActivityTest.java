package com.fenralia.qdzs.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.fenralia.common.widget.Titlebar;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.business.StubSession;
import com.fenralia.qdzs.webview.UrlJumpProxy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job: route qdzs://view/storeListViewController?company_id=… → one tab per business line with that company's stores. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    @BeforeClass
    public static void startServer() {
        StubSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StubSession.stop();
    }

    @Test
    public void aCompanysStoresShowPerBusinessLine() {
        StubSession.login();
        Intent intent = UrlJumpProxy.getIntentByUrl(RuntimeEnvironment.getApplication(), Uri.parse("qdzs://view/storeListViewController?company_id=501"));
        assertEquals(StoreActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<StoreActivity> screen = Robolectric.buildActivity(StoreActivity.class, intent).setup();
        StoreActivity activity = screen.get();
        ViewPager pager = activity.findViewById(R.id.store_pager);
        StubSession.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        StubSession.idleUntil(() -> tab(activity, 0).contains("共有1条数据") && tab(activity, 1).contains("共有2条数据"));
        assertTrue(tab(activity, 0).contains("安居陆家嘴店"));
        assertFalse("market line: only the company's market store", tab(activity, 0).contains("安居张江店"));
        assertTrue(tab(activity, 1).containsAll(Arrays.asList("安居陆家嘴店", "安居张江店", "总经纪人: 9")));

        // a store that loses its tags shows none after the reload (its row held 旗舰店)
        assertTrue(tab(activity, 1).contains("旗舰店"));
        StubSession.server.rows("stores").getJSONObject(0).put("aTag", new String[0]);
        screen.pause().resume();
        StubSession.idleUntil(() -> tab(activity, 1).contains("共有2条数据") && !tab(activity, 1).contains("旗舰店"));

        ((Titlebar) activity.findViewById(R.id.store_title_bar)).rightIcon.performClick();
        assertEquals("#/store_add/501", StubSession.route(shadowOf(activity).getNextStartedActivity()));
    }

    private static List<String> tab(StoreActivity activity, int position) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.store_pager + ":" + position);
        return page == null || page.getView() == null ? Collections.<String>emptyList() : StubSession.texts(page.getView());
    }
}
