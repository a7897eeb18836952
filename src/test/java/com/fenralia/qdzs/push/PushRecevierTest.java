package com.fenralia.qdzs.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.android.pushservice.PushConstants;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fenralia.common.user.UserInfo;
import com.fenralia.qdzs.LoginActivity;
import com.fenralia.qdzs.MainActivity;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.business.StubSession;

@RunWith(RobolectricTestRunner.class)
public class PushRecevierTest {

    @BeforeClass
    public static void startServer() {
        StubSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StubSession.stop();
    }

    @Test
    public void pushIsBoundNotifiedAndItsTapOpensThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a first sign-in on a clean install: MainActivity binds, and the bind reports the id for the user
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_um)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        StubSession.idleUntil(() -> UserInfo.token != null);
        Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        StubSession.idleUntil(() -> StubSession.server.rows("devices").size() == 1);
        String userId = app.getSharedPreferences("PushRecevier", Context.MODE_PRIVATE).getString("baiduPushUserId", null);
        assertEquals(32, userId.length());
        assertEquals(userId, StubSession.server.rows("devices").getJSONObject(0).getString("sBaiduUserID"));

        app.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_MESSAGE, "not json")); // dropped
        app.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_MESSAGE, "{\"msgid\":7,\"title\":\"新公告\",\"description\":\"请查看\",\"url\":\"\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("新公告", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(shadowOf(n.contentIntent).isImmutable());

        Robolectric.setupActivity(Activity.class); // the app runs
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // a message without url opens the messages tab
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fenralia.qdzs.MainActivity", started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("selectedIndex"));
    }
}
