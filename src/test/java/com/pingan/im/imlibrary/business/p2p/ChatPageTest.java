package com.pingan.im.imlibrary.business.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.common.user.UserInfo;
import com.fenralia.common.util.StatisConfig;
import com.fenralia.im.R;
import com.fenralia.qdzs.base.H5Activity;
import com.fenralia.qdzs.webview.WebViewContainer;
import com.gotye.api.GotyeAPI;
import com.gotye.api.GotyeDelegate;
import com.gotye.api.GotyeGroup;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeMessageStatus;
import com.gotye.api.GotyeMessageType;
import com.gotye.api.GotyeUser;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.bean.IMHouseInfoBean;
import com.pingan.im.imlibrary.business.p2p.activity.ChatPageActivity;
import com.pingan.im.imlibrary.business.p2p.adapter.LibAbsChatPageAdapter;
import com.pingan.im.imlibrary.business.p2p.fragment.AbsBaseChatPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Job: a chat with another user of the IM: history and unread count on opening, send, answers arrive, a send while offline fails. */
@RunWith(RobolectricTestRunner.class)
public class ChatPageTest {

    private final List<String> receivedByOther = new ArrayList<>();

    @Test
    public void historyLoadsAndMessagesGoBothWaysWhileTheChatIsOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GotyeAPI other = signIn(app, "im_801", "im_802");
        other.addListener(new GotyeDelegate() {
            @Override
            public void onReceiveMessage(GotyeMessage message) {
                receivedByOther.add(message.getText());
            }
        });
        for (int i = 1; i <= 12; i++) {
            say(other, "早上好 " + i);
        }
        GotyeUser peer = new GotyeUser("im_802");
        assertEquals(12, IMApi.getInstance().getUnreadMessageCount(peer));

        // as the message centre opens it
        ARouter.getInstance().build("/view/chatDetail").withSerializable("user", peer).withString("type", "")
                .withInt("unreadMessageCount", 12).navigation();
        Intent intent = nextStartedActivity(app);
        ChatPageActivity page = Robolectric.buildActivity(ChatPageActivity.class, intent).setup().get();
        idle();
        ListView list = page.findViewById(R.id.chat_message_list);
        assertEquals("the page of 10 plus one more page, to hold all unread", 12, list.getAdapter().getCount());

        EditText input = page.findViewById(R.id.text_msg_input);
        input.setText("你好");
        page.findViewById(R.id.btn_send).dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        assertEquals("你好", receivedByOther.get(0));
        GotyeMessage sent = (GotyeMessage) list.getAdapter().getItem(12);
        assertEquals(GotyeMessageStatus.GotyeMessageStatusSent, sent.getStatus());

        say(other, "收到");
        assertEquals(14, list.getAdapter().getCount());
        assertEquals("收到", ((GotyeMessage) list.getAdapter().getItem(13)).getText());
        assertEquals("an answer in the open chat adds no unread", 12, IMApi.getInstance().getUnreadMessageCount(peer));

