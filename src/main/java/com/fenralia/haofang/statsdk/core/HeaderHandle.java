package com.fenralia.haofang.statsdk.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenralia.haofang.statsdk.constants.StaticsConfig;
import com.fenralia.haofang.statsdk.db.helper.StaticsListener;
import com.fenralia.haofang.statsdk.model.header.AppInfo;
import com.fenralia.haofang.statsdk.model.header.DeviceInfo;
import com.fenralia.haofang.statsdk.model.header.HeaderInfo;
import com.fenralia.haofang.statsdk.model.header.NetworkInfo;
import com.fenralia.haofang.statsdk.util.NetworkUtil;
import com.fenralia.haofang.statsdk.util.StatDeviceUtil;
import com.fenralia.haofang.statsdk.util.StatLog;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;
import java.util.Locale;

/**
 * 头部公共参数（应用、设备、网络信息）
 */
public class HeaderHandle {
    private static AppInfo appinfo;
    private static DeviceInfo deviceinfo;
    private static NetworkInfo networkinfo;
    private static HeaderInfo headerInfo;
    private static int appId;
    private static String mChannel;
    private static StaticsListener mListener;
    private static TelephonyManager mTelephonyMgr;
    private static boolean isInit = false;

    /**
     * Only the first call stores appId, channel and listener; later calls with other values are
     * ignored and just return true.
     */
    protected static boolean initHeader(Context context, int appId, String channel, StaticsListener listener) {
        if (headerInfo == null) {
            HeaderHandle.appId = appId;
            mListener = listener;
            mChannel = channel;
            networkinfo = new NetworkInfo();
            // getAppInfo needs the appId, channel and listener stored above. networkinfo is
            // created first because getNetWorkInfo reuses it.
            headerInfo = new HeaderInfo(getAppInfo(context), getDeviceInfo(context), getNetWorkInfo(context));
            isInit = true;
        }
        return isInit;
    }

    public static boolean isInit() {
        return isInit;
    }

    /**
     * Rebuilds app and network info on each call, but device info comes from the cache filled on
     * first use.
     */
    protected static HeaderInfo getHeader(Context context) {
        return new HeaderInfo(getAppInfo(context), getDeviceInfo(context), getNetWorkInfo(context));

    }

    private static AppInfo getAppInfo(Context context) {
        appinfo = new AppInfo();
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            appinfo.setApp_id(String.valueOf(appId));
            if (info != null) {
                appinfo.setApp_version(info.versionName);
            }
            appinfo.setApp_id(String.valueOf(appId));
            appinfo.setChannel(mChannel);
            String uuid = null;
            if (mListener != null) {
                uuid = mListener.getUUID();
            }
            // Falls back to the device id when the listener gives no uuid, which may create and
            // cache device info.
            appinfo.setHf_uuid(TextUtils.isEmpty(uuid) ? getDeviceInfo(context).getDevice_id() : uuid);
            appinfo.setSdk_version(StatDeviceUtil.getSdkCode());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appinfo;
    }

