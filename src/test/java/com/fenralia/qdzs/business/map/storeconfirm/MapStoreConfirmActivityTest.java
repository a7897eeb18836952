package com.fenralia.qdzs.business.map.storeconfirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baidu.mapapi.SDKInitializer;
import com.fenralia.common.BaseActivity;
import com.baidu.mapapi.map.MapView;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.webview.UrlJumpProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapStoreConfirmActivityTest {

    @Test
    public void routeOpensItAndTypedAddressIsPinnedInTheLinksCityAndReturned() {
        Application app = RuntimeEnvironment.getApplication();
        SDKInitializer.initialize(app);
        // a page's link (its query percent-encoded) through UrlJumpProxy
        Activity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        UrlJumpProxy.openUrl(caller, "qdzs://view/mapStoreConfirm?" + Uri.encode("门店城市") + "=" + Uri.encode("上海"), null);
        Intent started = shadowOf(caller).getNextStartedActivity();

        Activity confirm = Robolectric.buildActivity(MapStoreConfirmActivity.class, started).setup().get();
        EditText edit = confirm.findViewById(R.id.map_store_location_edit);
        edit.setText("漕溪北路300号");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("门店定位成功", ShadowToast.getTextOfLatestToast());
        MapView map = confirm.findViewById(R.id.map_store_location_main);
        assertEquals(1, map.getChildCount());
        assertEquals(31.1955, map.getMap().getMapStatus().target.latitude, 1e-6);

        ((Titlebar) confirm.findViewById(R.id.map_store_location_title_bar)).rightIcon.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals("漕溪北路300号", shadowOf(confirm).getResultIntent().getStringExtra("门店地址"));
    }

    @Test
    public void leavingTheScreenStopsLocationUpdates() {
        Application app = RuntimeEnvironment.getApplication();
        SDKInitializer.initialize(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<MapStoreConfirmActivity> confirm = Robolectric.buildActivity(MapStoreConfirmActivity.class).setup();
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        confirm.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }
}
