package com.fenralia.qdzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.fenralia.common.bean.UserInfoBean;
import com.fenralia.common.user.UserInfo;
import com.fenralia.qdzs.business.DataFragment;
import com.fenralia.qdzs.business.DebugFragment;
import com.fenralia.qdzs.business.FragmentPagerListAdapter;
import com.fenralia.qdzs.business.HomePageFragment;
import com.fenralia.qdzs.business.MessageFragment;
import com.fenralia.qdzs.business.MineFragment;
import com.fenralia.qdzs.business.StubSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher routes by the stored token, and the home screen's five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        StubSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StubSession.stop();
    }

    @Test
    public void withoutStoredTokenTheLauncherOpensLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aStoredUserOpensMainWhoseTabsShowTheirFragments() {
        StubSession.login();
        UserInfoBean user = UserInfo.getUserInfo();
        UserInfo.saveUserinfo(RuntimeEnvironment.getApplication(), user);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        int[] tabs = {R.id.main_menu_tab_home, R.id.main_menu_tab_project, R.id.main_menu_tab_news,
                R.id.main_menu_tab_mine, R.id.main_menu_tab_debug};
        Class<?>[] shown = {HomePageFragment.class, DataFragment.class, MessageFragment.class,
                MineFragment.class, DebugFragment.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            StubSession.idleUntil(() -> true);
            assertEquals(i, pager.getCurrentItem());
            Fragment fragment = ((FragmentPagerListAdapter<?>) pager.getAdapter()).getItem(i);
            assertEquals(shown[i], fragment.getClass());
            assertTrue(fragment.isVisible());
        }
    }

    @Test
    public void selectedIndexArrivesAsAStringAlsoThroughNewIntents() {
        StubSession.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("selectedIndex", "2");
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.main_pager);
        assertEquals(2, pager.getCurrentItem());
        controller.newIntent(new Intent().putExtra("selectedIndex", "3"));
        assertEquals(3, pager.getCurrentItem());
    }
}
