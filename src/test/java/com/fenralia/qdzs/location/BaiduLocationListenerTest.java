package com.fenralia.qdzs.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.pingan.core.data.PADataAgent;
import com.pingan.core.data.db.GPSDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduLocationListenerTest {
    private android.app.Application app;
    private LocationManager manager;
    private BaiduLocationBean fix;
    private BaiduLocationFailedBean failure;

    private final BaiduLocationHelper.GPSLocationCallback callback = new BaiduLocationHelper.GPSLocationCallback() {
        @Override
        public void success(BaiduLocationBean location) { fix = location; }

        @Override
        public void failed(BaiduLocationFailedBean failed) { failure = failed; }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        PADataAgent.init(app);
    }

    @Test
    public void deviceFixReachesCallbackAndDataAgent() {
        new BaiduLocationHelper().getLocation(app, callback);
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(31.2397);
        device.setLongitude(121.4998);
        device.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(device);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(31.2397, fix.latitude, 1e-6);
        assertEquals("上海", fix.city);
        assertNull(failure);
        List<HashMap<String, Object>> rows = new GPSDao(app, null).queryGPS();
        assertTrue(String.valueOf(rows.get(0).get("longitude")).contains("121.4998"));
    }

    @Test
    public void locationServiceOffGivesFailure() {
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        new BaiduLocationHelper().getLocation(app, callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(fix);
        assertEquals(BDLocation.TypeCriteriaException, failure.locType);
        assertTrue(new GPSDao(app, null).queryGPS().isEmpty());
    }
}
