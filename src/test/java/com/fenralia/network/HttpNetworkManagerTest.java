package com.fenralia.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenralia.common.R;
import com.fenralia.common.network.AppServerRequest;
import com.fenralia.common.network.UiNetworkManager;
import com.fenralia.common.util.StatisConfig;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.network.api.request.HttpServerRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The manager's rules against a small HTTP server in the test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpNetworkManagerTest {

    private HttpServer server;
    private String host;
    private volatile JSONObject lastBody;
    private volatile String lastToken;

    public static class TestRequest extends HttpServerRequest {
        public String um = "u1";
        transient String hostAddress, path;

        public String getHostAddress() { return hostAddress; }
        public String getPath() { return path; }
        public Map<String, String> getHeaders() { return Collections.singletonMap("token", "t1"); }
    }

    /** Records each callback, with whether it ran on the main thread. */
    static class Recorder implements NetworkCallback<BaseResponse> {
        final List<String> calls = new ArrayList<>();
        Object result;

        private void add(String s) {
            calls.add(s + (Looper.myLooper() == Looper.getMainLooper() ? "" : "@bg"));
        }
        public void onProgress(int p) { }
        public void onSuccess(BaseResponse r) { result = r; add("success"); }
        public void onSuccess() { add("success()"); }
        public void onFail(NetworkError e) { result = e.getMessage(); add("fail"); }
        public void onComplete() { add("complete"); }
        public void onStatusError(BaseResponse r) { result = r; add("status"); }
    }

    @Before
    public void setUp() throws Exception {
        HttpNetwork.init("6", "secret");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            lastToken = exchange.getRequestHeaders().getFirst("token");
            lastBody = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            int status = 200;
            String body = "{\"code\":0,\"msg\":\"ok\"}";
            if (path.equals("/status")) {
                body = "{\"code\":20001,\"msg\":\"token invalid\"}";
            } else if (path.equals("/error")) {
                status = 500;
            } else if (path.equals("/garbage")) {
                body = "<html>";
            } else if (path.equals("/slow")) {
                try { Thread.sleep(1500); } catch (InterruptedException ignored) { }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private TestRequest request(String path) {
        TestRequest r = new TestRequest();
        r.hostAddress = host;
        r.path = path;
        return r;
    }

    private Recorder post(HttpNetworkManager manager, TestRequest request) throws InterruptedException {
        Recorder recorder = new Recorder();
        manager.postRequest(request, BaseResponse.class, recorder);
        for (int i = 0; i < 500 && !recorder.calls.contains("complete"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder;
    }

    @Test
    public void codeZeroIsSuccessOtherCodesAreStatusErrorsOnTheMainThread() throws Exception {
        TestRequest ok = request("ok");
        Recorder success = post(new HttpNetworkManager(), ok);
        assertEquals(Arrays.asList("success", "complete"), success.calls);
        assertEquals("ok", ((BaseResponse) success.result).msg);

        Recorder status = post(new HttpNetworkManager(), request("status"));
        assertEquals(Arrays.asList("status", "complete"), status.calls);
        assertEquals(20001, ((BaseResponse) status.result).code);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new java.math.BigInteger(1, digest));
    }

    @Test
    public void requestIsSignedAndCarriesItsHeaders() throws Exception {
        TestRequest ok = request("qdzs/api/home");
        // sent twice: the second signature must not cover the first one's fields
        for (int i = 0; i < 2; i++) {
            post(new HttpNetworkManager(), ok);
            assertEquals("t1", lastToken);
            assertEquals("6", lastBody.getString("apiKey"));
            assertEquals(100, lastBody.getIntValue("signFuncID"));
            assertEquals(md5("/qdzs/api/home"), lastBody.getString("apiSequence"));
            assertTrue(Math.abs(System.currentTimeMillis() / 1000 - ok.time) < 5);
            assertEquals(md5("data={\"um\":\"u1\"}&time=" + ok.time + "&apiSequence=" + ok.apiSequence
                    + "&signFuncID=100secret"), lastBody.getString("signature"));
            assertEquals(null, lastBody.get("path"));
        }
    }

    @Test
    public void failuresBecomeNetworkErrors() throws Exception {
        assertEquals("服务器异常,请稍后重试", post(new HttpNetworkManager(), request("error")).result);
        assertEquals("数据反序列化错误", post(new HttpNetworkManager(), request("garbage")).result);
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TestRequest refused = request("ok");
        refused.hostAddress = "http://127.0.0.1:" + closedPort + "/";
        Recorder recorder = post(new HttpNetworkManager(), refused);
        assertEquals(Arrays.asList("fail", "complete"), recorder.calls);
        assertEquals("网络连接错误", recorder.result);
    }

    @Test
    public void cancelledCallsDeliverNothing() throws Exception {
        HttpNetworkManager manager = new HttpNetworkManager();
        Recorder recorder = new Recorder();
        manager.postRequest(request("slow"), BaseResponse.class, recorder);
        manager.cancelAll();
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), recorder.calls);
    }

    @Test
    public void uiManagerShowsLoadingAndHoldsResultsWhileAnAnimationRuns() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StatisConfig.setUrl(host);
        UiNetworkManager manager = new UiNetworkManager(activity);
        manager.setDelay(false, 1000);
        for (boolean cancel : new boolean[]{false, true}) {
            Recorder recorder = new Recorder();
            manager.requestWithLoading("get", new AppServerRequest() {
                public String getPath() { return "ok"; }
            }, BaseResponse.class, recorder);
            assertNotNull(activity.findViewById(R.id.loading_view_progress_bar));
            for (int i = 0; i < 500 && !recorder.calls.contains("complete"); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // the overlay goes with the reply; the result waits for the animation's time
            assertNull(activity.findViewById(R.id.loading_view_progress_bar));
            assertEquals(Arrays.asList("complete"), recorder.calls);
            if (cancel) {
                manager.cancelAll();
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(cancel ? Arrays.asList("complete") : Arrays.asList("complete", "success"), recorder.calls);
        }
    }
}