    private static DeviceInfo getDeviceInfo(Context context) {
        if (deviceinfo != null) {
            return deviceinfo;
        }
        deviceinfo = new DeviceInfo();

        // "-100" stands in for a missing TalkingData id.
        deviceinfo.setTd_device_id(TCAgent.getDeviceId(context) == null ? "-100" : TCAgent.getDeviceId(context));

        //获取设备指纹ID 若失败则从SharePreference中获取
        if (TextUtils.isEmpty(StaticsConfig.DNS_IS_OK) || TextUtils.equals(StaticsConfig.DNS_IS_OK, "null")) {
            StaticsConfig.DNS_IS_OK = context
                    .getSharedPreferences(context.getPackageName() + "_dna", Context.MODE_PRIVATE)
                    .getString("device_id", "null");
        }
        deviceinfo.setSm_device_id(StaticsConfig.DNS_IS_OK);

        // This manager is kept in a static field because getNetWorkInfo reads it later; it is only
        // assigned here.
        mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Android 10+ refuses getDeviceId to apps without privilege; ANDROID_ID stands in then.
        try {
            if (mTelephonyMgr != null) {
                deviceinfo.setDevice_id(mTelephonyMgr.getDeviceId());
                deviceinfo.setImei(mTelephonyMgr.getDeviceId());
            }
        } catch (SecurityException e) {
            StatLog.v("HeaderHandle", "no device id: " + e);
        }

        try {
            String android_id = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceinfo.setAndroid_id(android_id);

            // IMEI and device id fall back to ANDROID_ID when telephony gives nothing.
            if (TextUtils.isEmpty(deviceinfo.getImei())) {
                deviceinfo.setImei(android_id);
            }
            if (TextUtils.isEmpty(deviceinfo.getDevice_id())) {
                deviceinfo.setDevice_id(android_id);
            }
        } catch (Exception e) {
            // A failed ANDROID_ID lookup records "-100" and skips the IMEI and device-id fallbacks
            // in the try block.
            deviceinfo.setAndroid_id("-100");

        }
        deviceinfo.setMac(StatDeviceUtil.getMacAddress(context));
        deviceinfo.setModel("Android-" + Build.MODEL);
        deviceinfo.setOs("Android");
        deviceinfo.setOs_version(Build.VERSION.RELEASE);
        // Fallback order for device id: telephony id, then ANDROID_ID, then MAC.
        if (TextUtils.isEmpty(deviceinfo.getDevice_id())) {
            deviceinfo.setDevice_id(deviceinfo.getMac());
        }

        // openudid takes the first non-blank of device id, ANDROID_ID and MAC; whitespace-only
        // counts as blank.
        String openudid = deviceinfo.getDevice_id();
        if (openudid == null || openudid.trim().length() == 0) {
            openudid = deviceinfo.getAndroid_id();
        }
        if (openudid == null || openudid.trim().length() == 0) {
            openudid = deviceinfo.getMac();
        }
        deviceinfo.setOpenudid(openudid);
        // Gives values like "1080*1920" (width*height).
        deviceinfo.setResolution(StatDeviceUtil.getScreenWidth(context)
                + "*" + StatDeviceUtil.getScreenHeight(context));
        deviceinfo.setDensity(String.valueOf(StatDeviceUtil
                .getScreenDensity(context)));
        deviceinfo.setLocale(Locale.getDefault().getLanguage());

        return deviceinfo;
    }

    protected static NetworkInfo getNetWorkInfo(Context context) {
        if (networkinfo == null)
            networkinfo = new NetworkInfo();
        networkinfo.setIp_addr(NetworkUtil.getLocalIpAddress());
        networkinfo.setWifi_ind(NetworkUtil.isWifi(context));
        // mTelephonyMgr is set by getDeviceInfo (null without a telephony service).
        if (mTelephonyMgr != null && mTelephonyMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
            networkinfo.setCarrier(mTelephonyMgr
                    .getSimOperatorName());
        }
        Location location = getLocation(context);
        if (location != null) {
            networkinfo.setLatitude(String.valueOf(location.getLatitude()));
            networkinfo.setLongitude(String.valueOf(location.getLongitude()));
        }

        return networkinfo;
    }

    @SuppressLint("MissingPermission")
    private static Location getLocation(Context context) {
        Location location = null;
        //获取地理位置管理器
        LocationManager mLocationManager;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = mLocationManager.getProviders(true);
        String locationProvider;
        // GPS is preferred over network. When neither provider is enabled it still asks GPS, which
        // normally returns a null last location.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {

            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            //没有可用的位置提供器
            locationProvider = LocationManager.GPS_PROVIDER;
        }
        // This is only the cached last fix, not a new request, so it may be stale or null.
        location = mLocationManager.getLastKnownLocation(locationProvider);
        return location;
    }
}
