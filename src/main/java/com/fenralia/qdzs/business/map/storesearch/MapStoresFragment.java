/*
 * Shows stores on a Baidu map under a two-tab category bar and acts as the view half of the store
 * search. Taps, map moves and location fixes go to StoreSearchPresenter, which draws back through
 * the View2 methods below. onViewCreated binds the views and creates the presenter. It then sets
 * up the bar and the map, geocodes the user's city and starts a location request, and all of their
 * callbacks call the presenter. lazyLoad starts the store load. Lifecycle calls are forwarded to
 * MapView, and onDestroyView releases the presenter before tearing down the map, the location
 * client and the geocoder.
 */
package com.fenralia.qdzs.business.map.storesearch;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenralia.common.LazyLoadFragment;
import com.fenralia.common.user.UserInfo;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.business.map.storesearch.bean.MarkerItem;
import com.fenralia.qdzs.business.map.widget.marker.RegionOrBlockView;
import com.fenralia.qdzs.business.map.widget.marker.StoreView;
import com.fenralia.qdzs.widget.IosSwitchView;
import com.fenralia.qdzs.widget.categroybar.CategoryBar;
import com.fenralia.qdzs.widget.categroybar.ConditionContainer;
import com.fenralia.qdzs.widget.categroybar.FilterContainer;
import com.fenralia.qdzs.widget.categroybar.NewConditionItem;
import com.fenralia.qdzs.widget.categroybar.SorterContainer;

import java.util.List;

public class MapStoresFragment extends LazyLoadFragment implements StoreSearchContract.View2 {
    private View progressView;
    private CategoryBar categoryBar;
    private MapView mapView;
    private TextView loadingText;
    private IosSwitchView toggleView;

    private StoreSearchContract.Presenter presenter;

    public MapStoresFragment() {
    }

    public static MapStoresFragment newInstance() {
        MapStoresFragment fragment = new MapStoresFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mapView is only assigned in onViewCreated, which comes after onCreate, so on a new
        // fragment instance this call is skipped and saved state reaches the map in onViewCreated
        // instead.
        if (mapView != null) {
            mapView.onCreate(getContext(), savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_map_stores, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressView = view.findViewById(R.id.map_store_view_progress);
        categoryBar = (CategoryBar) view.findViewById(R.id.map_store_categoryBar);
        loadingText = (TextView) view.findViewById(R.id.tv_map_loading);

        mapView = (MapView) view.findViewById(R.id.map_view_main);
        // With saved state the map restores from it; only a first creation hides the zoom and
        // scale controls.
        if (savedInstanceState != null) {
            mapView.onCreate(getContext(), savedInstanceState);
        } else {
            mapView.showZoomControls(false);
            mapView.showScaleControl(false);
        }

        toggleView = (IosSwitchView) view.findViewById(R.id.map_store_toggle);
        toggleView.setOnSwitchStateChangeListener(new IosSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean checked) {
                presenter.onSwitchToggled(checked);
            }
        });

        // The presenter must exist before the setup calls below, because their callbacks and the
        // geocode and location results all call it.
        presenter = new StoreSearchPresenter(this);

        setupCategoryBar();
        setupMap();
        geocodeCity();
        startLocation();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        presenter.loadStores();
    }

