/*
 * Declares what the map fragment and its presenter may call on each other. View2 is the screen
 * side that the presenter draws through, and Presenter receives user, map and lifecycle events.
 */
package com.fenralia.qdzs.business.map.storesearch;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.fenralia.qdzs.business.map.storesearch.bean.MarkerItem;
import com.fenralia.qdzs.widget.categroybar.NewConditionItem;

import java.util.List;

public interface StoreSearchContract {

    interface View2 {

        void setProgressVisible(boolean visible);

        void setLoadingVisible(boolean visible);

        /**
         * In MapStoresFragment this text hides itself after 300 ms, while setLoadingVisible shows
         * the default loading text until it is told otherwise.
         */
        void showLoadingText(final String loadingMessage);

        void setMapStatus(MapStatusUpdate mapStatusUpdate);

        void addOverlays(List<OverlayOptions> overlays);

        void clearMap();

        Context getContext();

        View createMarkerView(MarkerItem item, boolean isStore);

        boolean isSwitchChecked();

        void applyConditions(NewConditionItem businessItem, NewConditionItem conditionItem);

        /**
         * May return null before the condition trees have loaded.
         */
        Pair<NewConditionItem, NewConditionItem> getSelectedConditions();
    }

    interface Presenter {

        void loadStores();

        /**
         * 业务线发生改变
         */
        void selectBusiness(int business);

        /**
         * The fragment passes true when conditions are confirmed or applied, and false for camera
         * moves.
         */
        void onMapStatusChanged(boolean updateConditions, float newZoom, LatLng newCenter);

        void onMarkerClick(Marker marker);

        void onLocationFound(String address, LatLng latLng);

        void onSwitchToggled(boolean state);

        /**
         * Called from the fragment's onDestroyView.
         */
        void release();
    }
}
