// Stand-in for the Baidu map SDK (not served): the state of one map (camera, markers, location layer, listeners);
// camera changes and "map loaded" reach the listeners later on the main thread, as with the real one.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    public interface OnMapLoadedCallback { void onMapLoaded(); }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    static final int REASON_GESTURE = 1, REASON_DEVELOPER_ANIMATION = 3;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    MapStatus status = new MapStatus(new LatLng(39.915119, 116.403963), 12f);
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) { this.view = view; }

    public UiSettings getUiSettings() { return uiSettings; }

    public MapStatus getMapStatus() { return status; }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; view.invalidate(); }

    public void setMyLocationData(MyLocationData data) { myLocationData = data; view.invalidate(); }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) { statusChangeListener = listener; }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        handler.post(new Runnable() { @Override public void run() { callback.onMapLoaded(); } });
    }

    public Marker addOverlay(OverlayOptions options) {
        Marker marker = new Marker((MarkerOptions) options);
        markers.add(marker);
        view.showMarkers();
        return marker;
    }

    public List<Marker> addOverlays(List<OverlayOptions> options) {
        List<Marker> added = new ArrayList<>();
        for (OverlayOptions o : options) added.add(addOverlay(o));
        return added;
    }

    public void clear() {
        markers.clear();
        view.showMarkers();
    }

    public void setMapStatus(MapStatusUpdate update) { moveTo(update.applyTo(status), REASON_DEVELOPER_ANIMATION); }

    public void animateMapStatus(MapStatusUpdate update) { moveTo(update.applyTo(status), REASON_DEVELOPER_ANIMATION); }

    void moveTo(final MapStatus newStatus, final int reason) {
        status = newStatus;
        view.showMarkers();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusChangeListener == null) return;
                statusChangeListener.onMapStatusChangeStart(newStatus);
                statusChangeListener.onMapStatusChangeStart(newStatus, reason);
                statusChangeListener.onMapStatusChange(newStatus);
                statusChangeListener.onMapStatusChangeFinish(newStatus);
            }
        });
    }

    boolean click(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
}
