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
import com.baidu.android.pushservice.PushManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushRecevierTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("qdzs.api.host", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void pushIsBoundNotifiedAndItsTapOpensThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushManager.startWork(app, PushConstants.LOGIN_TYPE_API_KEY, "push-key");
        shadowOf(Looper.getMainLooper()).idle();
        String userId = app.getSharedPreferences("PushRecevier", Context.MODE_PRIVATE).getString("baiduPushUserId", null);
        assertEquals(32, userId.length());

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