    /**
     * 设置过滤器
     */
    private void setupCategoryBar() {
        // The first tab holds the business-line tree in a SorterContainer and the second holds the
        // filter groups in a FilterContainer; both trees arrive later through applyConditions.
        categoryBar.setFristTabText("业务线");
        categoryBar.addFristContainer(new SorterContainer(getActivity()));
        categoryBar.setSecondTabText("筛选");
        categoryBar.addSecondContainer(new FilterContainer(getActivity()));
        categoryBar.setOnConfirmListener(new CategoryBar.ControllerListener() {

            @Override
            public void onConfirm(ConditionContainer container) {
                // businessId is read from the business tree whichever tab was confirmed.
                // Confirming the business tab relabels it and asks the presenter to switch
                // business. Confirming the filter tab re-queries at the current camera with
                // updateConditions true, using baiduMap, which setupMap sets right after this
                // method runs.
                ConditionContainer firstContainer = categoryBar.getFristContainer();
                ConditionContainer secondContainer = categoryBar.getSecondContainer();
                int businessId = firstContainer.getConditionItem().firstSelectedSubItem().id;
                if (container == firstContainer) {
                    categoryBar.setFristTabText(firstContainer.getConditionItem().firstSelectedSubItem().name);
                    presenter.selectBusiness(businessId);
                } else if (container == secondContainer) {
                    MapStatus status = baiduMap.getMapStatus();
                    presenter.onMapStatusChanged(true, status.zoom, status.target);
                }
            }

            @Override
            public void onOpen(ConditionContainer container) {
            }

            @Override
            public void onCancel(ConditionContainer container) {

            }

            @Override
            public void onSpecial(ConditionContainer container, int special) {
            }
        });
    }

    private BaiduMap baiduMap;

    private void setupMap() {
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The status listener is added only once the map has loaded, so camera moves that
                // finish before then are not reported. After that, each finished move goes to the
                // presenter with updateConditions false.
                baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                    @Override
                    public void onMapStatusChangeStart(MapStatus mapStatus) {
                    }

                    @Override
                    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                    }

                    @Override
                    public void onMapStatusChange(MapStatus mapStatus) {
                    }

