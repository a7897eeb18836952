package com.pingan.core.data;

/**
 * Process-wide state of the data collector.
 */
public class AppGlobal {
    /** Rows added to the cache database since the last submission. */
    private static int dbRecordCount = 0;

    public static synchronized int getDBRecordCount() {
        return dbRecordCount;
    }

    public static synchronized void setDBRecordCount(int count) {
        dbRecordCount = count;
    }
}
