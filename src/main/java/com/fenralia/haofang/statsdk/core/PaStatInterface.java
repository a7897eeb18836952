package com.fenralia.haofang.statsdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenralia.haofang.statsdk.db.helper.StaticsListener;
import com.fenralia.haofang.statsdk.util.StatLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The statistics SDK: records app start/end, pages, sub pages and events with their parameters,
 * and uploads the recorded list with the header (HeaderHandle) to host + "stat/upload" as JSON
 * {"header": {...}, "body": [records]}. Records of an upload not answered with 2xx are queued again.
 */
public class PaStatInterface {
    private static final String TAG = "PaStatInterface";
    static final String UPLOAD_PATH = "stat/upload";

    public enum UploadPolicy {
        /** Upload after every record. */
        UPLOAD_POLICY_REALTIME,
        /** Upload every N minutes (and on report()/app end). */
        UPLOAD_POLICY_INTERVA
    }

    private static Context sContext;
    private static String sHost;
    private static StaticsListener sListener;
    private static UploadPolicy sPolicy = UploadPolicy.UPLOAD_POLICY_REALTIME;
    private static final List<JSONObject> sRecords = new ArrayList<>();
    /** Open pages, newest first. */
    private static final LinkedList<JSONObject> sPages = new LinkedList<>();
    private static final Map<String, JSONObject> sSubPages = new HashMap<>();
    private static String sLastPageId;
    private static String sLastSubPageId;
    private static String sCurrentSubPageId;
    private static String sEventPageId;
    private static JSONObject sEvent;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService sUploader = Executors.newSingleThreadExecutor();
    private static final OkHttpClient sClient = new OkHttpClient();
    private static final Runnable sIntervalUpload = new Runnable() {
        @Override
        public void run() {
            report();
            sHandler.postDelayed(this, sIntervalMillis);
        }
    };
    private static long sIntervalMillis;

    public static void setHost(String host) {
        sHost = host;
    }

    public static void initialize(Context context, int appId, String channel, StaticsListener listener) {
        sContext = context.getApplicationContext();
        sListener = listener;
        if (listener != null && !listener.loadDeploy()) {
            StatLog.v(TAG, "page id configuration not loaded");
        }
        HeaderHandle.initHeader(sContext, appId, channel, listener);
    }

    /**
     * @param interval minutes between uploads for UPLOAD_POLICY_INTERVA
     */
    public static void setUploadPolicy(UploadPolicy policy, int interval) {
        sPolicy = policy;
        sHandler.removeCallbacks(sIntervalUpload);
        if (policy == UploadPolicy.UPLOAD_POLICY_INTERVA && interval > 0) {
            sIntervalMillis = interval * 60_000L;
            sHandler.postDelayed(sIntervalUpload, sIntervalMillis);
        }
    }

    public static void recordAppStart() {
        add(record("app_start"));
    }

    public static void recordAppEnd() {
        add(record("app_end"));
        report();
    }

