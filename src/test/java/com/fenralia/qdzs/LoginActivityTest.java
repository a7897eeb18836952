package com.fenralia.qdzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.fenralia.common.boardcast.TokenInvalidReceiver;
import com.fenralia.common.user.UserInfo;
import com.fenralia.common.util.CityPrefs;
import com.fenralia.qdzs.business.StubSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job: sign in on LoginActivity (a wrong password is refused first); the user and city are stored and kept over a restart. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() {
        StubSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StubSession.stop();
    }

    @Test
    public void signInStoresTheUserAndOpensMain() {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText um = login.findViewById(R.id.login_um);
        EditText password = login.findViewById(R.id.login_password);

        login.findViewById(R.id.login_btn).performClick();
        assertEquals(app.getString(R.string.login_um_empty), ShadowToast.getTextOfLatestToast());
        um.setText("zhangwei");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(app.getString(R.string.login_password_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // a wrong password: a plain refusal (toast, no token broadcast) that leaves no loading overlay
        password.setText("000000");
        login.findViewById(R.id.login_btn).performClick();
        StubSession.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(login.findViewById(R.id.loading_view_progress_bar));
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertNotEquals(TokenInvalidReceiver.TOKEN_ACTION, sent.getAction());
        }

        password.setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        StubSession.idleUntil(() -> UserInfo.token != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        CityPrefs.saveCity(app, 2, "北京");

        // a restart reads the user and the city back from the preferences
        String token = UserInfo.token;
        UserInfo.token = UserInfo.um = UserInfo.userId = UserInfo.cityId = null;
        UserInfo.initialize(app);
        assertEquals(token, UserInfo.token);
        assertEquals("zhangwei", UserInfo.um);
        assertEquals("1001", UserInfo.userId);
        assertEquals("2", UserInfo.cityId);
        assertEquals("北京", CityPrefs.getCityName(app));
    }
}
