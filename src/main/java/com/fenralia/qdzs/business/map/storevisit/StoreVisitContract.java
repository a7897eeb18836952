/*
 * Couples the store-visit screen to its presenter: the view supplies a Context, and the presenter
 * takes marker taps and location fixes.
 */
package com.fenralia.qdzs.business.map.storevisit;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;

public interface StoreVisitContract {
    interface View {
        Context getContext();
    }

    interface Presenter {

        void navigateTo(String storeAddress, LatLng storePosition);

        void updateLocation(String locationDescription, LatLng latLng);
    }
}
