package com.fenralia.qdzs.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushConstants;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fenralia.qdzs.MainActivity;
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
        StubSession.login();
        Robolectric.buildActivity(MainActivity.class).setup(); // binds to the push service
        shadowOf(Looper.getMainLooper()).idle();
        String userId = app.getSharedPreferences("PushRecevier", Context.MODE_PRIVATE).getString("baiduPushUserId", null);
        assertEquals(32, userId.length());
        Robolectric.buildActivity(MainActivity.class).setup(); // reports the bound id for the user
        StubSession.idleUntil(() -> StubSession.server.rows("devices").size() == 1);
        assertEquals(userId, StubSession.server.rows("devices").getJSONObject(0).getString("sBaiduUserID"));

        app.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_MESSAGE, "{\"msgid\":7,\"title\":\"新公告\",\"description\":\"请查看\",\"url\":\"\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("新公告", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        Robolectric.setupActivity(Activity.class); // the app runs
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // a message without url opens the messages tab
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fenralia.qdzs.MainActivity", started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("selectedIndex"));
    }
}
