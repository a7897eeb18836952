package com.fenralia.qdzs.business.map.storevisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.fenralia.common.util.CityPrefs;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.webview.UrlJumpProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapStoreVisitActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SDKInitializer.initialize(app);
        CityPrefs.saveCity(app, 1, "上海");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(31.23);
        device.setLongitude(121.47);
        device.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(device);
    }

    private MapView open(String address) {
        Intent intent = UrlJumpProxy.getIntentByUrl(app, Uri.parse("qdzs://view/mapStoreVisit?name=安居陆家嘴店&address=" + address));
        Activity activity = Robolectric.buildActivity(MapStoreVisitActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.map_store_visit_main);
    }

    @Test
    public void storeMarkerTapNavigatesFromTheFix() {
        MapView map = open("浦东新区陆家嘴环路100号");
        assertEquals(1, map.getChildCount());
        View marker = map.getChildAt(0);
        assertEquals(31.2397, ((Marker) marker.getTag()).getPosition().latitude, 1e-6);

        marker.performClick();
        Intent navigation = shadowOf((Activity) map.getContext()).getNextStartedActivity();
        assertTrue(navigation.getDataString(), navigation.getDataString().startsWith("geo:31.2397,121.4998"));
    }

    @Test
    public void unknownAddressShowsToast() {
        MapView map = open("没有这条路1号");
        assertEquals(0, map.getChildCount());
        assertEquals("当前城市无法定位到门店地址", ShadowToast.getTextOfLatestToast());
    }
}
