/*
 * Drives a store-search map: it loads filter conditions into the view, queries markers when the
 * map moves enough or a reload is forced, and draws them, optionally hiding followed entries.
 * onMapStatusChanged checks StoreQuery, builds parameters from the selected conditions, recenters
 * and clears the map, turns each returned item into a marker carrying its data in an extra-info
 * bundle, and keeps the full list in overlays for onSwitchToggled to filter and draw. Marker
 * clicks read that bundle back to open Baidu navigation from the onLocationFound point or to
 * reload around the item. release cancels the tracked subscriptions.
 */
package com.fenralia.qdzs.business.map.storesearch;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.IllegalNaviArgumentException;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.fenralia.qdzs.business.map.MapZoomUtils;
import com.fenralia.qdzs.business.map.storesearch.bean.MarkerItem;
import com.fenralia.qdzs.business.map.storesearch.bean.Markers;
import com.fenralia.qdzs.widget.categroybar.NewConditionItem;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoreSearchPresenter implements StoreSearchContract.Presenter {

    /**
     * View that supplies the selected conditions, switch state and context, and receives progress,
     * map status, marker views and overlays.
     */
    private final StoreSearchContract.View2 view;
    /**
     * Decides from the old and new zoom level and center whether a reload is due, and also runs
     * the store search itself.
     */
    private final StoreQuery reloadPolicy;
    /**
     * Supplies the filter condition pairs and turns a selected pair into query parameters.
     */
    private final ConditionSource conditionSource;
    private Disposable loadDisposable;
    private Disposable businessDisposable;
    // 上次的数据
    private int zoomLevel;
    private LatLng mapCenter;
    /**
     * The running marker query, disposed before each new one so only the latest result reaches the
     * map.
     */
    private Disposable markersDisposable;
    // 店铺列表
    private List<OverlayOptions> overlays;
    // 起点
    private Pair<String, LatLng> startPoint;

    /**
     * Creates its own StoreQuery and ConditionSource; no subscription starts until one of the load
     * methods is called.
     */
    public StoreSearchPresenter(StoreSearchContract.View2 view) {
        this.view = view;
        this.reloadPolicy = new StoreQuery();
        this.conditionSource = new ConditionSource();
    }

    @Override
    public void loadStores() {
        // Cancels a load that is still running so two results cannot both reach applyConditions.
        disposeQuietly(loadDisposable);
        loadDisposable = conditionSource.loadFilters()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.setProgressVisible(true);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs on success, on error and on dispose, so the progress
                        // indicator is hidden even when release cancels the load.
                        view.setProgressVisible(false);
                    }
                })
                .subscribe(new Consumer<Pair<NewConditionItem, NewConditionItem>>() {
                    @Override
                    public void accept(Pair<NewConditionItem, NewConditionItem> pair) throws Exception {
                        view.applyConditions(pair.first, pair.second);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are printed and shown as a short toast with the exception
                        // message; nothing is retried.
                        throwable.printStackTrace();
                        Toast.makeText(view.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches the condition pair for one business id and applies it as loadStores does, but shows
     * no progress indicator.
     */
    @Override
    public void selectBusiness(int businessId) {
        // This subscription is kept so release can cancel it.
        businessDisposable = conditionSource.filterForBusiness(businessId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair<NewConditionItem, NewConditionItem>>() {
                    @Override
                    public void accept(Pair<NewConditionItem, NewConditionItem> pair) throws Exception {
                        view.applyConditions(pair.first, pair.second);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Toast.makeText(view.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onLocationFound(String name, LatLng latLng) {
        // Kept as the navigation start point; a store marker clicked before the first call only
        // shows a toast.
        this.startPoint = new Pair<>(name, latLng);
    }

    @Override
    public void release() {
        // disposeQuietly skips null or already disposed subscriptions, so release may run before
        // any load has started or more than once.
        disposeQuietly(loadDisposable);
        disposeQuietly(businessDisposable);
        disposeQuietly(markersDisposable);
    }

    /**
     * 更新地图数据
     */
    @Override
    public void onMapStatusChanged(boolean forceReload, float zoom, LatLng center) {
        final int newZoomLevel = MapZoomUtils.levelForZoom(zoom);

        // forceReload bypasses the policy; otherwise StoreQuery compares the stored level and
        // center with the new ones.
        boolean reload = forceReload || reloadPolicy.shouldRefresh(zoomLevel, newZoomLevel, mapCenter, center);
        if (!reload) {
            return;
        }

        // Stored before the parameter check, so the next call compares against this status even
        // when no query is sent.
        zoomLevel = newZoomLevel;
        mapCenter = center;

        // 是否需要请求数据
        Pair<NewConditionItem, NewConditionItem> pair = view.getSelectedConditions();
        Map<String, String> params = conditionSource.buildQueryParams(pair);
        // Null or empty parameters mean no request is made and the markers already on the map
        // stay.
        if (params == null || params.size() == 0) {
            return;
        }

        // The search type is the id of the first selected sub-item of the first condition in the
        // pair.
        final int type = pair.first.firstSelectedSubItem().id;
        // The loading indicator is shown on subscribe and hidden here only on error; a successful
        // result updates the loading text instead.
        Single<Markers> markersSource
                = reloadPolicy.searchStores(type, center, zoomLevel, params)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.setLoadingVisible(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.setLoadingVisible(false);
                    }
                });

        // 取消上次查询
        disposeQuietly(markersDisposable);
        // Zips the center and raw zoom of this call with the search result, so the success step
        // recenters on the values this query was made for.
        markersDisposable = Single.zip(
                Single.just(center),
                Single.just(zoom),
                markersSource,
                new Function3<LatLng, Float, Markers, Pair<LatLng, Pair<Float, Markers>>>() {
                    @Override
                    public Pair<LatLng, Pair<Float, Markers>> apply(LatLng latLng, Float zoom, Markers markers) throws Exception {
                        return new Pair<>(latLng, new Pair<>(zoom, markers));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<Pair<LatLng, Pair<Float, Markers>>>() {
                    @Override
                    public void accept(Pair<LatLng, Pair<Float, Markers>> triple) throws Exception {
                        LatLng center = triple.first;
                        Pair<Float, Markers> pair = triple.second;
                        final float zoom = pair.first;
                        Markers markers = pair.second;

                        // 提示
                        view.showLoadingText(markers.tips);

                        // 中心点
                        float newZoom;
                        // If the requested zoom already falls in the returned showLevel, the exact
                        // zoom is kept; otherwise the map jumps to the zoom for that level, so the
                        // result's level decides how far the map zooms.
                        if (MapZoomUtils.levelForZoom(zoom) == markers.showLevel) {
                            // 相同不缩放
                            newZoom = zoom;
                        } else {
                            newZoom = MapZoomUtils.zoomForLevel(markers.showLevel);
                        }
                        MapStatusUpdate su = MapStatusUpdateFactory.newLatLngZoom(
                                center,
                                newZoom);
                        view.setMapStatus(su);
                        // The old markers are cleared here on the main thread; the new options are
                        // then built after observeOn(Schedulers.io()).
                        view.clearMap();
                    }
                })
                .observeOn(Schedulers.io())
                .toFlowable()
                .map(new Function<Pair<LatLng, Pair<Float, Markers>>, Markers>() {
                    @Override
                    public Markers apply(Pair<LatLng, Pair<Float, Markers>> triple) throws Exception {
                        return triple.second.second;
                    }
                })
                .flatMap(new Function<Markers, org.reactivestreams.Publisher<Pair<Integer,MarkerItem>>>() {
                    @Override
                    public org.reactivestreams.Publisher<Pair<Integer, MarkerItem>> apply(Markers markers) throws Exception {
                        List<Pair<Integer, MarkerItem>> list = new ArrayList<>();
                        for (MarkerItem item : markers.list) {
                            // Each item is paired with the result's showLevel because the next
                            // step decides per item whether it is a store marker.
                            list.add(new Pair<>(markers.showLevel, item));
                        }
                        return Flowable.fromIterable(list);
                    }
                })
                .map(new Function<Pair<Integer, MarkerItem>, MarkerOptions>() {
                    @Override
                    public MarkerOptions apply(Pair<Integer, MarkerItem> pair) throws Exception {
                        // A showLevel of 3 makes every item a store: it gets the store marker
                        // view, navigation on click and the is_followed filter rule instead of
                        // unfollow_count.
                        boolean isStore = pair.first == 3;
                        MarkerItem item = pair.second;
                        LatLng point = new LatLng(item.lat, item.lng);
                        View view = StoreSearchPresenter.this.view.createMarkerView(item, isStore);
                        // The marker view built by the screen is rendered into the bitmap used as
                        // the marker icon.
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                        Bundle extraInfo = new Bundle();
                        extraInfo.putParcelable("marker_item_data", item);
                        // These bundle keys are read back by onMarkerClick and by the filter in
                        // onSwitchToggled, so a key renamed on one side breaks the other.
                        extraInfo.putInt("marker_next_show_level", MapZoomUtils.getNextLevelIndex(pair.first));
                        extraInfo.putBoolean("marker_is_store", isStore);
                        MarkerOptions options = new MarkerOptions()
                                .position(point)
                                .icon(bitmap)
                                .extraInfo(extraInfo);
                        return options;
                    }
                })
                .cast(OverlayOptions.class)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<OverlayOptions>>() {
                    @Override
                    public void accept(List<OverlayOptions> options) throws Exception {
                        // 取消上次
                        if (overlays != null) {
                            // The previous unfiltered list is emptied and replaced; an empty
                            // result leaves an empty list, and onSwitchToggled then draws nothing.
                            overlays.clear();
                        }
                        overlays = options;
                        // 根据设置过滤
                        boolean filterEnable = view.isSwitchChecked();
                        // Draws the new list through the same filter the switch uses, so a fresh
                        // result respects the current switch state.
                        onSwitchToggled(filterEnable);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Toast.makeText(view.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onMarkerClick(Marker marker) {
        Bundle extraInfo = marker.getExtraInfo();
        // Defaults to level 1 when the key is missing; the level is turned into the zoom used to
        // reload around a non-store item.
        int showLevel = extraInfo.getInt("marker_next_show_level", 1);
        float zoom = MapZoomUtils.zoomForLevel(showLevel);
        MarkerItem item = extraInfo.getParcelable("marker_item_data");
        LatLng position = new LatLng(item.lat, item.lng);
        boolean isStore = extraInfo.getBoolean("marker_is_store", false);

        // Store markers start navigation; other markers reload centred on the clicked item at the
        // next level's zoom, still through the refresh policy because forceReload is false.
        if (isStore) {
            // 启导航
            if (startPoint == null) {
                Toast.makeText(view.getContext(), "定位还未完成，请稍后...", Toast.LENGTH_SHORT).show();
            } else {
                NaviParaOption para = new NaviParaOption()
                        .startPoint(startPoint.second)
                        .startName(startPoint.first)
                        .endPoint(position)
                        .endName(item.name);

                // Web route planning is allowed before navigation opens; if the Baidu map app
                // cannot navigate or rejects the arguments, the exception message is shown as a
                // toast.
                BaiduMapRoutePlan.setSupportWebRoute(true);
                try {
                    BaiduMapNavigation.openBaiduMapNavi(para, view.getContext());
                } catch (BaiduMapAppNotSupportNaviException | IllegalNaviArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // 刷新
            onMapStatusChanged(false, zoom, position);
        }
    }

    @Override
    public void onSwitchToggled(final boolean filterUnFollowStores) {
        // Does nothing without overlays, so before the first load or after an empty result the map
        // is not cleared here.
        if (overlays != null && overlays.size() > 0) {
            io.reactivex.Flowable.fromIterable(overlays)
                    .observeOn(Schedulers.io())
                    .filter(new Predicate<OverlayOptions>() {
                        @Override
                        public boolean test(OverlayOptions overlayOptions) throws Exception {
                            // With the switch on, store markers stay only when not followed and
                            // other markers only when unfollow_count is above 0, so a non-store
                            // marker with unfollow_count 0 is hidden; with the switch off every
                            // option passes.
                            if (filterUnFollowStores && overlayOptions instanceof MarkerOptions) {
                                MarkerOptions options = (MarkerOptions) overlayOptions;
                                Bundle extraInfo = options.getExtraInfo();
                                boolean isStore = extraInfo.getBoolean("marker_is_store");
                                MarkerItem item = extraInfo.getParcelable("marker_item_data");
                                // 开启过滤
                                if (isStore) {
                                    // 店铺非收藏
                                    return !item.is_followed;
                                } else {
                                    // 城市商圈没有收藏
                                    return item.unfollow_count > 0;
                                }
                            }
                            return true;
                        }
                    })
                    .toList()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // The map is cleared when the filter is subscribed, then the kept
                            // options are added in a single call on the main thread.
                            view.clearMap();
                        }
                    })
                    .subscribe(new Consumer<List<OverlayOptions>>() {
                        @Override
                        public void accept(List<OverlayOptions> optionses) throws Exception {
                            view.addOverlays(optionses);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            Toast.makeText(view.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    /**
     * Dispose that tolerates null and skips subscriptions already finished or cancelled.
     */
    private void disposeQuietly(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