                    @Override
                    public void onMapStatusChangeFinish(MapStatus mapStatus) {
                        presenter.onMapStatusChanged(false, mapStatus.zoom, mapStatus.target);
                    }
                });
            }
        });
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true marks the click as handled, leaving the response to the
                // presenter.
                presenter.onMarkerClick(marker);
                return true;
            }
        });
        UiSettings uiSettings = baiduMap.getUiSettings();
        // Rotation, tilt and the compass are off, so the map stays flat; only panning and zooming
        // remain, and their finished moves are what reach the presenter.
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
    }

    private GeoCoder geoCoder;

    /**
     * 居中到当前城市
     */
    private void geocodeCity() {
        // The geocoder is kept in a field so onDestroyView can destroy it.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // Centres the camera on the geocoded city at zoom 12.5; a city that can't be found leaves the camera.
                if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) return;
                LatLng center = geoCodeResult.getLocation();
                MapStatus mapStatus = new MapStatus.Builder()
                        .target(center)
                        .zoom(12.5f)
                        .build();
                setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }
        });
        // The city and the address are both set to the user's city name, with null replaced before
        // the request.
        String city = TextUtils.isEmpty(UserInfo.cityName) ? "" : UserInfo.cityName;
        geoCoder.geocode(new GeoCodeOption().city(city).address(city));
    }

    public LocationClient locationClient;
    private BDAbstractLocationListener locationListener;

    private void startLocation() {
        // Asks for a high-accuracy fix with GPS, in the coordinate type set for the map SDK; a
        // scan span of 0 requests a single fix. The Wi-Fi cache timeout is 5 × 60 × 1000 = 300000
        // ms, five minutes.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType(SDKInitializer.getCoordType().name());
        option.setScanSpan(0);
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setIsNeedLocationDescribe(true); // 是否需要地址描述

        // The application context keeps the client from holding on to the fragment's activity.
        locationClient = new LocationClient(getContext().getApplicationContext());
        locationClient.setLocOption(option);

        locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Each fix goes to the presenter with its address description. The listener and
                // client are kept in fields so onDestroyView can unregister and stop them.
                double latitude = bdLocation.getLatitude();
                double longitude = bdLocation.getLongitude();
                String address = bdLocation.getLocationDescribe(); // 定位的地址描述
                presenter.onLocationFound(address, new LatLng(latitude, longitude));
            }
        };
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // MapView needs these lifecycle calls forwarded; the null checks cover calls made before
        // onViewCreated has bound the map.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The presenter is released first so it stops driving the view. The map is then destroyed
        // and cleared, the location listener removed and the client stopped. Last, the geocoder is
        // destroyed and nulled, so a second pass skips it.
        if (presenter != null) {
            presenter.release();
        }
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
            geoCoder = null;
        }
        super.onDestroyView();
    }

    @Override
    @Nullable
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    @UiThread
    public void setLoadingVisible(boolean visible) {
        // Cancelling the pending hide keeps an earlier showLoadingText from hiding this message.
        // The text goes back to the default loading string and stays as set until the next call.
        if (loadingText != null) {
            loadingText.removeCallbacks(hideLoadingTask);
            loadingText.setText(R.string.loading);
            loadingText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides the loading text once the 300 ms delay set by showLoadingText has passed.
     */
    private Runnable hideLoadingTask = new Runnable() {
        @Override
        public void run() {
            if (loadingText != null) {
                loadingText.setVisibility(View.GONE);
            }
        }
    };

    @Override
    @UiThread
    public void showLoadingText(String text) {
        // Shows a brief message at once and hides it 300 ms later; a new call inside that window
        // restarts the delay with the new text.
        if (loadingText != null) {
            loadingText.removeCallbacks(hideLoadingTask);
            loadingText.setText(text);
            loadingText.setVisibility(View.VISIBLE);
            loadingText.postDelayed(hideLoadingTask, 300);
        }
    }

    @Override
    @UiThread
    public void setMapStatus(MapStatusUpdate mapStatusUpdate) {
        // Before setupMap has run, this and the other map calls below do nothing.
        if (baiduMap != null) {
            baiduMap.setMapStatus(mapStatusUpdate);
        }
    }

    @Override
    public void addOverlays(List<OverlayOptions> overlays) {
        if (baiduMap != null) {
            baiduMap.addOverlays(overlays);
        }
    }

    @Override
    public void clearMap() {
        if (baiduMap != null) {
            baiduMap.clear();
        }
    }

    @Override
    public View createMarkerView(MarkerItem item, boolean isStore) {
        // Store markers use StoreView and other markers use RegionOrBlockView, each built with the
        // current context and bound to the item.
        View view;
        if (isStore) {
            StoreView store = new StoreView(getContext());
            view = store;
            store.bindItem(item);
        } else {
            RegionOrBlockView region = new RegionOrBlockView(getContext());
            view = region;
            region.bindItem(item);
        }
        return view;
    }

    @Override
    public boolean isSwitchChecked() {
        // Reports off while the switch isn't bound yet.
        return toggleView != null ? toggleView.isOn() : false;
    }

    @Override
    public void applyConditions(NewConditionItem businessItem, NewConditionItem conditionItem) {
        categoryBar.setFristTabText(businessItem.firstSelectedSubItem().name);
        categoryBar.getFristContainer().setConditionItem(businessItem);
        categoryBar.getSecondContainer().setConditionItem(conditionItem);
        MapStatus status = baiduMap.getMapStatus();
        presenter.onMapStatusChanged(true, status.zoom, status.target);
    }

    @Override
    public Pair<NewConditionItem, NewConditionItem> getSelectedConditions() {
        // Null before the view exists or the filters have loaded (a camera move can come first);
        // ConditionSource.buildQueryParams returns null for a null pair.
        if (categoryBar == null || categoryBar.getFristContainer().getConditionItem() == null) return null;
        return new Pair<>(categoryBar.getFristContainer().getConditionItem(),
                categoryBar.getSecondContainer().getConditionItem());
    }

    /**
     * Not part of View2. It passes null to CategoryBar.cancel and does nothing before categoryBar
     * is bound.
     */
    public void cancelConditions() {
        if (categoryBar != null) {
            categoryBar.cancel(null);
        }
    }

}
