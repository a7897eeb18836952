package com.pingan.im.imlibrary.business.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Job: a group circle's info page shows its name and members from the IM HTTP API; its manager renames it. */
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
        Application app = RuntimeEnvironment.getApplication();
        // ImManager.init2 gives these keys once the Application calls it (it cannot yet: ImService needs MainActivity)
        ApiInit.initialize(app, "YOUR_IM_API_KEY", "YOUR_IM_SECRET_KEY", "");
        IMApi.getInstance().init(app, "test-key");
        IMSpUtil.saveLoginUserChatId("im_1001");

        // as the group chat's title button opens it
        ARouter.getInstance().build("/view/wechatCircleMember").withSerializable("room", new GotyeGroup(3001))
                .withLong("wechat_circle_id", 3001).navigation();
        WeChatCircleInfoActivity info = Robolectric.buildActivity(WeChatCircleInfoActivity.class,
                ChatPageTest.nextStartedActivity(app)).setup().get();
        TextView name = info.findViewById(R.id.tv_wechat_circle_name);
        await(() -> "陆家嘴渠道群".equals(name.getText().toString()));
        assertEquals("群成员(2)", ((TextView) info.findViewById(R.id.title_pagelabel_tv)).getText().toString());

        info.findViewById(R.id.rl_setting).performClick();
        Intent settingIntent = ChatPageTest.nextStartedActivity(app);
        WechatCircleNameSettingAcitvity setting = Robolectric.buildActivity(WechatCircleNameSettingAcitvity.class,
                settingIntent).setup().get();
        ((IconEditText) setting.findViewById(R.id.et_wechat_name)).setText("陆家嘴新群");
        setting.findViewById(R.id.right_tv).performClick();
        await(setting::isFinishing);
        assertEquals("陆家嘴新群", name.getText().toString());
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
