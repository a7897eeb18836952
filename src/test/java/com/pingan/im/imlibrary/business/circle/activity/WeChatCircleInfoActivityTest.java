package com.pingan.im.imlibrary.business.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.im.R;
import com.gotye.api.GotyeGroup;
import com.pingan.im.imlibrary.api.ApiInit;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.p2p.ChatPageTest;
import com.pingan.im.imlibrary.util.IMSpUtil;
import com.pingan.im.imlibrary.widget.IconEditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Jobs: a group circle's info page shows its name and members from the IM HTTP API; its manager renames it; the member list searches, deletes and adds members. */
@RunWith(RobolectricTestRunner.class)
public class WeChatCircleInfoActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("qdzs.api.host", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("qdzs.api.host");
        server.stop();
    }

    @Test
    public void infoShowsTheMembersAndTheManagerRenamesTheCircle() throws Exception {
        WeChatCircleInfoActivity info = openInfo(RuntimeEnvironment.getApplication());
        TextView name = info.findViewById(R.id.tv_wechat_circle_name);
        assertEquals("陆家嘴渠道群", name.getText().toString());
        assertEquals("群成员(2)", ((TextView) info.findViewById(R.id.title_pagelabel_tv)).getText().toString());

        info.findViewById(R.id.rl_setting).performClick();
        Intent settingIntent = ChatPageTest.nextStartedActivity(RuntimeEnvironment.getApplication());
        WechatCircleNameSettingAcitvity setting = Robolectric.buildActivity(WechatCircleNameSettingAcitvity.class,
                settingIntent).setup().get();
        ((IconEditText) setting.findViewById(R.id.et_wechat_name)).setText("陆家嘴新群");
        setting.findViewById(R.id.right_tv).performClick();
        await(setting::isFinishing);
        assertEquals("陆家嘴新群", name.getText().toString());
    }

    @Test
    public void theMemberListFiltersAndTheManagerDeletesAndAddsMembers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeChatCircleInfoActivity info = openInfo(app);
        assertEquals("群成员(2)", ((TextView) info.findViewById(R.id.title_pagelabel_tv)).getText().toString());
        info.findViewById(R.id.rl_more).performClick();
        WeChatCircleMemberListActivity all = Robolectric.buildActivity(WeChatCircleMemberListActivity.class,
                ChatPageTest.nextStartedActivity(app)).setup().get();
        RecyclerView grid = all.findViewById(R.id.recycleview);
        int shown = grid.getAdapter().getItemCount();
        ((IconEditText) all.findViewById(R.id.iet_wechat_search)).setText("王");
        assertEquals("only 王强 is left", shown - 1, grid.getAdapter().getItemCount());
        ((IconEditText) all.findViewById(R.id.iet_wechat_search)).setText("");
        shadowOf(Looper.getMainLooper()).idle();

        // the delete tile: tick 王强, delete, confirm
        grid.findViewHolderForAdapterPosition(shown - 1).itemView.findViewById(R.id.zf_add).performClick();
        WeChatCircleMemberListActivity del = Robolectric.buildActivity(WeChatCircleMemberListActivity.class,
                ChatPageTest.nextStartedActivity(app)).setup().get();
        RecyclerView rows = del.findViewById(R.id.recycleview);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
        // rebound, as when scrolled off and back, the ticked row still shows its tick
        rows.getAdapter().notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox)).isChecked());
        del.findViewById(R.id.right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        await(del::isFinishing);
        WeChatCircleInfoActivity after = openInfo(app);
        assertEquals("群成员(1)", ((TextView) after.findViewById(R.id.title_pagelabel_tv)).getText().toString());

        // the add tile: search 李娜 by phone, tap her, confirm
        RecyclerView afterGrid = after.findViewById(R.id.recycleview);
        shadowOf(Looper.getMainLooper()).idle();
        afterGrid.findViewHolderForAdapterPosition(afterGrid.getAdapter().getItemCount() - 2).itemView
                .findViewById(R.id.zf_add).performClick();
        WeChatCircleMemberListActivity add = Robolectric.buildActivity(WeChatCircleMemberListActivity.class,
                ChatPageTest.nextStartedActivity(app)).setup().get();
        IconEditText search = add.findViewById(R.id.iet_wechat_search);
        search.setText("13800000002");
        search.getEditext().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = add.findViewById(R.id.recycleview);
        await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        await(add::isFinishing);
        assertEquals("群成员(2)", ((TextView) openInfo(app).findViewById(R.id.title_pagelabel_tv)).getText().toString());
    }

    /** As the group chat's title button opens it. */
    private static WeChatCircleInfoActivity openInfo(Application app) throws InterruptedException {
        // ImManager.init gives these keys once the Application calls it
        ApiInit.initialize(app, "YOUR_IM_API_KEY", "YOUR_IM_SECRET_KEY", "");
        IMApi.getInstance().init(app, "test-key");
        IMSpUtil.saveLoginUserChatId("im_1001");
        ARouter.getInstance().build("/view/wechatCircleMember").withSerializable("room", new GotyeGroup(3001))
                .withLong("wechat_circle_id", 3001).navigation();
        WeChatCircleInfoActivity info = Robolectric.buildActivity(WeChatCircleInfoActivity.class,
                ChatPageTest.nextStartedActivity(app)).setup().get();
        TextView name = info.findViewById(R.id.tv_wechat_circle_name);
        await(() -> name.getText().length() > 0);
        return info;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 500 && !ok; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }
}
