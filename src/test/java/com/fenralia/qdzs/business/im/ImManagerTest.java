package com.fenralia.qdzs.business.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenralia.common.bean.UserInfoBean;
import com.fenralia.common.user.UserInfo;
import com.fenralia.network.DefaultResponseListener;
import com.fenralia.network.HttpRequest;
import com.fenralia.qdzs.MainActivity;
import com.fenralia.qdzs.api.http.LoginRequest;
import com.fenralia.qdzs.api.http.LoginResponse;
import com.fenralia.qdzs.business.im.service.ImService;
import com.fenralia.qdzs.business.im.service.InitImAfterUserLoginService;
import com.gotye.api.GotyeAPI;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeUser;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.util.IMSpUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * Job: after the app login the IM logs in with the user's chat id (ImManager's observer, the user
 * info service, ImService); a message then shows a notification that opens MainActivity; the app
 * logout logs the IM out.
 */
@RunWith(RobolectricTestRunner.class)
public class ImManagerTest {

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
    public void appLoginLogsTheImInAndAppLogoutLogsItOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final LoginResponse[] login = new LoginResponse[1];
        LoginRequest request = new LoginRequest();
        request.um = "zhangwei";
        request.password = "123456";
        new HttpRequest().send(request, LoginResponse.class, new DefaultResponseListener() {
            @Override
            public void onSuccess(Object data) {
                login[0] = (LoginResponse) data;
            }
        });
        await(() -> login[0] != null);
        UserInfoBean user = new UserInfoBean();
        user.sUserID = String.valueOf(login[0].data.iUserID);
        user.sToken = login[0].data.sToken;
        user.sUm = login[0].data.sUm;
        UserInfo.saveUserinfo(app, user);

        Intent init = shadowOf(app).getNextStartedService();
        assertEquals(InitImAfterUserLoginService.class.getName(), init.getComponent().getClassName());
        Robolectric.buildIntentService(InitImAfterUserLoginService.class, init).create().handleIntent();
        Intent[] imLogin = new Intent[1];
        await(() -> (imLogin[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals("gotyeim.login", imLogin[0].getAction());
        Robolectric.buildService(ImService.class, imLogin[0]).create().startCommand(0, 1);
        await(() -> IMApi.getInstance().isOnline() == 1);
        assertEquals("im_1001", IMApi.getInstance().getLoginUser().getName());
        assertEquals("im_1001", IMSpUtil.getLoginUserChatId());
        await(() -> "张伟".equals(IMApi.getInstance().getLoginUser().getNickname()));

        GotyeAPI other = new GotyeAPI();
        other.init(app, "test-key");
        other.login("im_1002", null);
        other.sendMessage(GotyeMessage.createTextMessage(other.getLoginUser(), new GotyeUser("im_1001"), "在吗"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("在吗", shadowOf(shown).getContentText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        UserInfo.clearUserInfo();
        await(() -> IMApi.getInstance().isOnline() == 0);
        assertEquals("", IMSpUtil.getLoginUserChatId());
        other.logout();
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
