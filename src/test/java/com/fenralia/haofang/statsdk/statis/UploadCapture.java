package com.fenralia.haofang.statsdk.statis;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Test host on a free loopback port: keeps each POST as "path body" and answers 200 {"code":0}. */
public class UploadCapture {
    private final HttpServer http;
    private final BlockingQueue<String> posts = new LinkedBlockingQueue<>();

    public UploadCapture() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            posts.add(ex.getRequestURI().getPath() + " " + body.toString("UTF-8"));
            byte[] reply = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The next POST as "path body", or null after the given seconds. */
    public String next(int seconds) throws InterruptedException {
        return posts.poll(seconds, TimeUnit.SECONDS);
    }

    public void stop() {
        http.stop(0);
    }
}
