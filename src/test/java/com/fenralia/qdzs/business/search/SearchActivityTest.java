package com.fenralia.qdzs.business.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.business.StubSession;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Jobs: searches with suggestions and history, the pick handed back. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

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
    public void storeSearchSuggestsMarksPicksAndKeepsHistory() {
        StoreSearchActivity search = Robolectric.buildActivity(StoreSearchActivity.class).setup().get();
        type(search, "安居");
        StubSession.idleUntil(() -> results(search).contains("安居张江店"));
        assertTrue(results(search).contains("安居陆家嘴店"));
        assertFalse(results(search).contains("宜家徐家汇店"));
        TextView first = row(search, 0);
        Spanned marked = (Spanned) first.getText();
        ForegroundColorSpan span = marked.getSpans(0, marked.length(), ForegroundColorSpan.class)[0];
        assertEquals("安居", marked.subSequence(marked.getSpanStart(span), marked.getSpanEnd(span)).toString());

        type(search, "没有这家店");
        StubSession.idleUntil(() -> StubSession.texts(search.findViewById(R.id.search_list)).contains("抱歉，未能找到满足搜索条件的门店！"));

        type(search, "宜家");
        StubSession.idleUntil(() -> results(search).contains("宜家漕河泾店"));
        ((View) row(search, 0).getParent()).performClick();
        assertTrue(search.isFinishing());
        StoreListSearchResultData picked = shadowOf(search).getResultIntent().getParcelableExtra("store");
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(row(search, 0).getText().toString(), picked.getData().getValue());

        // the next search page shows the pick as history; the keyboard's search action hands back typed text
        ActivityController<StoreSearchActivity> again = Robolectric.buildActivity(StoreSearchActivity.class).setup();
        View history = again.get().findViewById(R.id.record_layout);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertTrue(StubSession.texts(history).contains(picked.getData().getValue()));
        again.get().searchEditText.getEditext().setText("陆家嘴");
        again.get().searchEditText.getEditext().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StoreListSearchResultData typed = shadowOf(again.get()).getResultIntent().getParcelableExtra("store");
        assertEquals("陆家嘴", typed.getKeyword());

        // clearing the history asks first
        StoreSearchActivity third = Robolectric.buildActivity(StoreSearchActivity.class).setup().get();
        assertEquals(2, third.historyItems.size());
        third.findViewById(R.id.delete_ic).performClick();
        assertEquals(2, third.historyItems.size());
        clickDialogButton("确定");
        assertEquals(0, third.historyItems.size());
        assertEquals(View.VISIBLE, third.findViewById(R.id.customer_no_history_rl).getVisibility());
    }

    @Test
    public void agentAndCompanySearchesOpenByTheirRoutesAndHandBackThePick() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/qdzs/agent/search").withString("keyword", "").navigation(list, 10000);
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        AgentSearchActivity agents = Robolectric.buildActivity(AgentSearchActivity.class, started).setup().get();
        type(agents, "王");
        StubSession.idleUntil(() -> !results(agents).isEmpty());
        String name = results(agents).get(0);
        ((View) row(agents, 0).getParent()).performClick();
        CustomerSearchResultData agent = shadowOf(agents).getResultIntent().getParcelableExtra("customer");
        assertEquals(name, agent.getData().getName());
        assertTrue(agent.getData().getId() > 0);

        ARouter.getInstance().build("/qdzs/company/search").withString("keyword", "宜家").navigation(list, 10000);
        started = shadowOf(list).getNextStartedActivityForResult().intent;
        CompanySearchActivity companies = Robolectric.buildActivity(CompanySearchActivity.class, started).setup().get();
        StubSession.idleUntil(() -> results(companies).contains("上海宜家地产有限公司"));
        assertFalse(results(companies).contains("上海安居房产经纪有限公司"));
    }

    private static void type(BaseSearchActivity<?> activity, String text) {
        activity.searchEditText.getEditext().setText(text);
    }

    private static List<String> results(BaseSearchActivity<?> activity) {
        return StubSession.texts(activity.resultList.getRecyclerView());
    }

    private static TextView row(BaseSearchActivity<?> activity, int position) {
        return (TextView) activity.resultList.getRecyclerView().getChildAt(position).findViewById(R.id.title);
    }

    private static void clickDialogButton(String label) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<View> found = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText((java.util.ArrayList<View>) found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
