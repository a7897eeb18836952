package com.fenralia.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fenralia.http.cache.CachePolicy;
import com.fenralia.http.cache.PaHttpCacheMode;
import com.fenralia.http.network.ResponseWrapper;
import com.fenralia.http.network.callback.DownloadCallback;
import com.fenralia.http.network.callback.DownloadListener;
import com.fenralia.http.request.RequestBuilder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpManagerTest {

    private HttpServer server;
    private String base;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = ("reply " + exchange.getRequestURI().getQuery()).getBytes();
            int code = path.contains("missing") ? 404 : 200;
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        HttpManager.initWithDefaults(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadWithAnErrorStatusFailsWithoutSavingTheBody() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk");
        HttpManager.sendRequest(new RequestBuilder().setFullUrl(base + "files/missing.apk")
                .setRequestId(dir.getPath()), new Listener());
        waitFor("failure HTTP 404 Not Found");
        assertEquals(1, events.size());
        assertTrue(!new File(dir, "missing.apk").exists());
    }

    @Test
    public void servesRepliesFromTheSqliteCacheByMode() throws Exception {
        CachePolicy offlineCache = new CachePolicy(PaHttpCacheMode.NO_NETWORK_ELSE_CACHE, 60000);
        send("list?page=1", offlineCache);
        waitFor("ok reply page=1");
        server.stop(0);
        Thread.sleep(300); // the reply is stored off the OkHttp thread

        // fresh entry: served without asking the (stopped) server
        send("list?page=1", new CachePolicy(PaHttpCacheMode.CACHE_ELSE_NETWORK, 60000));
        waitFor("ok reply page=1");

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        send("list?page=1", offlineCache);
        waitFor("ok reply page=1");
        send("list?page=2", offlineCache);
        waitFor("failure cache data error!");
    }

    private void send(String pathAndQuery, CachePolicy policy) {
        events.clear();
        String[] parts = pathAndQuery.split("\\?|=");
        RequestBuilder builder = new RequestBuilder().setBaseUrl(base).setPath(parts[0])
                .addParams(Collections.singletonMap(parts[1], parts[2])).setCachePolicy(policy);
        HttpManager.sendRequest(builder, new DownloadCallback() {
            @Override
            public void onSuccess(ResponseWrapper response) {
                events.add("ok " + response.getBody());
            }

            @Override
            public void onFailure(PaHttpException e) {
                events.add("failure " + e.getMessage());
            }
        });
    }

    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    private class Listener implements DownloadListener {
        @Override public void onStart(long id, String name, String path) { events.add("start " + path); }
        @Override public void onDownloading(long done, long total, long speed) { events.add("progress " + done + "/" + total); }
        @Override public void onDownloadError(long id, long done, String name, String path) { events.add("error " + name); }
        @Override public void onDownloadFinish(long id, String name, String path) { events.add("finish " + name); }
        @Override public void onDownloadCancel(long id, long done, String name, String path) { events.add("cancel"); }
        @Override public void onSuccess(ResponseWrapper response) { events.add("success"); }
        @Override public void onFailure(PaHttpException e) { events.add("failure " + e.getMessage()); }
    }
}
