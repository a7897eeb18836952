package com.fenralia.qdzs.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mapapi.SDKInitializer;
import com.fenralia.common.widget.SwipeRefreshRecyclerView;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.SearchStoreBean;
import com.fenralia.qdzs.business.StubSession;
import com.fenralia.qdzs.business.search.StoreListSearchResultData;
import com.fenralia.qdzs.business.search.StoreSearchActivity;
import com.fenralia.qdzs.business.sheet.BottomSheetListDialog;
import com.fenralia.qdzs.widget.IconEditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job: the home dashboard's store tile (MainActivity, home tab) → all stores with filter bar, paged list, call, visits and search. */
@RunWith(RobolectricTestRunner.class)
public class StoreListActivityTest {

    @BeforeClass
    public static void startServer() {
        StubSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StubSession.stop();
    }

    @Test
    public void storesAreFilteredCalledVisitedAndSearched() {
        StubSession.login();
        // the map page (second tab) needs the map SDK started; the Application does not start it yet
        SDKInitializer.initialize(RuntimeEnvironment.getApplication());
        Intent tile = StubSession.fromHomeTile(R.id.stores_rl);
        assertEquals(StoreListActivity.class.getName(), tile.getComponent().getClassName());
        StoreListActivity activity = Robolectric.buildActivity(StoreListActivity.class, tile).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        View page = activity.findViewById(R.id.store_ll_search).getRootView();
        StubSession.idleUntil(() -> StubSession.texts(page).contains("共有2条数据"));
        assertTrue(StubSession.texts(page).containsAll(java.util.Arrays.asList("市场", "区域", "筛选", "排序", "安居陆家嘴店", "宜家漕河泾店")));

        // call: the store's contacts in a sheet, then a virtual number, then the follow-up page and the dialler
        row(activity, "安居陆家嘴店").findViewById(R.id.tel_ic).performClick();
        StubSession.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetListDialog);
        ListView contacts = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_list_view);
        StubSession.texts(contacts.getRootView());
        assertTrue(StubSession.texts(contacts).contains("郑店长"));
        contacts.performItemClick(contacts.getChildAt(0), 0, 0);
        StubSession.idleUntil(() -> StubSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "02160001001") != null);
        StubSession.clickInDialog("确定");
        assertEquals("#/publice_telfollow/3/601/1?tel=1", StubSession.route(shadow.getNextStartedActivity()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("tel:02160001001", shadow.getNextStartedActivity().getData().toString());

        // filters: a channel, then another business line (which clears the other filters)
        View bar = activity.findViewById(R.id.store_filter);
        tab(activity, 2).performClick();
        StubSession.click(bar, "品牌中介");
        StubSession.click(bar, "确定");
        StubSession.idleUntil(() -> StubSession.texts(page).contains("共有1条数据"));
        assertFalse(StubSession.texts(page).contains("宜家漕河泾店"));
        // the other channel: the untagged store takes the row that showed 旗舰店, and shows no tag
        tab(activity, 2).performClick();
        StubSession.click(bar, "独立门店");
        StubSession.click(bar, "确定");
        StubSession.idleUntil(() -> StubSession.texts(page).contains("宜家漕河泾店"));
        assertFalse(StubSession.texts(page).contains("旗舰店"));
        tab(activity, 0).performClick();
        StubSession.click(bar, "满盘享");
        StubSession.idleUntil(() -> StubSession.texts(page).contains("共有3条数据"));
        assertTrue(StubSession.texts(row(activity, "安居陆家嘴店")).contains("总经纪人: 9"));

        // a visit page opens for a result; coming back reloads the list
        row(activity, "安居陆家嘴店").findViewById(R.id.store_item_order_visit_btn).performClick();
        ShadowActivity.IntentForResult visit = shadow.getNextStartedActivityForResult();
        assertEquals(10001, visit.requestCode);
        assertEquals("#/publice_visit/3/601/2?project_line=8", StubSession.route(visit.intent));
        shadow.receiveResult(visit.intent, Activity.RESULT_OK, null);
        SwipeRefreshRecyclerView list = (SwipeRefreshRecyclerView) activity.findViewById(R.id.store_list);
        assertTrue(list.isRefreshing());
        StubSession.idleUntil(() -> !list.isRefreshing() && StubSession.texts(page).contains("共有3条数据"));

        // search: the picked store filters the list; a name no store has gives the empty answer
        View searchBox = ((IconEditText) activity.findViewById(R.id.hft_search_text_name)).getEditext();
        searchBox.performClick();
        Intent search = shadow.getNextStartedActivityForResult().intent;
        assertEquals(StoreSearchActivity.class.getName(), search.getComponent().getClassName());
        SearchStoreBean.DataBean picked = new SearchStoreBean.DataBean();
        picked.setValue("安居张江店");
        shadow.receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("store", result("", picked)));
        StubSession.idleUntil(() -> StubSession.texts(page).contains("共有1条数据"));
        assertTrue(StubSession.texts(page).contains("安居张江店"));
        searchBox.performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("store", result("没有这家店", null)));
        StubSession.idleUntil(() -> StubSession.texts(page).contains("无筛选结果"));
    }

    @Test
    public void aVisitResultAfterRotationReloadsTheShownList() {
        StubSession.login();
        SDKInitializer.initialize(RuntimeEnvironment.getApplication());
        ActivityController<StoreListActivity> controller = Robolectric.buildActivity(StoreListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreListActivity.class)).setup();
        controller.recreate();
        View page = controller.get().getWindow().getDecorView();
        StubSession.idleUntil(() -> StubSession.texts(page).contains("共有2条数据")
                && !((SwipeRefreshRecyclerView) page.findViewById(R.id.store_list)).isRefreshing());
        controller.get().onActivityResult(10001, Activity.RESULT_OK, null);
        assertTrue(((SwipeRefreshRecyclerView) page.findViewById(R.id.store_list)).isRefreshing());
    }

    private static StoreListSearchResultData result(String keyword, SearchStoreBean.DataBean store) {
        StoreListSearchResultData data = new StoreListSearchResultData();
        data.setKeyword(keyword);
        data.setData(store);
        return data;
    }

    private static View tab(StoreListActivity activity, int i) {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.store_filter)).getChildAt(0)).getChildAt(i);
    }

    private static View row(StoreListActivity activity, String name) {
        return StubSession.row(((SwipeRefreshRecyclerView) activity.findViewById(R.id.store_list)).getRecyclerView(), name);
    }
}
