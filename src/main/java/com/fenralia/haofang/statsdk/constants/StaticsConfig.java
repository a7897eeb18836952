package com.fenralia.haofang.statsdk.constants;

/**
 * Global switches of the statistics SDK.
 */
public class StaticsConfig {
    /** Debug mode: StatLog prints and errors are not reported. */
    public static boolean DEBUG = false;
    /** Device fingerprint id read from prefs "<pkg>_dna"/"device_id"; empty until read. */
    public static String DNS_IS_OK = "";
}
