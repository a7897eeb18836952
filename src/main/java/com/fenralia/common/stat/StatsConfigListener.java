package com.fenralia.common.stat;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenralia.common.user.UserInfo;
import com.fenralia.haofang.statsdk.db.helper.StaticsListener;
import com.melbetor.android.library.util.FileUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Supplies the stats SDK with the current user and city, the app id and the device UUID. It also
 * maps controller names to page ids read once from the assets file stat_id.json. loadDeploy must
 * succeed before getPageId returns anything, because the map starts empty.
 */
public class StatsConfigListener implements StaticsListener {

    private Context context;

    /**
     * Cache filled by loadDeploy; getPageId reads only from here.
     */
    private HashMap<String, String> pageIds = new HashMap<>();

    public StatsConfigListener(Context context) {
        this.context = context;
    }

    @Override
    public String getCityId() {
        return UserInfo.cityId;
    }

    @Override
    public String getUserId() {
        return UserInfo.userId;
    }

    @Override
    public boolean loadDeploy() {
        // Loads only while the cache is empty, so an asset with no entries is read again on every
        // call.
        if (pageIds.size() == 0) {
            String config = FileUtil.getFromAssets(context, "stat_id.json");
            // A missing asset returns false and leaves the cache empty, so the next call tries
            // again.
            if (config == null) {
                return false;
            }
            HashMap<String, String> deploy = JSON.parseObject(config, HashMap.class);
            Iterator<Map.Entry<String, String>> iterator = deploy.entrySet().iterator();
            Map.Entry<String, String> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                // Prefixes each page id, for example an entry "Home":"12" is stored as
                // "Home":"Android_12".
                entry.setValue("Android_" + entry.getValue());
            }
            pageIds.putAll(deploy);
        }
        return true;
    }

    @Override
    public String getPageId(String controller) {
        // Returns null for a controller not in the file or before loadDeploy has succeeded.
        return pageIds.get(controller);
    }

    @Override
    public int getAppId() {
        // Fixed app number given to the stats SDK.
        return 8;
    }

    @Override
    public String getUUID() {
        // Uses StatUtil, so the SDK gets the same persisted id as the rest of the app.
        return StatUtil.getUuid(context);
    }
}
