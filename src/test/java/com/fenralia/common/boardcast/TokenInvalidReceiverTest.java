package com.fenralia.common.boardcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenralia.common.BaseActivity;
import com.fenralia.common.bean.UserInfoBean;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.user.UserInfo;
import com.fenralia.haofang.statsdk.sp.SharedPreferencesHelper;
import com.fenralia.qdzs.api.http.UserInfoRequest;
import com.fenralia.qdzs.api.http.UserInfoResponse;
import com.fenralia.qdzs.business.StubSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job: a reply with a token error clears the signed-in user through TokenInvalidReceiver. */
@RunWith(RobolectricTestRunner.class)
public class TokenInvalidReceiverTest {

    /**
     * A resumed screen: BaseActivity registers the receiver. Android hands a receiver that an
     * activity registers that activity as its context; Robolectric hands its ContextImpl, so this
     * screen passes itself on.
     */
    public static class Screen extends BaseActivity {
        @Override
        public Intent registerReceiver(final BroadcastReceiver receiver, IntentFilter filter) {
            return super.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    receiver.onReceive(Screen.this, intent);
                }
            }, filter);
        }
    }

    @BeforeClass
    public static void startServer() {
        StubSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StubSession.stop();
    }

    @Test
    public void anUnknownTokenClearsTheStoredUser() {
        Application app = RuntimeEnvironment.getApplication();
        UserInfoBean user = new UserInfoBean();
        user.sUserID = "1001";
        user.sUm = "zhangwei";
        user.sToken = "no-such-token";
        UserInfo.saveUserinfo(app, user);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        screen.getRequest(new UserInfoRequest(), UserInfoResponse.class, new ApiCallback<UserInfoResponse>(screen) {
        });
        StubSession.idleUntil(() -> UserInfo.token == null);

        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(UserInfo.userId);
        assertNull(SharedPreferencesHelper.getInstance(app).getString("user_token"));
    }
}
