package com.fenralia.qdzs.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.fenralia.common.user.UserInfo;
import com.fenralia.common.widget.SwipeRefreshRecyclerView;
import com.fenralia.qdzs.MainActivity;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.base.H5Activity;
import com.fenralia.qdzs.business.cityselect.CitySelectActivity;
import com.fenralia.qdzs.business.message.Activity.SystemMessageActivity;
import com.fenralia.qdzs.business.overtime.RelationOverTimeActivity;
import com.fenralia.qdzs.business.visitlist.StoreVisitListActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** The four main tabs load their data from the stand-in server and open their screens. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @BeforeClass
    public static void server() {
        StubSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StubSession.stop();
    }

    @Before
    public void signIn() {
        StubSession.login();
    }

    private MainActivity main(String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("selectedIndex", tab);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StubSession.idleUntil(() -> true);
        return main;
    }

    private static View tab(MainActivity main, int index) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        Fragment fragment = ((FragmentPagerListAdapter<?>) pager.getAdapter()).getItem(index);
        return fragment.getView();
    }

    @Test
    public void homeShowsTheCitysDashboardAndSendsAUserWithoutCityToThePicker() {
        MainActivity main = main("0");
        View home = tab(main, 0);
        StubSession.idleUntil(() -> StubSession.texts(home).contains("上海"));
        List<String> texts = StubSession.texts(home);
        assertTrue(texts.toString(), texts.contains("电话跟进") && texts.contains("门店拜访"));

        UserInfo.cityId = "0";
        MainActivity noCity = main("0");
        Intent next = shadowOf(noCity).getNextStartedActivity();
        assertEquals(CitySelectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeTilesOpenTheirListsAndAChosenCityReloadsTheDashboard() {
        MainActivity main = main("0");
        View home = tab(main, 0);
        StubSession.idleUntil(() -> StubSession.texts(home).contains("上海"));
        String[][] tiles = {{"stores_rl", "com.fenralia.qdzs.business.store.StoreListActivity"},
                {"agent_rl", "com.fenralia.qdzs.business.agent.AgentListActivity"},
                {"company_rl", "com.fenralia.qdzs.business.company.CompanyListActivity"},
                {"stores_no_contact_rl", "com.fenralia.qdzs.business.overtime.RelationOverTimeActivity"}};
        for (String[] tile : tiles) {
            int id = main.getResources().getIdentifier(tile[0], "id", main.getPackageName());
            home.findViewById(id).performClick();
            assertEquals(tile[1], started(main).getComponent().getClassName());
        }

        UserInfo.cityId = "2";
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.fenralia.common.holder.TextHolder("CITY_REFRESH", 2));
        StubSession.idleUntil(() -> StubSession.texts(home).contains("北京"));
    }

    /** The screen a click on the dashboard started (ARouter starts from the Application). */
    private static Intent started(MainActivity main) {
        StubSession.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int number(View v) {
        return Integer.parseInt(((TextView) v).getText().toString());
    }

    @Test
    public void dashboardCountsFollowTheDataRowsAndEqualTheListsTheirCellsOpen() {
        MainActivity main = main("0");
        View home = tab(main, 0);
        RecyclerView cells = ((SwipeRefreshRecyclerView) home.findViewById(R.id.home_recycler_view)).getRecyclerView();
        StubSession.idleUntil(() -> StubSession.texts(home).contains("门店拜访"));
        int overdue = number(home.findViewById(R.id.stores_no_contact_tv));
        int week = number(StubSession.row(cells, "门店拜访").findViewById(R.id.tv_week_count));
        int month = number(StubSession.row(cells, "门店拜访").findViewById(R.id.tv_month_count));

        JSONObject visit = new JSONObject(true);
        visit.putAll(StubSession.server.rows("follows").getJSONObject(4));
        visit.put("iAutoID", 1199);
        visit.put("iProjectLine", 9);
        visit.put("sBeizhu", "本周复访");
        visit.put("sTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        StubSession.server.rows("follows").add(visit);
        JSONObject store = new JSONObject(true);
        store.putAll(StubSession.server.rows("stores").getJSONObject(3));
        store.put("iStoreID", 605);
        store.put("sStoreName", "宜家静安店");
        StubSession.server.rows("stores").add(store);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.fenralia.common.holder.TextHolder("CITY_REFRESH", 1));
        StubSession.idleUntil(() -> StubSession.texts(home) != null && number(home.findViewById(R.id.stores_no_contact_tv)) == overdue + 1);
        View weekCell = StubSession.row(cells, "门店拜访").findViewById(R.id.tv_week_count);
        assertEquals(week + 1, number(weekCell));
        assertEquals(month + 1, number(StubSession.row(cells, "门店拜访").findViewById(R.id.tv_month_count)));

        home.findViewById(R.id.stores_no_contact_rl).performClick();
        View overdueList = Robolectric.buildActivity(RelationOverTimeActivity.class, started(main)).setup().get()
                .findViewById(android.R.id.content);
        StubSession.idleUntil(() -> StubSession.texts(overdueList).stream().filter(t -> t.startsWith("共有")).count() == 4);
        List<String> shown = StubSession.texts(overdueList);
        assertEquals(overdue + 1, StubSession.server.rows("stores").stream()
                .filter(s -> shown.contains(((JSONObject) s).getString("sStoreName"))).count());

        weekCell.performClick();
        View visits = Robolectric.buildActivity(StoreVisitListActivity.class, started(main)).setup().get()
                .findViewById(android.R.id.content);
        StubSession.idleUntil(() -> StubSession.texts(visits).contains("本周复访"));
        List<String> listed = StubSession.texts(visits);
        assertEquals(week + 1, StubSession.server.rows("follows").stream()
                .filter(f -> listed.contains(((JSONObject) f).getString("sBeizhu"))).count());
    }

    @Test
    public void dataTabListsOnlyPublishedLinksAndOpensThemInTheWebPage() {
        MainActivity main = main("1");
        View data = tab(main, 1);
        StubSession.idleUntil(() -> StubSession.texts(data).contains("业绩报表"));
        List<String> texts = StubSession.texts(data);
        assertTrue(texts.contains("渠道分析"));
        assertFalse(texts.contains("排行榜"));

        RecyclerView list = (RecyclerView) data.findViewById(R.id.data_recycleview);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("_url").endsWith("#/data_report"));
    }

    @Test
    public void messagesTabShowsCategoriesWithUnreadCountsAndTheirTotalOnTheBadge() {
        MainActivity main = main("2");
        View messages = tab(main, 2);
        StubSession.idleUntil(() -> StubSession.texts(messages).contains("审批消息"));
        View badge = main.findViewById(R.id.main_menu_tab_news_num);
        StubSession.idleUntil(() -> badge.getVisibility() == View.VISIBLE);

        View firstRow = ((android.view.ViewGroup) messages.findViewById(R.id.ll_system_msg_category)).getChildAt(0);
        firstRow.findViewById(R.id.category_root).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void mineTabShowsTheUsersNameAndOrganisation() {
        MainActivity main = main("3");
        View mine = tab(main, 3);
        StubSession.idleUntil(() -> StubSession.texts(mine).contains("张伟"));
        assertTrue(StubSession.texts(mine).toString().contains("华东大区"));
    }
}
