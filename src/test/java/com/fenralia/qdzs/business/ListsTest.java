package com.fenralia.qdzs.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.common.holder.TextHolder;
import com.fenralia.common.widget.SwipeRefreshRecyclerView;
import com.fenralia.qdzs.MainActivity;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.business.message.Activity.SystemMessageActivity;
import com.fenralia.qdzs.business.overtime.RelationOverTimeActivity;
import com.fenralia.qdzs.business.telephonefollowup.TelephoneFollowUpActivity;
import com.fenralia.qdzs.business.visitlist.StoreVisitListActivity;
import com.fenralia.qdzs.webview.UrlJumpProxy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Groups, phone follow-ups, visit lists, overdue contacts and system messages, from where the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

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

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        StubSession.idleUntil(() -> true);
        return activity;
    }

    private static Intent route(String url) {
        return UrlJumpProxy.getIntentByUrl(RuntimeEnvironment.getApplication(), Uri.parse(url));
    }

    /** The home dashboard's count cell (week or month) of the row described as desc, clicked; the screen it starts. */
    private static Intent fromHomeCount(String desc, int cell) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.findViewById(R.id.home_recycler_view);
        StubSession.idleUntil(() -> StubSession.texts(home).contains(desc));
        View row = StubSession.row(((SwipeRefreshRecyclerView) home).getRecyclerView(), desc);
        row.findViewById(cell).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Dates a follow row of the stand-in's data now, so that it falls in this week and month whatever the day. */
    private static void datedNow(int row) {
        StubSession.server.rows("follows").getJSONObject(row).put("sTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
    }

    @Test
    public void groupListPagesFromTheServerAndALongPressDeletesAGroup() {
        Activity groups = open(GroupListsActivity.class, route("qdzs://view/groupListViewController?company_id=501&store_id=601"));
        View root = groups.findViewById(android.R.id.content);
        StubSession.idleUntil(() -> StubSession.texts(root).contains("陆家嘴二组"));
        assertTrue(StubSession.texts(root).contains("陆家嘴一组"));

        RecyclerView list = ((SwipeRefreshRecyclerView) groups.findViewById(R.id.visit_list)).getRecyclerView();
        View first = StubSession.row(list, "陆家嘴一组").findViewById(R.id.root);
        first.performLongClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.delete).performClick();
        StubSession.idleUntil(() -> !StubSession.texts(root).contains("陆家嘴一组"));
        assertTrue(StubSession.texts(root).contains("陆家嘴二组"));

        // deleting the last group empties the list
        StubSession.row(list, "陆家嘴二组").findViewById(R.id.root).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
        StubSession.idleUntil(() -> !StubSession.texts(root).contains("陆家嘴二组"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void phoneFollowUpsOpenFromTheHomeCountWithATabPerProjectLine() {
        datedNow(2);
        Intent intent = fromHomeCount("电话跟进", R.id.tv_month_count);
        assertEquals(TelephoneFollowUpActivity.class.getName(), intent.getComponent().getClassName());
        Activity follow = open(TelephoneFollowUpActivity.class, intent);
        ViewPager pager = (ViewPager) follow.findViewById(R.id.telephone_followup_pager);
        StubSession.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals("满盘享", pager.getAdapter().getPageTitle(1));
        View root = follow.findViewById(android.R.id.content);
        StubSession.idleUntil(() -> StubSession.texts(root).contains("王强"));
    }

    @Test
    public void visitListsOpenFromTheHomeCountAndRoutesWithoutTheirBeanCloseQuietly() {
        datedNow(4);
        Intent intent = fromHomeCount("门店拜访", R.id.tv_week_count);
        assertEquals(StoreVisitListActivity.class.getName(), intent.getComponent().getClassName());
        Activity visits = open(StoreVisitListActivity.class, intent);
        ViewPager pager = (ViewPager) visits.findViewById(R.id.sign_reservation_psts_pager);
        StubSession.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        View root = visits.findViewById(android.R.id.content);
        StubSession.idleUntil(() -> StubSession.texts(root).contains("共有1条数据"));
        assertTrue(StubSession.texts(root).contains("到店培训新系统"));

        assertTrue(open(StoreVisitListActivity.class, route("qdzs://view/weekVisitManagerViewController?x=1")).isFinishing());
        assertTrue(open(TelephoneFollowUpActivity.class, route("qdzs://view/phoneFollowUp?x=1")).isFinishing());
    }

    @Test
    public void overdueContactsOpenByTheirRouteWithOneTabPerBusinessLine() {
        ARouter.getInstance().build("/qdzs/overtime").withInt("goVCType", 2).navigation();
        StubSession.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RelationOverTimeActivity.class.getName(), intent.getComponent().getClassName());
        Activity overtime = open(RelationOverTimeActivity.class, intent);
        ViewPager pager = (ViewPager) overtime.findViewById(R.id.sign_reservation_psts_pager);
        StubSession.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals("市场", pager.getAdapter().getPageTitle(0));
    }

    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(TextHolder holder) {
        events.add(holder.getText());
    }

    @Test
    public void systemMessagesListTheCategoryAndMarkItRead() {
        EventBus.getDefault().register(this);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMessageActivity.class)
                    .putExtra("type", 1).putExtra("title", "系统通知").putExtra("unread_read_count", 1);
            Activity messages = open(SystemMessageActivity.class, intent);
            View root = messages.findViewById(android.R.id.content);
            StubSession.idleUntil(() -> StubSession.texts(root).contains("系统升级通知"));
            assertTrue(StubSession.texts(root).contains("新功能上线"));
            assertFalse(StubSession.texts(root).contains("合作申请已通过"));
            StubSession.idleUntil(() -> events.contains("SYSTEM_MSG_REFRESH"));
            assertNotNull(messages);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
