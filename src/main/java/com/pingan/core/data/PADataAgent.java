package com.pingan.core.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.common.util.StatisConfig;
import com.pingan.core.data.db.BatteryDao;
import com.pingan.core.data.db.GPSDao;
import com.pingan.core.data.engine.GPSLocation;
import com.pingan.core.data.entity.BatteryInfo;
import com.pingan.core.data.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Collects GPS fixes and battery samples into the cache database (GPSDao, BatteryDao) and, when
 * the DAOs have added DataCollectorConfig.mDBUpNum rows, submits the cached rows as JSON
 * {"gps": [rows], "battery": [rows]} to the statistics host (StatisConfig.getUrl()) + "stat/data".
 * Rows the host accepted (2xx) are deleted.
 */
public class PADataAgent {
    private static final String TAG = PADataAgent.class.getSimpleName();
    static final String UPLOAD_PATH = "stat/data";

    private static Context sContext;
    private static GPSDao sGpsDao;
    private static BatteryDao sBatteryDao;
    private static final ExecutorService sWorker = Executors.newSingleThreadExecutor();
    private static final OkHttpClient sClient = new OkHttpClient();
    private static final BroadcastReceiver sBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sBatteryDao.putBattery(new BatteryInfo(intent));
        }
    };

    public static synchronized void init(Context context) {
        if (sContext == context.getApplicationContext()) return;
        sContext = context.getApplicationContext();
        sGpsDao = new GPSDao(sContext, null);
        sBatteryDao = new BatteryDao(sContext, null);
        sContext.registerReceiver(sBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static void onGPSLocation(GPSLocation location) {
        if (sGpsDao == null) {
            AppLog.w(TAG, "onGPSLocation before init");
            return;
        }
        sGpsDao.putGPS(location);
    }

    /** Starts the submission of every cached row and restarts the row count. */
    public static void submitDataCache() {
        AppGlobal.setDBRecordCount(0);
        final String host = StatisConfig.getUrl();
        if (sGpsDao == null || TextUtils.isEmpty(host)) return;
        sWorker.execute(new Runnable() {
            @Override
            public void run() {
                submit(host);
            }
        });
    }

    private static void submit(String host) {
        ArrayList<HashMap<String, Object>> gps = sGpsDao.queryGPS();
        ArrayList<HashMap<String, Object>> battery = sBatteryDao.queryBattery();
        JSONObject body = new JSONObject();
        body.put("gps", gps);
        body.put("battery", battery);
        Request request = new Request.Builder().url((host.endsWith("/") ? host : host + "/") + UPLOAD_PATH)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body.toJSONString())).build();
        try (Response response = sClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                AppLog.w(TAG, "submit refused: " + response.code());
                return;
            }
            sGpsDao.delete(ids(gps));
            sBatteryDao.delete(ids(battery));
        } catch (Exception e) {
            AppLog.e(TAG, "submit failed: " + e);
        }
    }

    private static List<Integer> ids(List<HashMap<String, Object>> rows) {
        List<Integer> ids = new ArrayList<>();
        if (rows != null) {
            for (HashMap<String, Object> row : rows) {
                ids.add((Integer) row.get("_id"));
            }
        }
        return ids;
    }
}
