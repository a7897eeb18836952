package com.fenralia.haofang.statsdk.db.helper;

/**
 * Supplied by the app: user, city, app id, uuid and the page-id map of the statistics SDK.
 */
public interface StaticsListener {
    String getCityId();

    String getUserId();

    /** Loads the page-id configuration; false when it could not be loaded. */
    boolean loadDeploy();

    /** Maps a controller (class name or tag) to its page id; null or empty means "not counted". */
    String getPageId(String controller);

    int getAppId();

    String getUUID();
}
