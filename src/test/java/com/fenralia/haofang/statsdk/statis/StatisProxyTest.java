package com.fenralia.haofang.statsdk.statis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenralia.haofang.statsdk.db.helper.StaticsListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisProxyTest {
    private UploadCapture host;

    @Before
    public void setUp() throws Exception {
        host = new UploadCapture();
        Application app = RuntimeEnvironment.getApplication();
        StatisProxy.init(app, "test", new StaticsListener() {
            public String getCityId() { return "1"; }
            public String getUserId() { return "u7"; }
            public boolean loadDeploy() { return true; }
            public String getPageId(String controller) { return "Activity".equals(controller) ? "Android_1004" : null; }
            public int getAppId() { return 8; }
            public String getUUID() { return "uuid-1"; }
        });
        StatisProxy.setHost(host.baseUrl());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void pageVisitAndEventAreUploadedWithTheHeader() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StatisProxy.onResume(activity, "Activity");
        StatisProxy.recordPageParameter("type", "2");
        StatisProxy.onEventPa("PUBLIC_CLICK_HOME_MD", "k", "v");
        StatisProxy.onPause(activity, "Activity");
        StatisProxy.onPause(activity, "Activity"); // a second end of the same page is not recorded
        StatisProxy.report();

        String post = host.next();
        assertTrue(post, post.startsWith("/stat/upload "));
        JSONObject upload = JSON.parseObject(post.substring(post.indexOf(' ') + 1));
        JSONObject app = upload.getJSONObject("header").getJSONObject("app");
        assertEquals("8", app.getString("app_id"));
        assertEquals("test", app.getString("channel"));
        assertEquals("uuid-1", app.getString("hf_uuid"));
        JSONArray body = upload.getJSONArray("body");
        assertEquals("app_start", body.getJSONObject(0).getString("type"));
        JSONObject event = body.getJSONObject(1);
        assertEquals("PUBLIC_CLICK_HOME_MD", event.getString("event_id"));
        assertEquals("Android_1004", event.getString("page_id"));
        assertEquals("v", event.getJSONObject("params").getString("k"));
        JSONObject page = body.getJSONObject(2);
        assertEquals("Android_1004", page.getString("page_id"));
        assertEquals("2", page.getJSONObject("params").getString("type"));
        assertEquals("u7", page.getString("user_id"));
        assertEquals(3, body.size());

        StatisProxy.report(); // uploaded records are not sent again
        assertNull(host.next());
    }
}
