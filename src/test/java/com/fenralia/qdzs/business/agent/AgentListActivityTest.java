package com.fenralia.qdzs.business.agent;

import static com.fenralia.qdzs.business.StubSession.click;
import static com.fenralia.qdzs.business.StubSession.clickInDialog;
import static com.fenralia.qdzs.business.StubSession.idleUntil;
import static com.fenralia.qdzs.business.StubSession.route;
import static com.fenralia.qdzs.business.StubSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.common.widget.SwipeRefreshRecyclerView;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.business.StubSession;
import com.fenralia.qdzs.business.search.AgentSearchActivity;
import com.fenralia.qdzs.business.search.CustomerSearchResultData;
import com.fenralia.qdzs.business.search.CustomerSuggestResponse;
import com.fenralia.qdzs.webview.UrlJumpProxy;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** Jobs: ARouter /qdzs/agent → agent list; route agentListViewController → a company's agents per business line. */
@RunWith(RobolectricTestRunner.class)
public class AgentListActivityTest {

    @BeforeClass
    public static void startServer() {
        StubSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StubSession.stop();
    }

    @Before
    public void login() {
        StubSession.login();
    }

    @Test
    public void agentsAreFilteredCalledFollowedAndSearched() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/qdzs/agent").navigation(home);
        AgentListActivity activity = Robolectric.buildActivity(AgentListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        View page = activity.findViewById(R.id.id_content);
        idleUntil(() -> texts(page).contains("共有2条数据"));
        assertTrue(texts(page).containsAll(java.util.Arrays.asList("王强", "赵敏")));

        row(activity, "王强").findViewById(R.id.agent_item_add_follow_btn).performClick();
        assertEquals("#/publice_telfollow/5/701/1", route(shadow.getNextStartedActivity()));
        row(activity, "王强").performClick();
        assertEquals("#/broker_detail/701", route(shadow.getNextStartedActivity()));
        row(activity, "王强").findViewById(R.id.agent_item_phone_icon).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && StubSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        clickInDialog("确定");
        assertEquals("#/publice_telfollow/5/701/1?tel=1", route(shadow.getNextStartedActivity()));

        View bar = activity.findViewById(R.id.company_activity_categoryBar);
        ((ViewGroup) ((ViewGroup) bar).getChildAt(0)).getChildAt(0).performClick();
        click(bar, "满盘享");
        idleUntil(() -> texts(page).contains("共有3条数据"));
        assertFalse(texts(page).contains("赵敏"));

        // 筛选: levels B and C, then the levels cleared and 7天内 (a group after an empty one counts, a cleared one is dropped)
        View filter = ((ViewGroup) ((ViewGroup) bar).getChildAt(0)).getChildAt(2);
        filter.performClick();
        click(bar, "B级");
        click(bar, "C级");
        click(bar, "确定");
        idleUntil(() -> texts(page).contains("共有1条数据") && texts(page).contains("陈静"));
        filter.performClick();
        click(bar, "B级");
        click(bar, "C级");
        click(bar, "7天内");
        click(bar, "确定");
        idleUntil(() -> texts(page).contains("王强"));
        assertFalse(texts(page).contains("陈静"));

        // search: a picked agent lists that agent alone; an unknown name gives the empty answer
        activity.findViewById(R.id.company_activity_search).performClick();
        ShadowActivity.IntentForResult search = shadow.getNextStartedActivityForResult();
        assertEquals(AgentSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        CustomerSuggestResponse.DataBean agent = new CustomerSuggestResponse.DataBean();
        agent.setId(702);
        agent.setName("刘洋");
        CustomerSearchResultData picked = new CustomerSearchResultData();
        picked.setData(agent);
        shadow.receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("customer", picked));
        idleUntil(() -> texts(page).contains("刘洋"));
        assertTrue(texts(page).contains("共有1条数据"));
        picked.setData(null);
        picked.setKeyword("没有这个人");
        shadow.receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("customer", picked));
        idleUntil(() -> texts(page).contains("无筛选结果"));
    }

    @Test
    public void aCompanysAgentsShowPerBusinessLineAndAddNeedsAStore() {
        String route = "qdzs://view/agentListViewController?company_id=501&company_name=上海安居房产经纪有限公司";
        StoreToAgentListActivity activity = Robolectric.buildActivity(StoreToAgentListActivity.class, open(route)).setup().get();
        idleUntil(() -> tab(activity, 0).contains("王强") && tab(activity, 1).contains("刘洋"));
        assertFalse(tab(activity, 0).contains("刘洋"));
        assertEquals(View.GONE, ((Titlebar) activity.findViewById(R.id.title_bar)).rightIcon.getVisibility());

        StoreToAgentListActivity withStore = Robolectric.buildActivity(StoreToAgentListActivity.class,
                open(route + "&store_id=601&store_name=安居陆家嘴店")).setup().get();
        ((Titlebar) withStore.findViewById(R.id.title_bar)).rightIcon.performClick();
        assertEquals("#/broker_add/501/上海安居房产经纪有限公司/601/安居陆家嘴店", route(shadowOf(withStore).getNextStartedActivity()));
    }

    private static Intent open(String route) {
        Intent intent = UrlJumpProxy.getIntentByUrl(RuntimeEnvironment.getApplication(), Uri.parse(route));
        assertEquals(StoreToAgentListActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View row(AgentListActivity activity, String name) {
        return StubSession.row(((SwipeRefreshRecyclerView) activity.findViewById(R.id.company_list)).getRecyclerView(), name);
    }

    private static List<String> tab(StoreToAgentListActivity activity, int position) {
        Fragment page = activity.getSupportFragmentManager().getFragments().size() > position
                ? activity.getSupportFragmentManager().getFragments().get(position) : null;
        return page == null || page.getView() == null ? Collections.<String>emptyList() : texts(page.getView());
    }
}
