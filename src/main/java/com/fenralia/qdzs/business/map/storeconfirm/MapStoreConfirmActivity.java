/*
 * Lets the user confirm a store address on a Baidu map. Searching a typed address geocodes it
 * within the store city and pins it. Location fixes center the map on the first fix, the locate
 * button recenters it, and the done button returns the typed text. The city arrives as the extra
 * 门店城市 and is saved under the same key across recreation. The lifecycle overrides forward to the
 * MapView and release the location listener.
 */
package com.fenralia.qdzs.business.map.storeconfirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenralia.common.BaseActivity;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.qdzs.R;

@Route(path = "/view/mapStoreConfirm")
public class MapStoreConfirmActivity extends BaseActivity {
    private EditText addressEdit;
    private ImageButton locateButton;
    private MapView mapView;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    private BDAbstractLocationListener locationListener;
    /**
     * Latest fix from the location listener; it is null until the first fix arrives, so the locate
     * button does nothing before then.
     */
    private MyLocationData myLocationData;
    private GeoCoder geoCoder;
    /**
     * Store city used to narrow geocoding; when it is null or empty, the search passes an empty
     * city.
     */
    private String cityName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_store_location);
        addressEdit = (EditText) findViewById(R.id.map_store_location_edit);
        locateButton = (ImageButton) findViewById(R.id.map_store_location_btn);

        Titlebar titlebar = (Titlebar) findViewById(R.id.map_store_location_title_bar);
        titlebar.titleText.setText("确认门店地址");
        titlebar.leftFirstIcon.setText(R.string.ic_back);
        titlebar.leftFirstIcon.setVisibility(View.VISIBLE);
        titlebar.leftFirstIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebar.rightIcon.setText("完成");
        titlebar.rightIcon.setVisibility(View.VISIBLE);
        titlebar.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The result carries the edit text under key 门店地址, or an empty string if the field
                // or its text is null, and the caller gets it with RESULT_OK.
                intent.putExtra("门店地址", addressEdit != null &&
                        addressEdit.getText() != null ?
                        addressEdit.getText().toString() : "");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // After recreation the saved city takes precedence over the launching intent;
        // onSaveInstanceState writes it only when cityName is not null.
        if (savedInstanceState != null) {
            cityName = savedInstanceState.getString("门店城市");

        } else {
            cityName = getIntent().getStringExtra("门店城市");
        }

        addressEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled, and returning true consumes it; other
                // actions return false so default handling runs. The geocode result arrives later
                // in the listener set by initGeoCoder.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    GeoCodeOption geoCodeOption = new GeoCodeOption()
                            .city(TextUtils.isEmpty(cityName) ? "" : cityName)
                            .address(v.getText().toString());
                    geoCoder.geocode(geoCodeOption);
                    // Hides the soft keyboard from the decor view's window; getSystemService may
                    // return null, so the manager is checked first.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myLocationData != null) {
                    moveMapTo(new LatLng(myLocationData.latitude, myLocationData.longitude));
                }
            }
        });
        // These run after the listeners are attached; the search and locate listeners read
        // geoCoder and baiduMap only when they fire.
        initMapView();
        initLocation();
        initGeoCoder();
    }

    private void initMapView() {
        mapView = (MapView) findViewById(R.id.map_store_location_main);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap = mapView.getMap();
        // Turns on the location layer that setMyLocationData in the location listener feeds.
        baiduMap.setMyLocationEnabled(true);
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        // Rotation and overlook gestures are off so the map stays unrotated and flat, while
        // panning and pinch zoom stay on.
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // Requests coordinates in the same type the map SDK was initialized with, so fixes line up
        // with the map.
        option.setCoorType(SDKInitializer.getCoordType().name());
        // Asks for a fix every 1000 ms; the Wi-Fi cache timeout is 1000 * 60 * 5 = 300000 ms, five
        // minutes.
        option.setScanSpan(1000);
        option.setWifiCacheTimeOut(1000 * 60 * 5);
        locationClient = new LocationClient(getApplicationContext());
        locationClient.setLocOption(option);
        locationListener = new BDAbstractLocationListener() {
            // Only the first fix moves the camera; later fixes update the location dot without
            // pulling the map away from where the user panned.
            private boolean firstFix = true;

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                myLocationData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                baiduMap.setMyLocationData(myLocationData);
                if (firstFix) {
                    firstFix = false;
                    moveMapTo(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                }
            }
        };
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    /**
     * Animates to latLng at zoom 17.8, the level-3 zoom in MapZoomUtils, and does nothing if
     * baiduMap is null.
     */
    private void moveMapTo(@NonNull LatLng latLng) {
        if (baiduMap != null) {
            MapStatus mapStatus = new MapStatus.Builder().target(latLng)
                    .zoom(17.8f).build();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
    }

    private void initGeoCoder() {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // On success, clears all overlays so only one pin shows, adds the thumbtack
                // marker, and jumps without animation to the point at zoom 17.8. A null or failed
                // result only shows the failure toast.
                if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    LatLng location = geoCodeResult.getLocation();
                    baiduMap.clear();
                    baiduMap.addOverlay(new MarkerOptions().position(location)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_thumbtack)));
                    MapStatus mapStatus = new MapStatus.Builder().target(location)
                            .zoom(17.8f).build();
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
                    Toast.makeText(getApplicationContext(), "门店定位成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "抱歉，未能定位到门店", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
        if (cityName != null) {
            outState.putString("门店城市", cityName);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroys the MapView, turns off the location layer and clears overlays, then unregisters
        // the location listener so no further fixes reach it.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
            baiduMap.clear();
        }
        if (locationClient != null && locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }
}
