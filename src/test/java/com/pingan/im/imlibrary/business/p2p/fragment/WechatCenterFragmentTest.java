package com.pingan.im.imlibrary.business.p2p.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.im.R;
import com.fenralia.qdzs.MainActivity;
import com.fenralia.qdzs.business.StubSession;
import com.pingan.im.imlibrary.util.IMSpUtil;
import com.gotye.api.GotyeAPI;
import com.gotye.api.GotyeDelegate;
import com.gotye.api.GotyeGroup;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeUser;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.p2p.ChatPageTest;
import com.pingan.im.imlibrary.business.p2p.activity.ChatPageActivity;
import com.pingan.im.imlibrary.business.p2p.adapter.AbsBaseIMMessageCenterAdapter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job: the messages tab's chat list (message centre) lists the chats with last message and unread badge; a tap opens the chat and clears the count; a long press deletes it; a group's row learns its circle. */
@RunWith(RobolectricTestRunner.class)
public class WechatCenterFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubSession.start();
    }

    @Before
    public void signIn() {
        StubSession.login();
    }

    @AfterClass
    public static void stopServer() {
        StubSession.stop();
    }

    @Test
    public void sessionsShowUnreadAndOpenOrDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IMApi.getInstance().init(app, "test-key"); // ImManager.init's part, which the Application does not call yet
        IMSpUtil.saveLoginUserChatId("im_701");
        GotyeAPI other = new GotyeAPI();
        other.init(app, "test-key");
        other.login("im_702", null);
        idle();
        // the messages tab logs the IM in with the saved chat id and shows the chat list
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("selectedIndex", "2")).setup().get();
        idle();
        ListView list = main.findViewById(R.id.chat_message_list);
        assertEquals(0, list.getAdapter().getCount());

        for (String text : new String[]{"一", "二", "三"}) {
            other.sendMessage(GotyeMessage.createTextMessage(other.getLoginUser(), new GotyeUser("im_701"), text));
            idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("3", ((TextView) row.findViewById(R.id.iv_message_unread_num)).getText().toString());
        assertEquals("三", ((TextView) row.findViewById(R.id.tv_message_content)).getText().toString());

        row.findViewById(R.id.rl_message_layout).performClick();
        Intent chat = ChatPageTest.nextStartedActivity(app);
        assertEquals(ChatPageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("im_702", ((GotyeUser) chat.getSerializableExtra("user")).getName());
        assertEquals(3, chat.getIntExtra("unreadMessageCount", 0));
        assertEquals(0, IMApi.getInstance().getUnreadMessageCount(new GotyeUser("im_702")));

        // the chat opens over the live list; its user has no avatar: the list's lookups and the chat's downloads end
        final int[] lookups = new int[1];
        IMApi.getInstance().addListener(new GotyeDelegate() {
            @Override
            public void onGetUserDetail(int code, GotyeUser user) {
                assertTrue("the list and the chat look the user up without end", ++lookups[0] < 50);
            }
        });
        ActivityController<ChatPageActivity> open = Robolectric.buildActivity(ChatPageActivity.class, chat).setup();
        other.sendMessage(GotyeMessage.createTextMessage(other.getLoginUser(), new GotyeUser("im_701"), "四"));
        idle();
        open.pause().stop().destroy();
        other.sendMessage(GotyeMessage.createTextMessage(other.getLoginUser(), new GotyeUser("im_701"), "五"));
        idle();
        row = list.getAdapter().getView(0, null, list);
        assertEquals("the message read in the chat is not counted", "1",
                ((TextView) row.findViewById(R.id.iv_message_unread_num)).getText().toString());

        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.rl_message_layout).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.fenralia.common.R.id.positive_btn).performClick();
        idle();
        assertEquals(0, list.getAdapter().getCount());

        // a circle's group chat: its row shows the circle's title and fetches the circles, and the chat opens as the circle's, with the members button
        GotyeGroup circle = new GotyeGroup(3001);
        IMApi.getInstance().joinGroup(circle);
        other.sendMessage(GotyeMessage.createTextMessage(other.getLoginUser(), circle, "开会"));
        idle();
        assertEquals("陆家嘴渠道群", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_message_nickname)).getText().toString());
        StubSession.idleUntil(() -> ((AbsBaseIMMessageCenterAdapter) list.getAdapter()).mGroupIconMap.containsKey(3001L));
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_message_layout).performClick();
        chat = ChatPageTest.nextStartedActivity(app);
        assertEquals(3001, chat.getLongExtra("wechat_circle_id", 0));
        ChatPageActivity group = Robolectric.buildActivity(ChatPageActivity.class, chat).setup().get();
        assertEquals(View.VISIBLE, group.findViewById(R.id.right_tv).getVisibility());
        assertEquals("陆家嘴渠道群", ((TextView) group.findViewById(R.id.title_pagelabel_tv)).getText().toString());

        // a second circle's chat comes later: the first circle's chat still opens as its circle's
        GotyeGroup second = new GotyeGroup(3002);
        IMApi.getInstance().joinGroup(second);
        other.sendMessage(GotyeMessage.createTextMessage(other.getLoginUser(), second, "你好"));
        idle();
        StubSession.idleUntil(() -> ((AbsBaseIMMessageCenterAdapter) list.getAdapter()).mGroupIconMap.containsKey(3002L));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View circleRow = list.getAdapter().getView(i, null, list);
            if ("陆家嘴渠道群".equals(((TextView) circleRow.findViewById(R.id.tv_message_nickname)).getText().toString())) {
                circleRow.findViewById(R.id.rl_message_layout).performClick();
            }
        }
        assertEquals(3001, ChatPageTest.nextStartedActivity(app).getLongExtra("wechat_circle_id", 0));
        other.logout();
        IMApi.getInstance().logout();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
