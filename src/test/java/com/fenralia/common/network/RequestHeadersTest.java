package com.fenralia.common.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.fenralia.common.user.UserInfo;
import com.fenralia.network.DefaultResponseListener;
import com.fenralia.network.HttpNetworkManager;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.api.http.UserInfoRequest;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

/** Job: the app's start fills DeviceInfo, and every request carries the common headers. */
@RunWith(RobolectricTestRunner.class)
public class RequestHeadersTest {

    private static HttpServer server;
    private static volatile Headers seen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen = exchange.getRequestHeaders();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("qdzs.api.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("qdzs.api.host");
        server.stop(0);
    }

    @Test
    public void requestsCarryTheCommonHeadersAndTheUserAgentNamesTheApp() throws Exception {
        UserInfo.token = "token-1";
        new HttpNetworkManager().postRequest(new UserInfoRequest(), BaseResponse.class, new DefaultResponseListener());
        for (int i = 0; i < 500 && seen == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("token-1", seen.getFirst("token"));
        assertEquals("local", seen.getFirst("app-channel"));
        assertEquals("A", seen.getFirst("app-source"));
        assertEquals("1.0.0", seen.getFirst("app-v"));
        assertEquals("Prod", seen.getFirst("app-m"));
        assertEquals(Build.MODEL, seen.getFirst("app-deviceModel"));
        assertEquals("com.fenralia.qdzs-Android:" + Build.VERSION.RELEASE + "-1.0.0+", RequestHeaders.userAgent());
    }
}
