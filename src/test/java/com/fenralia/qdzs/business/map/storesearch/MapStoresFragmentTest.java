package com.fenralia.qdzs.business.map.storesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import com.fenralia.common.BaseActivity;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.fenralia.common.bean.UserInfoBean;
import com.fenralia.common.user.UserInfo;
import com.fenralia.common.util.CityPrefs;
import com.fenralia.network.HttpNetwork;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.LoginRequest;
import com.fenralia.qdzs.api.http.LoginResponse;
import com.fenralia.qdzs.business.map.storesearch.bean.MarkerItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MapStoresFragmentTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("qdzs.api.host", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("qdzs.api.host");
    }

    @Test
    public void districtsFromServerUnfollowedSwitchThenBlockThenStoreTapNavigates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginRequest login = new LoginRequest();
        login.um = "zhangwei";
        login.password = "123456";
        LoginResponse response = HttpNetwork.executeRequest("post", login, LoginResponse.class);
        UserInfoBean user = new UserInfoBean();
        user.sUserID = String.valueOf(response.data.iUserID);
        user.sToken = response.data.sToken;
        user.sUm = response.data.sUm;
        UserInfo.saveUserinfo(app, user);
        CityPrefs.saveCity(app, 1, "上海");
        SDKInitializer.initialize(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(31.23);
        device.setLongitude(121.47);
        device.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(device);

        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MapStoresFragment.newInstance()).commitNow();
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

    private static void waitForMarkers(MapView map) throws InterruptedException {
        List<String> before = names(map);
        for (int i = 0; i < 250 && (map.getChildCount() == 0 || names(map).equals(before)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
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
