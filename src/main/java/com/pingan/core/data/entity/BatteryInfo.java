package com.pingan.core.data.entity;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * One battery sample (from an ACTION_BATTERY_CHANGED intent).
 */
public class BatteryInfo {
    private final float batteryPower;
    private final int status;

    public BatteryInfo(Intent batteryChanged) {
        int level = batteryChanged.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryChanged.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        batteryPower = scale > 0 ? level * 100f / scale : level;
        status = batteryChanged.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
    }

    /** Charge in percent. */
    public float getBatteryPower() {
        return batteryPower;
    }

    public int getStatus() {
        return status;
    }

    public static String getStatusName(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "charging";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "discharging";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "not_charging";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "full";
            default:
                return "unknown";
        }
    }
}
