/*
 * Shows one store on a Baidu map and hands off navigation to it. onCreate reads the store name and
 * address, sets up the map, requests the device location, and geocodes the address within the
 * user's city. The geocode callback places a single tappable marker. The location callback feeds
 * the presenter, which must have a fix before a marker tap can start navigation. The lifecycle
 * overrides forward to the MapView and release the location listener.
 */
package com.fenralia.qdzs.business.map.storevisit;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenralia.common.BaseActivity;
import com.fenralia.common.user.UserInfo;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.business.map.widget.marker.StoreNavigateView;

public class MapStoreVisitActivity extends BaseActivity implements StoreVisitContract.View {

	// key of the store address in a marker's extra info
	private static final String STORE_ADDRESS = "门店地址";

	private String storeName;
	private String storeAddress;

	/**
	 * Copied from UserInfo when the activity is created; it is used both as the geocoding city and
	 * as the prefix of the address passed to navigation.
	 */
	private String cityName;
	private LocationClient locationClient;
	private GeoCoder geoCoder;
	private BaiduMap baiduMap;
	private MapView mapView;
	/**
	 * Kept in a field so onDestroy can unregister the same instance that initLocation registered.
	 */
	private BDAbstractLocationListener locationListener;

	/**
	 * Receives location fixes and marker taps from the callbacks set up below.
	 */
	private StoreVisitContract.Presenter presenter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_store_visit);

		// Saved state takes precedence over the launching intent, so a recreated activity keeps
		// the values it wrote in onSaveInstanceState.
		if (savedInstanceState != null) {
			storeName = savedInstanceState.getString("name");
			storeAddress = savedInstanceState.getString("address");
		} else {
			storeName = getIntent().getStringExtra("name");
			storeAddress = getIntent().getStringExtra("address");
		}
		cityName = UserInfo.cityName;
		// titlebar初始化
		Titlebar titlebar = (Titlebar) findViewById(R.id.map_store_visit_title_bar);
		titlebar.leftFirstIcon.setText(R.string.ic_back);
		titlebar.leftFirstIcon.setVisibility(View.VISIBLE);
		titlebar.leftFirstIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titlebar.titleText.setText(storeName);

		presenter = new StoreVisitPresenter(this);

		// Order matters: the presenter must exist before any callback can fire, and baiduMap must
		// be set before the geocode callback adds its marker.
		initMapView();
		initLocation();
		geocodeStoreAddress();
	}

	private void initMapView() {
		mapView = (MapView) findViewById(R.id.map_store_visit_main);
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Only markers that carry an address in their extra info start navigation; the
				// geocode callback stores the city-prefixed address there.
				String address = marker.getExtraInfo().getString(STORE_ADDRESS);
				if (!TextUtils.isEmpty(address)) {
					presenter.navigateTo(address, marker.getPosition());
				}
				// Returning true consumes the tap, so the map skips its default marker handling.
				return true;
			}
		});
		UiSettings mapSettings = baiduMap.getUiSettings();
		mapSettings.setCompassEnabled(false);
		mapSettings.setRotateGesturesEnabled(false);
		mapSettings.setOverlookingGesturesEnabled(false);
		mapSettings.setScrollGesturesEnabled(true);
		mapSettings.setZoomGesturesEnabled(true);
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		// Uses the coordinate type the map SDK was initialised with, so location fixes line up
		// with positions on the map.
		String coorType = SDKInitializer.getCoordType().name();
		option.setCoorType(coorType);
		// A scan span of 0 requests a single fix rather than periodic updates.
		option.setScanSpan(0);
		// 5 * 60 * 1000 = 300000 ms, a five-minute Wi-Fi cache timeout.
		option.setWifiCacheTimeOut(5 * 60 * 1000);
		// Needed so getLocationDescribe returns text; the presenter uses that text as the
		// navigation start name.
		option.setIsNeedLocationDescribe(true);

		locationClient = new LocationClient(getApplicationContext());
		locationClient.setLocOption(option);
		locationListener = new BDAbstractLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				String locationDescription = location.getLocationDescribe();

				// Overwrites the presenter's current location; until this first runs, a marker tap
				// only shows a waiting toast.
				presenter.updateLocation(locationDescription, new LatLng(latitude, longitude));
			}
		};
		locationClient.registerLocationListener(locationListener);
		locationClient.start();

	}

	private void geocodeStoreAddress() {
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
				// A null result or any error code leaves the map without a store marker, so
				// navigation cannot start from this screen.
				if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(getContext(), "当前城市无法定位到门店地址", Toast.LENGTH_SHORT).show();
				} else {
					Bundle extraInfo = new Bundle();
					// Navigation receives the city-prefixed address, while the marker view shows
					// only storeAddress.
					extraInfo.putString(STORE_ADDRESS, cityName + storeAddress);
					LatLng storePosition = geoCodeResult.getLocation();

					// Clearing first keeps exactly one store marker on the map if this callback
					// fires again.
					baiduMap.clear();
					baiduMap.addOverlay(new MarkerOptions()
							.extraInfo(extraInfo)
							.position(storePosition)
							.icon(BitmapDescriptorFactory.fromView(createNavigateView(storeAddress))));

					// Centres the map on the store at zoom 17.8.
					MapStatus mapStatus = new MapStatus.Builder()
							.target(storePosition).zoom(17.8f).build();
					baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

				}
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

			}
		});
		// Runs asynchronously: the listener above is called after onCreate has returned.
		geoCoder.geocode(new GeoCodeOption().city(cityName).address(storeAddress));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The null checks cover lifecycle calls that arrive before initMapView has assigned
		// mapView.
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
		// Empty values are not saved, so onCreate reads null for that key after a restore.
		if (!TextUtils.isEmpty(storeName)) {
			outState.putString("name", storeName);
		}
		if (!TextUtils.isEmpty(storeAddress)) {
			outState.putString("address", storeAddress);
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
		if (mapView != null) {
			mapView.onDestroy();
		}
		if (baiduMap != null) {
			// Turns off the my-location layer and removes the store marker before the activity
			// goes away.
			baiduMap.setMyLocationEnabled(false);
			baiduMap.clear();
		}

		if (locationClient != null && locationListener != null) {
			// Unregistering stops location fixes from reaching the presenter after the activity is
			// destroyed.
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		if (geoCoder != null) {
			geoCoder.destroy();
		}

		super.onDestroy();
	}

	@Override
	public Context getContext() {
		// The presenter uses this context for its toasts and to launch navigation.
		return this;
	}

	/**
	 * Builds the view that the geocode callback turns into the marker bitmap; the view displays
	 * the address text passed in.
	 */
	public View createNavigateView(String address) {
		StoreNavigateView view = new StoreNavigateView(this);
		view.setAddress(address);
		return view;
	}
}
