package com.fenralia.qdzs.business.map.storesearch;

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

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.fenralia.common.util.CityPrefs;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.business.StubSession;
import com.fenralia.qdzs.business.map.storesearch.bean.MarkerItem;
import com.fenralia.qdzs.business.store.StoreListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The map tab of the store list: markers from the stand-in server's stores. */
@RunWith(RobolectricTestRunner.class)
public class MapStoresFragmentTest {

    @BeforeClass
    public static void server() {
        StubSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StubSession.stop();
    }

    @Test
    public void districtsFromServerUnfollowedSwitchThenBlockThenStoreTapNavigates() {
        Application app = RuntimeEnvironment.getApplication();
        StubSession.login();
        CityPrefs.saveCity(app, 1, "上海");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(31.23);
        device.setLongitude(121.47);
        device.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(device);

        Activity activity = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        activity.findViewById(R.id.store_tab_map).performClick();
        MapView map = activity.findViewById(R.id.map_view_main);
        waitForMarkers(map);
        assertEquals("[浦东新区, 徐汇区]", names(map).toString());
        activity.findViewById(R.id.map_store_toggle).performClick();
        waitForMarkers(map);
        assertEquals("[徐汇区]", names(map).toString());
        activity.findViewById(R.id.map_store_toggle).performClick();
        waitForMarkers(map);
        assertEquals("[浦东新区, 徐汇区]", names(map).toString());

        map.getChildAt(0).performClick();
        waitForMarkers(map);
        assertEquals("[陆家嘴]", names(map).toString());
        map.getChildAt(0).performClick();
        waitForMarkers(map);
        assertEquals("[安居陆家嘴店]", names(map).toString());

        map.getChildAt(0).performClick();
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertTrue(navigation.getDataString(), navigation.getDataString().startsWith("geo:31.2397,121.4998"));
    }

    private static void waitForMarkers(MapView map) {
        final List<String> before = names(map);
        StubSession.idleUntil(() -> map.getChildCount() > 0 && !names(map).equals(before));
    }

    private static List<String> names(MapView map) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            MarkerItem item = ((Marker) map.getChildAt(i).getTag()).getExtraInfo().getParcelable("marker_item_data");
            names.add(item.name);
        }
        return names;
    }
}
