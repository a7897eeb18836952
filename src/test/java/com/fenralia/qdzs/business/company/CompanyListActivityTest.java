package com.fenralia.qdzs.business.company;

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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.common.widget.SwipeRefreshRecyclerView;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.business.StubSession;
import com.fenralia.qdzs.business.search.CompanySearchActivity;
import com.fenralia.qdzs.business.search.CustomerSearchResultData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job: ARouter /qdzs/company → company list with filters, add, visits, a contact's call, detail and search. */
@RunWith(RobolectricTestRunner.class)
public class CompanyListActivityTest {

    @BeforeClass
    public static void startServer() {
        StubSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StubSession.stop();
    }

    @Test
    public void companiesAreFilteredCalledVisitedAndSearched() {
        StubSession.login();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/qdzs/company").navigation(home);
        CompanyListActivity activity = Robolectric.buildActivity(CompanyListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        View page = activity.findViewById(R.id.id_content);
        idleUntil(() -> texts(page).contains("共有2条数据"));
        assertTrue(texts(page).contains("北京恒信置业顾问有限公司"));

        ((Titlebar) activity.findViewById(R.id.title_bar)).rightIcon.performClick();
        assertEquals("#/company_add", route(shadow.getNextStartedActivity()));
        row(activity, "上海安居房产经纪有限公司").findViewById(R.id.company_item_order_visit_btn).performClick();
        assertEquals("#/publice_visit/4/501/2?project_line=9", route(shadow.getNextStartedActivity()));
        row(activity, "上海安居房产经纪有限公司").performClick();
        assertEquals("#/company_detail/501", route(shadow.getNextStartedActivity()));

        // a contact from the sheet is called through a virtual number; "other" opens the follow-up page alone
        row(activity, "上海安居房产经纪有限公司").findViewById(R.id.company_item_phone).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView contacts = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_list_view);
        texts(contacts.getRootView());
        assertTrue(texts(contacts).containsAll(java.util.Arrays.asList("周总", "吴经理")));
        contacts.performItemClick(contacts.getChildAt(1), 1, 1);
        idleUntil(() -> StubSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        clickInDialog("确定");
        assertEquals("#/publice_telfollow/4/501/1?tel=1", route(shadow.getNextStartedActivity()));
        row(activity, "上海安居房产经纪有限公司").findViewById(R.id.company_item_phone).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && StubSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "其他") != null);
        clickInDialog("其他");
        assertEquals("#/publice_telfollow/4/501/1", route(shadow.getNextStartedActivity()));

        // another business line; a channel no company of it has gives the empty answer
        View bar = activity.findViewById(R.id.company_activity_categoryBar);
        tab(bar, 0).performClick();
        click(bar, "满盘享");
        idleUntil(() -> texts(page).contains("上海宜家地产有限公司"));
        assertFalse(texts(page).contains("北京恒信置业顾问有限公司"));

        // 筛选: levels B and C, then the levels cleared and 7天内 (a group after an empty one counts, a cleared one is dropped)
        tab(bar, 1).performClick();
        click(bar, "B级");
        click(bar, "C级");
        click(bar, "确定");
        idleUntil(() -> texts(page).contains("共有1条数据"));
        assertTrue(texts(page).contains("上海宜家地产有限公司"));
        tab(bar, 1).performClick();
        click(bar, "B级");
        click(bar, "C级");
        click(bar, "7天内");
        click(bar, "确定");
        idleUntil(() -> texts(page).contains("上海安居房产经纪有限公司"));
        assertFalse(texts(page).contains("上海宜家地产有限公司"));

        // search: the picked name filters the list
        activity.findViewById(R.id.company_activity_search).performClick();
        ShadowActivity.IntentForResult search = shadow.getNextStartedActivityForResult();
        assertEquals(CompanySearchActivity.class.getName(), search.intent.getComponent().getClassName());
        CustomerSearchResultData picked = new CustomerSearchResultData();
        picked.setKeyword("宜家");
        shadow.receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("customer", picked));
        idleUntil(() -> texts(page).contains("共有1条数据") && texts(page).contains("上海宜家地产有限公司"));
        picked.setKeyword("没有这家公司");
        shadow.receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("customer", picked));
        idleUntil(() -> texts(page).contains("无筛选结果"));
    }

    private static View row(CompanyListActivity activity, String name) {
        RecyclerView list = ((SwipeRefreshRecyclerView) activity.findViewById(R.id.company_list)).getRecyclerView();
        return StubSession.row(list, name);
    }

    private static View tab(View bar, int i) {
        return ((ViewGroup) ((ViewGroup) bar).getChildAt(0)).getChildAt(i);
    }
}