    /** Starts a new event; later onEventParameter calls attach to it until the next event or upload queues it. */
    public static void initEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) return;
        JSONObject event = record("event");
        event.put("event_id", eventId);
        event.put("page_id", sEventPageId != null ? sEventPageId : getCurrentPageId());
        event.put("params", new JSONObject());
        flushEvent();
        synchronized (sRecords) {
            sEvent = event;
        }
    }

    public static void onEventParameter(String key, String value) {
        if (sEvent == null || TextUtils.isEmpty(key)) return;
        synchronized (sRecords) {
            if (sEvent != null) sEvent.getJSONObject("params").put(key, value);
        }
    }

    public static void onEvent(String eventId, HashMap<String, String> params) {
        initEvent(eventId);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                onEventParameter(entry.getKey(), entry.getValue());
            }
        }
        flushEvent();
    }

    public static void setEventPageId(String pageId) {
        sEventPageId = pageId;
    }

    /** Opens a page; without a refer page id the page open before it (or last closed) is the refer page. */
    public static void recordPageStart(String pageId, String referPageId) {
        if (TextUtils.isEmpty(pageId)) return;
        JSONObject page = record("page");
        page.put("page_id", pageId);
        page.put("refer_page_id", !TextUtils.isEmpty(referPageId) ? referPageId
                : sPages.isEmpty() ? sLastPageId : sPages.getFirst().getString("page_id"));
        page.put("params", new JSONObject());
        sPages.addFirst(page);
    }

    /** Closes the newest open page and queues it with its duration. */
    public static void recordPageEnd() {
        if (sPages.isEmpty()) return;
        JSONObject page = sPages.removeFirst();
        close(page);
        sLastPageId = page.getString("page_id");
        add(page);
    }

    public static void recordSubPageStart(String pageId, String subPageId, String referSubPageId) {
        if (TextUtils.isEmpty(subPageId)) return;
        JSONObject subPage = record("sub_page");
        subPage.put("page_id", pageId);
        subPage.put("sub_page_id", subPageId);
        subPage.put("refer_sub_page_id", !TextUtils.isEmpty(referSubPageId) ? referSubPageId : sLastSubPageId);
        subPage.put("params", new JSONObject());
        sSubPages.put(subPageId, subPage);
        sCurrentSubPageId = subPageId;
    }

    public static void recordSubPageEnd(String subPageId) {
        JSONObject subPage = sSubPages.remove(subPageId);
        if (subPage == null) return;
        close(subPage);
        sLastSubPageId = subPageId;
        if (TextUtils.equals(sCurrentSubPageId, subPageId)) {
            sCurrentSubPageId = null;
        }
        add(subPage);
    }

    public static void onPageParameter(String key, String value) {
        if (sPages.isEmpty() || TextUtils.isEmpty(key)) return;
        sPages.getFirst().getJSONObject("params").put(key, value);
    }

    public static void onSubPageParameter(String key, String value) {
        JSONObject subPage = sCurrentSubPageId == null ? null : sSubPages.get(sCurrentSubPageId);
        if (subPage == null || TextUtils.isEmpty(key)) return;
        subPage.getJSONObject("params").put(key, value);
    }

    public static String getReferPageId() {
        return sPages.isEmpty() ? sLastPageId : sPages.getFirst().getString("refer_page_id");
    }

    public static String getCurrentPageId() {
        return sPages.isEmpty() ? null : sPages.getFirst().getString("page_id");
    }

    public static String getCurrentSubPageId() {
        return sCurrentSubPageId;
    }

    /** Uploads every queued record with the header; they are queued again unless the host answers 2xx. */
    public static void report() {
        if (sContext == null || TextUtils.isEmpty(sHost)) return;
        final List<JSONObject> batch;
        final String body;
        synchronized (sRecords) {
            if (sEvent != null) {
                sRecords.add(sEvent);
                sEvent = null;
            }
            if (sRecords.isEmpty()) return;
            batch = new ArrayList<>(sRecords);
            sRecords.clear();
            JSONObject upload = new JSONObject();
            upload.put("header", HeaderHandle.getHeader(sContext));
            upload.put("body", batch);
            body = JSON.toJSONString(upload);
        }
        final String url = (sHost.endsWith("/") ? sHost : sHost + "/") + UPLOAD_PATH;
        sUploader.execute(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(url)
                        .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body)).build();
                try (Response response = sClient.newCall(request).execute()) {
                    if (response.isSuccessful()) return;
                    StatLog.v(TAG, "upload refused: " + response.code());
                } catch (Exception e) {
                    StatLog.v(TAG, "upload failed: " + e);
                }
                synchronized (sRecords) {
                    sRecords.addAll(0, batch);
                }
            }
        });
    }

    private static JSONObject record(String type) {
        JSONObject record = new JSONObject();
        record.put("type", type);
        record.put("time", System.currentTimeMillis());
        if (sListener != null) {
            record.put("user_id", sListener.getUserId());
            record.put("city_id", sListener.getCityId());
        }
        return record;
    }

    private static void flushEvent() {
        JSONObject event;
        synchronized (sRecords) {
            event = sEvent;
            sEvent = null;
        }
        if (event != null) add(event);
    }

    private static void close(JSONObject record) {
        long end = System.currentTimeMillis();
        record.put("end_time", end);
        record.put("duration", end - record.getLongValue("time"));
    }

    private static void add(JSONObject record) {
        synchronized (sRecords) {
            sRecords.add(record);
        }
        if (sPolicy == UploadPolicy.UPLOAD_POLICY_REALTIME) {
            report();
        }
    }
}
