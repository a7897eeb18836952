package com.pingan.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenralia.haofang.statsdk.statis.StatisProxy;
import com.fenralia.haofang.statsdk.statis.UploadCapture;
import com.pingan.core.data.db.BatteryDao;
import com.pingan.core.data.db.GPSDao;
import com.pingan.core.data.engine.GPSLocation;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PADataAgentTest {
    private static UploadCapture host;
    private Application app;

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
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DataCollectorConfig.mGPSCountEachRecord = 3;
        DataCollectorConfig.mBatteryCountEachRecord = 2;
        DataCollectorConfig.mDBUpNum = 4;
        restart();
    }

    @Test
    public void samplesAreBatchedIntoRowsAndSubmittedAtTheRowCount() throws Exception {
        for (int i = 1; i <= 4; i++) {
            StatisProxy.onGPSLocation(fix(i));
        }
        battery(50);
        battery(49);
        assertEquals(3, AppGlobal.getDBRecordCount());
        battery(48); // fourth row: the count is reached

        String post = host.next(10);
        assertTrue(post, post.startsWith("/stat/data "));
        JSONObject body = JSON.parseObject(post.substring(post.indexOf(' ') + 1));
        assertEquals("1.0|2.0|3.0", body.getJSONArray("gps").getJSONObject(0).getString("longitude"));
        assertEquals("4.0", body.getJSONArray("gps").getJSONObject(1).getString("longitude"));
        assertEquals("50%|49%", body.getJSONArray("battery").getJSONObject(0).getString("power"));
        assertEquals("charging|charging", body.getJSONArray("battery").getJSONObject(0).getString("status"));
        assertEquals("48%", body.getJSONArray("battery").getJSONObject(1).getString("power"));
        for (int i = 0; i < 50 && !new GPSDao(app, null).queryGPS().isEmpty(); i++) Thread.sleep(100);
        assertTrue(new GPSDao(app, null).queryGPS().isEmpty());
        assertEquals(0, AppGlobal.getDBRecordCount());
    }

    @Test
    public void afterARestartThePartlyFilledRowIsFilledUp() throws Exception {
        StatisProxy.onGPSLocation(fix(1));
        StatisProxy.onGPSLocation(fix(2));
        battery(50);
        restart();
        StatisProxy.onGPSLocation(fix(3));
        battery(49);

        List<HashMap<String, Object>> gps = new GPSDao(app, null).queryGPS();
        assertEquals(1, gps.size());
        assertEquals("1.0|2.0|3.0", gps.get(0).get("longitude"));
        List<HashMap<String, Object>> battery = new BatteryDao(app, null).queryBattery();
        assertEquals(1, battery.size());
        assertEquals("50%|49%", battery.get(0).get("power"));
    }

    private static GPSLocation fix(int i) {
        GPSLocation location = new GPSLocation();
        location.setLongitude(i);
        location.setLatitude(30 + i);
        location.setAltitude(0);
        return location;
    }

    private void battery(int level) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new process: the DAOs' in-memory rows and the row count start empty. */
    private static void restart() throws Exception {
        for (String[] f : new String[][]{{"GPSDao", "gpsLocation"}, {"BatteryDao", "batteryInfo"}}) {
            Class<?> dao = Class.forName("com.pingan.core.data.db." + f[0]);
            set(dao, f[1], null);
            set(dao, "lastRows", 0);
        }
        AppGlobal.setDBRecordCount(0);
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
