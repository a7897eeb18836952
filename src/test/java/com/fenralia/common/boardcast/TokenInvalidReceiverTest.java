package com.fenralia.common.boardcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenralia.common.bean.UserInfoBean;
import com.fenralia.common.user.UserInfo;
import com.fenralia.haofang.statsdk.sp.SharedPreferencesHelper;
import com.fenralia.qdzs.LoginActivity;
import com.fenralia.qdzs.MainActivity;
import com.fenralia.qdzs.business.StubSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: a reply with a token error clears the signed-in user and opens LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class TokenInvalidReceiverTest {

    @BeforeClass
    public static void startServer() {
        StubSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StubSession.stop();
    }

    @Test
    public void anExpiredTokenClearsTheUserAndOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        UserInfoBean user = new UserInfoBean();
        user.sUserID = "1001";
        user.sUm = "zhangwei";
        user.sToken = "expired-demo-token";
        UserInfo.saveUserinfo(app, user);

        Robolectric.buildActivity(MainActivity.class).setup();
        StubSession.idleUntil(() -> UserInfo.token == null);

        assertNull(UserInfo.userId);
        assertNull(SharedPreferencesHelper.getInstance(app).getString("user_token"));
        assertNull(SharedPreferencesHelper.getInstance(app).getString("user_um"));
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
