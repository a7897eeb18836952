// Stand-in for the Baidu location SDK (not served): fixes come from Android's LocationManager (the device), city and
// description from the stand-in place book; no usable provider or permission gives a TypeCriteriaException result.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.geocode.Places;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        @Override public void onLocationChanged(Location location) { deliver(location); }
        @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
        @Override public void onProviderEnabled(String provider) { }
        @Override public void onProviderDisabled(String provider) { }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void registerLocationListener(BDAbstractLocationListener listener) { listeners.add(listener); }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) { listeners.remove(listener); }

    public void start() {
        if (started) return;
        started = true;
        List<String> providers = new ArrayList<>();
        if (option.openGps) providers.add(LocationManager.GPS_PROVIDER);
        if (option.mode != LocationClientOption.LocationMode.Device_Sensors) providers.add(LocationManager.NETWORK_PROVIDER);
        try {
            Location last = null;
            List<String> enabled = new ArrayList<>();
            for (String p : providers) {
                if (manager == null || !manager.isProviderEnabled(p)) continue;
                enabled.add(p);
                Location l = manager.getLastKnownLocation(p);
                if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
            }
            if (enabled.isEmpty()) {
                fail("no enabled location provider");
                return;
            }
            if (last != null) {
                final Location fix = last;
                handler.post(new Runnable() { @Override public void run() { deliver(fix); } });
                if (option.scanSpan < 1000) return;
            }
            for (String p : enabled) {
                manager.requestLocationUpdates(p, Math.max(option.scanSpan, 1000), 0, deviceListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            fail("no location permission");
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        if (manager != null) manager.removeUpdates(deviceListener);
    }

    private void fail(String why) {
        started = false;
        final BDLocation location = new BDLocation();
        location.locType = BDLocation.TypeCriteriaException;
        location.locTypeDescription = why;
        handler.post(new Runnable() { @Override public void run() { dispatch(location); } });
    }

    private void deliver(Location fix) {
        if (!started) return;
        if (option.scanSpan < 1000) stop();
        BDLocation location = new BDLocation();
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        location.altitude = fix.getAltitude();
        location.radius = fix.getAccuracy();
        location.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        location.locTypeDescription = fix.getProvider() + " location successful";
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(fix.getTime()));
        String[] place = Places.nearest(context, location.latitude, location.longitude);
        if (place != null) {
            if (option.needAddress) location.city = place[0];
            if (option.needDescribe) location.locationDescribe = "在" + place[1] + "附近";
        }
        dispatch(location);
    }

    private void dispatch(BDLocation location) {
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
            l.onReceiveLocation(location);
        }
    }
}
