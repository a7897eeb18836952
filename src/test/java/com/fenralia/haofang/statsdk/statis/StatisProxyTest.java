package com.fenralia.haofang.statsdk.statis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenralia.common.BaseActivity;
import com.fenralia.common.stat.StatUtil;
import com.fenralia.common.user.UserInfo;
import com.melbetor.android.library.DeviceInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StatisProxyTest {
    private static UploadCapture host;

    @BeforeClass
    public static void startHost() throws Exception {
        host = new UploadCapture();
        System.setProperty("qdzs.api.host", host.baseUrl());
    }

    @AfterClass
    public static void stopHost() {
        System.clearProperty("qdzs.api.host");
        host.stop();
    }

    @Before
    public void setUp() {
        UserInfo.userId = "u7";
        UserInfo.cityId = "1";
        StatUtil.saveUuid(RuntimeEnvironment.getApplication(), "uuid-1");
    }

    /** A screen whose page id stat_id.json names. */
    public static class MainActivity extends BaseActivity {
    }

    @Test
    public void pageVisitAndEventAreUploadedWithTheHeader() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        StatisProxy.recordPageParameter("type", "2");
        StatUtil.onEvent("PUBLIC_CLICK_HOME_GJ", new HashMap<>(Collections.singletonMap("k", "v")));
        screen.pause();
        StatisProxy.recordPageEnd("MainActivity"); // a second end of the same page is not recorded
        StatisProxy.report();

        String post = host.next(10);
        assertTrue(post, post.startsWith("/stat/upload "));
        JSONObject upload = JSON.parseObject(post.substring(post.indexOf(' ') + 1));
        JSONObject app = upload.getJSONObject("header").getJSONObject("app");
        assertEquals("8", app.getString("app_id"));
        assertEquals(DeviceInfo.AppCHANNEL, app.getString("channel"));
        assertEquals("uuid-1", app.getString("hf_uuid"));
        JSONArray body = upload.getJSONArray("body");
        assertEquals("app_start", body.getJSONObject(0).getString("type"));
        JSONObject event = only(body, "event");
        assertEquals("PUBLIC_CLICK_HOME_GJ", event.getString("event_id"));
        assertEquals("Android_1003", event.getString("page_id"));
        assertEquals("v", event.getJSONObject("params").getString("k"));
        JSONObject page = only(body, "page");
        assertEquals("Android_1003", page.getString("page_id"));
        assertEquals("2", page.getJSONObject("params").getString("type"));
        assertEquals("uuid-1", page.getJSONObject("params").getString("hf_uuid"));
        assertEquals("u7", page.getString("user_id"));

        StatisProxy.report(); // uploaded records are not sent again
        assertNull(host.next(1));
    }

    @Test
    public void recordsOfAFailedUploadAreSentAgain() throws Exception {
        StatisProxy.setHost("http://127.0.0.1:1/"); // nothing listens there
        StatUtil.onEventPa("PUBLIC_CLICK_MDLB_TJMD");
        StatisProxy.report();
        StatisProxy.setHost(host.baseUrl());
        String posts = "";
        for (int i = 0; i < 20 && !posts.contains("PUBLIC_CLICK_MDLB_TJMD"); i++) {
            StatisProxy.report();
            String post = host.next(1);
            posts += post;
        }
        assertTrue(posts, posts.contains("PUBLIC_CLICK_MDLB_TJMD"));
    }

    private static JSONObject only(JSONArray records, String type) {
        JSONObject found = null;
        for (int i = 0; i < records.size(); i++) {
            if (type.equals(records.getJSONObject(i).getString("type"))) {
                assertNull("one " + type, found);
                found = records.getJSONObject(i);
            }
        }
        return found;
    }
}
