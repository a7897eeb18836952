// Stand-in for the Baidu map SDK (not served): a marker on a BaiduMap (MapView shows it as a clickable image).
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    final LatLng position;
    final BitmapDescriptor icon;
    final Bundle extraInfo;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        extraInfo = options.extraInfo;
    }

    public LatLng getPosition() { return position; }
    public Bundle getExtraInfo() { return extraInfo; }
}
