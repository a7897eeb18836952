package com.fenralia.qdzs.business;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.common.user.UserInfo;
import com.fenralia.haofang.statsdk.statis.StatisProxy;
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

    /** After the tests (@AfterClass): the screens' statistics records are uploaded first, so none is left for later tests. */
    public static void stop() {
        StatisProxy.report();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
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

    /** The app's home dashboard (MainActivity, home tab) → a tile → the screen it starts. */
    public static android.content.Intent fromHomeTile(int tileId) {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.fenralia.qdzs.MainActivity.class)
                .putExtra("selectedIndex", "0");
        com.fenralia.qdzs.MainActivity main = org.robolectric.Robolectric.buildActivity(com.fenralia.qdzs.MainActivity.class, intent).setup().get();
        View root = main.getWindow().getDecorView();
        idleUntil(() -> {
            texts(root);
            return main.findViewById(tileId) != null;
        });
        main.findViewById(tileId).performClick();
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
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

    /** The shown view whose text is exactly this, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the shown view with this text under root. */
    public static void click(View root, String text) {
        texts(root);
        View v = find(root, text);
        if (v == null) throw new AssertionError(text + " not in " + texts(root));
        v.performClick();
    }

    /** The row of a list that shows this text. */
    public static View row(android.support.v7.widget.RecyclerView list, String text) {
        texts(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not listed in " + texts(list));
    }

    /** The H5 route ("#/…") an intent opens in H5Activity. */
    public static String route(android.content.Intent h5) {
        if (!"com.fenralia.qdzs.base.H5Activity".equals(h5.getComponent().getClassName())) throw new AssertionError(h5.toString());
        String url = h5.getStringExtra("_url");
        return url.substring(url.indexOf('#'));
    }

    /** Clicks the shown view with this text in the latest dialog (or sheet). */
    public static void clickInDialog(String text) {
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
