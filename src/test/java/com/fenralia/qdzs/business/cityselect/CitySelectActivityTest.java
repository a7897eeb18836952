package com.fenralia.qdzs.business.cityselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenralia.common.holder.TextHolder;
import com.fenralia.common.user.UserInfo;
import com.fenralia.common.util.CityPrefs;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.business.StubSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The city picker: the server's cities A–Z under the located city, a pick saved and returned. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectActivityTest {
    private final List<TextHolder> events = new ArrayList<>();

    @BeforeClass
    public static void server() {
        StubSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StubSession.stop();
    }

    @Subscribe
    public void onEvent(TextHolder holder) {
        events.add(holder);
    }

    @Test
    public void locatedCityFirstThenAToZAndPickSavesAndReturnsTheCity() {
        Application app = RuntimeEnvironment.getApplication();
        StubSession.login();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(31.23);
        device.setLongitude(121.47);
        device.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(device);
        EventBus.getDefault().register(this);

        Activity activity = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.main_listview);
        ListAdapter adapter = list.getAdapter();
        StubSession.idleUntil(() -> adapter.getCount() > 1 && name(adapter, 0).equals("上海"));
        String[] expected = {"上海", "北京", "成都", "广州", "上海", "深圳"};
        assertEquals(expected.length, adapter.getCount());
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], name(adapter, i));

        list.performItemClick(adapter.getView(1, null, list), 1, 1);
        EventBus.getDefault().unregister(this);

        assertEquals(2, CityPrefs.getCityId(app));
        assertEquals("北京", UserInfo.cityName);
        assertEquals("CITY_REFRESH", events.get(0).getText());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CityBean picked = shadowOf(activity).getResultIntent().getParcelableExtra("city");
        assertEquals(2, picked.getiCodeID());
        assertTrue(activity.isFinishing());
    }

    private static String name(ListAdapter adapter, int position) {
        return ((CityItem) adapter.getItem(position)).getCityName();
    }
}
