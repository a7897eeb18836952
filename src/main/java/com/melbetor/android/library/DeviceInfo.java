package com.melbetor.android.library;

/**
 * App and device facts sent with requests (headers, user agent) and shown by screens; the
 * Application fills them at the start of the program.
 */
public class DeviceInfo {

    public static String AppName;
    public static String AppLabelName;
    public static String AppType;
    public static String AppCHANNEL;
    public static String VersionName;
    public static String OSVersion;
    public static String OSModel;
    public static String UniqueId;
    public static String DeviceID;
    public static String MAC;
}
