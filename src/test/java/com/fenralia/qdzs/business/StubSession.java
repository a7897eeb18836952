package com.fenralia.qdzs.business;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.common.user.UserInfo;
import com.fenralia.network.DefaultResponseListener;
import com.fenralia.network.HttpNetworkManager;
import com.fenralia.qdzs.api.http.LoginRequest;
import com.fenralia.qdzs.api.http.LoginResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Test helper: the stand-in server on a free port, a user signed in through its login, and the screen's texts. */
public final class StubSession {
    public static StubServer server;

    /** Before the app starts (@BeforeClass). */
    public static void start() {
        server = StubServer.start(0);
        System.setProperty("qdzs.api.host", server.baseUrl());
    }

    public static void stop() {
        System.clearProperty("qdzs.api.host");
        server.stop();
    }

    /** Signs in as the stand-in's first user (the app's login request), city 1. */
    public static void login() {
        LoginRequest request = new LoginRequest();
        request.um = "zhangwei";
        request.password = "123456";
        final LoginResponse[] reply = new LoginResponse[1];
        new HttpNetworkManager().getRequest(request, LoginResponse.class, new DefaultResponseListener<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                reply[0] = response;
            }
        });
        idleUntil(() -> reply[0] != null);
        UserInfo.token = reply[0].data.sToken;
        UserInfo.userId = String.valueOf(reply[0].data.iUserID);
        UserInfo.cityId = "1";
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Lays the view out again and gives the texts of its shown TextViews, in order. */
    public static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