        IMApi.getInstance().logout();
        idle();
        input.setText("还在吗");
        page.findViewById(R.id.btn_send).dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        GotyeMessage failed = (GotyeMessage) list.getAdapter().getItem(14);
        assertEquals(GotyeMessageStatus.GotyeMessageStatusSendingFailed, failed.getStatus());
        assertEquals(1, receivedByOther.size());
        other.logout();
        idle();
    }

    @Test
    public void emojiImageVoiceAndHouseCardReachTheOtherUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GotyeAPI other = signIn(app, "im_811", "im_812");
        final List<GotyeMessage> got = new ArrayList<>();
        other.addListener(new GotyeDelegate() {
            @Override
            public void onReceiveMessage(GotyeMessage message) {
                got.add(message);
            }
        });
        // opened from a house's page: the chat starts with a link card to that house
        IMHouseInfoBean house = new IMHouseInfoBean();
        house.setHouseMsgType("5");
        house.setFromHouseDetail("true");
        ARouter.getInstance().build("/view/chatDetail").withSerializable("user", new GotyeUser("im_812"))
                .withString("type", "4").withParcelable("hoseInfo", house).navigation();
        ChatPageActivity page = Robolectric.buildActivity(ChatPageActivity.class, nextStartedActivity(app)).setup().get();
        idle();
        AbsBaseChatPageFragment chat = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof AbsBaseChatPageFragment) {
                chat = (AbsBaseChatPageFragment) f;
            }
        }

        // an emoji from the panel goes into the input, then out as its text
        page.findViewById(R.id.iv_emoticons_normal).performClick();
        idle();
        GridView grid = firstGrid(page.findViewById(R.id.emoticons_pager));
        grid.performItemClick(null, 0, 0);
        EditText input = page.findViewById(R.id.text_msg_input);
        String emoji = input.getText().toString();
        assertTrue(emoji.length() > 0);
        page.findViewById(R.id.btn_send).dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        assertEquals(emoji, got.get(0).getText());

        // a picture from the gallery
        File picture = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        for (int i = 0; i < 500 && got.size() < 2; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(GotyeMessageType.GotyeMessageTypeImage, got.get(1).getType());

        // a hold that the system cancels sends nothing and stops reading the microphone level
        View talk = page.findViewById(R.id.press_to_voice_chat);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        idle();
        Thread.sleep(50);
        idle();
        Thread.sleep(50);
        assertFalse(chat.micImageHandler.hasMessages(0));

        // a voice message: hold the button, speak, let go
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        SystemClock.sleep(1500);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertEquals(GotyeMessageType.GotyeMessageTypeAudio, got.get(2).getType());

        // the house card, as its link's 发送房源 sends it: a sent house card here, a received one there
        ListView list = page.findViewById(R.id.chat_message_list);
        assertEquals(LibAbsChatPageAdapter.TYPE_HOUSE_FROMDETAIL, list.getAdapter().getItemViewType(0));
        list.getAdapter().getView(0, null, list).findViewById(R.id.sent_house).performClick();
        idle();
        assertEquals(GotyeMessageType.GotyeMessageTypeUserData, got.get(3).getType());
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(LibAbsChatPageAdapter.TYPE_SEND_HOUSE, list.getAdapter().getItemViewType(3));
        IMApi.getInstance().login("im_812", null);
        ARouter.getInstance().build("/view/chatDetail").withSerializable("user", new GotyeUser("im_811"))
                .withString("type", "3").navigation();
        ListView theirs = Robolectric.buildActivity(ChatPageActivity.class, nextStartedActivity(app)).setup().get()
                .findViewById(R.id.chat_message_list);
        idle();
        assertEquals(LibAbsChatPageAdapter.TYPE_RECEIVE_HOUSE, theirs.getAdapter().getItemViewType(3));
        other.logout();
        IMApi.getInstance().logout();
        idle();
    }

    private static GridView firstGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = firstGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    private static void say(GotyeAPI client, String text) {
        client.sendMessage(GotyeMessage.createTextMessage(client.getLoginUser(), new GotyeUser("im_801"), text));
        idle();
    }

    @Test
    public void aGroupChatReachesTheOtherMembers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GotyeAPI other = signIn(app, "im_901", "im_902");
        GotyeGroup group = new GotyeGroup(9001);
        other.activeSession(group);
        other.addListener(new GotyeDelegate() {
            @Override
            public void onReceiveMessage(GotyeMessage message) {
                receivedByOther.add(message.getReceiver().getId() + ":" + message.getText());
            }
        });

        // as the circle list opens it; an unread count above the history must not keep the page loading
        ARouter.getInstance().build("/view/chatDetail").withString("type", "2").withString("group_name", "测试群")
                .withSerializable("room", group).withLong("wechat_circle_id", 0).withInt("unreadMessageCount", 5).navigation();
        ChatPageActivity page = Robolectric.buildActivity(ChatPageActivity.class, nextStartedActivity(app)).setup().get();
        idle();
        ((EditText) page.findViewById(R.id.text_msg_input)).setText("大家好");
        page.findViewById(R.id.btn_send).dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        assertEquals("9001:大家好", receivedByOther.get(0));

        other.sendMessage(GotyeMessage.createTextMessage(other.getLoginUser(), group, "欢迎"));
        other.sendMessage(GotyeMessage.createTextMessage(other.getLoginUser(), new GotyeUser("im_901"), "私聊"));
        idle();
        ListView list = page.findViewById(R.id.chat_message_list);
        assertEquals("the private message stays out of the group chat", 2, list.getAdapter().getCount());
        assertEquals("欢迎", ((GotyeMessage) list.getAdapter().getItem(1)).getText());
        other.logout();
        IMApi.getInstance().logout();
        idle();
    }

    @Test
    public void weeklyReportCardOpensItsPageWithTheSessionParameters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GotyeAPI other = signIn(app, "im_851", "im_852");
        UserInfo.userId = "851";
        UserInfo.um = "zhangwei";
        UserInfo.token = "T851";
        UserInfo.cityId = "1";
        UserInfo.role = "2";
        byte[] card = ("{\"_type\":\"6\",\"title\":\"本周周报\",\"showPageUrl\":\"" + StatisConfig.getUrl()
                + "qdzs/h5/pageinit_index?#/weekly\"}").getBytes("UTF-8");
        other.sendMessage(GotyeMessage.createUserDataMessage(new GotyeUser("im_851"), card, card.length));
        other.sendMessage(GotyeMessage.createTextMessage(other.getLoginUser(), new GotyeUser("im_851"), "请查收"));
        idle();

        // opening the chat, leaving and coming back, and a new message draw the card and open no page
        ARouter.getInstance().build("/view/chatDetail").withSerializable("user", new GotyeUser("im_852")).withString("type", "").navigation();
        ActivityController<ChatPageActivity> chat = Robolectric.buildActivity(ChatPageActivity.class, nextStartedActivity(app)).setup();
        idle();
        chat.pause().stop().restart().start().resume();
        other.sendMessage(GotyeMessage.createTextMessage(other.getLoginUser(), new GotyeUser("im_851"), "看一下"));
        assertNull(startedWithin(app, 30));
        ListView list = chat.get().findViewById(R.id.chat_message_list);
        assertEquals(3, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list).findViewById(R.id.root_layout).performClick();
        Intent open = nextStartedActivity(app);
        assertEquals(H5Activity.class.getName(), open.getComponent().getClassName());
        assertNull(startedWithin(app, 30));
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, open).setup().get();
        String loaded = shadowOf(((WebViewContainer) h5.findViewById(com.fenralia.qdzs.R.id.subsequent_webview_container))
                .getWebView()).getLastLoadedUrl();
        assertEquals(StatisConfig.getUrl() + "qdzs/h5/pageinit_index?user_id=851&um=zhangwei&token=T851&sToken=T851&city_id=1&iRole=2#/weekly", loaded);

        // a card whose page is on another host opens it without the session
        byte[] away = "{\"_type\":\"6\",\"title\":\"周报\",\"showPageUrl\":\"http://elsewhere.example/w?#/weekly\"}".getBytes("UTF-8");
        other.sendMessage(GotyeMessage.createUserDataMessage(new GotyeUser("im_851"), away, away.length));
        idle();
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.root_layout).performClick();
        H5Activity elsewhere = Robolectric.buildActivity(H5Activity.class, nextStartedActivity(app)).setup().get();
        assertEquals("http://elsewhere.example/w?#/weekly", shadowOf(((WebViewContainer) elsewhere
                .findViewById(com.fenralia.qdzs.R.id.subsequent_webview_container)).getWebView()).getLastLoadedUrl());
        other.logout();
        IMApi.getInstance().logout();
        idle();
    }

    /** Signs the app's IM in as me, and a second client of the IM stand-in in as peer; the peer's client. */
    private static GotyeAPI signIn(Application app, String me, String peer) {
        IMApi.getInstance().init(app, "test-key");
        IMApi.getInstance().login(me, null);
        GotyeAPI other = new GotyeAPI();
        other.init(app, "test-key");
        other.login(peer, null);
        return other;
    }

    /** ARouter runs its interceptors off the main thread before it starts the activity. */
    public static Intent nextStartedActivity(Application app) throws InterruptedException {
        return startedWithin(app, 500);
    }

    private static Intent startedWithin(Application app, int tries) throws InterruptedException {
        Intent intent = shadowOf(app).getNextStartedActivity();
        for (int i = 0; i < tries && intent == null; i++) {
            Thread.sleep(10);
            idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
