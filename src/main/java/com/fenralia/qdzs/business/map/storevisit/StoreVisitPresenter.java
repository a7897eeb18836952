/*
 * Keeps the latest device location and turns a store marker tap into a Baidu map navigation
 * request that starts from that location.
 */
package com.fenralia.qdzs.business.map.storevisit;

import android.support.v4.util.Pair;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.IllegalNaviArgumentException;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;

public class StoreVisitPresenter implements StoreVisitContract.Presenter {
	private StoreVisitContract.View view;
	/**
	 * Holds the description and coordinates of the latest fix; it stays null until updateLocation
	 * first runs.
	 */
	private Pair<String, LatLng> currentLocation;

	public StoreVisitPresenter(StoreVisitContract.View view) {
		this.view = view;
	}

	@Override
	public void navigateTo(String storeAddress, LatLng storePosition) {
		if (currentLocation == null) {
			Toast.makeText(view.getContext(), "定位还未完成，请稍后...", Toast.LENGTH_SHORT).show();
		} else {
			NaviParaOption paramOption = new NaviParaOption()
					.startPoint(currentLocation.second)
					.startName(currentLocation.first)
					.endPoint(storePosition)
					.endName(storeAddress);
			BaiduMapRoutePlan.setSupportWebRoute(true);
			try {
				BaiduMapNavigation.openBaiduMapNavi(paramOption, view.getContext());
			} catch (BaiduMapAppNotSupportNaviException | IllegalNaviArgumentException e) {
				e.printStackTrace();
				Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void updateLocation(String locationDescription, LatLng latLng) {
		// Each call replaces the previous value rather than adding to it, so only the newest fix
		// becomes the start point.
		currentLocation = new Pair<>(locationDescription, latLng);
	}
}
