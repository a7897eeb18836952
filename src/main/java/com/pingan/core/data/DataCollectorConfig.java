package com.pingan.core.data;

/**
 * Batching settings of the data collector.
 */
public class DataCollectorConfig {
    /** Rows added (GPS and battery together) that trigger PADataAgent.submitDataCache(). */
    public static int mDBUpNum = 10;
    /** GPS fixes packed into one row. */
    public static int mGPSCountEachRecord = 10;
    /** Battery samples packed into one row. */
    public static int mBatteryCountEachRecord = 10;
}
