/*
 * Receives Baidu location results and passes each one to the registered callback, as either a
 * success bean or a failure bean. Fixes of the GPS, offline or network type count as successes. A
 * success is also copied into a GPSLocation and passed to PADataAgent after the callback's success
 * method returns. Any other type becomes a failure that carries the raw type code and its
 * description. The callback must be set with setBaiduLocationCallback before results arrive; until
 * then each result is logged as an error and dropped.
 */
package com.fenralia.qdzs.location;

import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.pingan.core.data.PADataAgent;
import com.pingan.core.data.engine.GPSLocation;

public class BaiduLocationListener extends BDAbstractLocationListener {
    public static final String TAG = "BaiduLocationListener";
    /**
     * Null until setBaiduLocationCallback runs, and onReceiveLocation checks it on every result.
     */
    BaiduLocationHelper.GPSLocationCallback mBaiduLocationCallback;

    public void setBaiduLocationCallback(BaiduLocationHelper.GPSLocationCallback mBaiduLocationCallback) {
        this.mBaiduLocationCallback = mBaiduLocationCallback;
    }

    @Override
    public void onReceiveLocation(BDLocation baiduLocation) {
        if (null == mBaiduLocationCallback) {
            Log.e(TAG, "使用 BaiduLocationListener 之前需要调用 setBaiduLocationCallback");
            return;
        }
        Log.d(TAG, "onReceiveLocation: " + baiduLocation.getCity() + " " + baiduLocation.getLatitude() + " " + baiduLocation.getLongitude() + " " + baiduLocation.getLocType() + ":" + baiduLocation.getLocTypeDescription());
        // Only these three types count as usable positions; every other type, including error
        // codes, goes to the failed branch.
        if (baiduLocation.getLocType() == BDLocation.TypeGpsLocation ||
                baiduLocation.getLocType() == BDLocation.TypeOffLineLocation ||
                baiduLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
            BaiduLocationBean locationBean = new BaiduLocationBean();
            locationBean.time = baiduLocation.getTime();
            locationBean.altitude = baiduLocation.getAltitude();
            locationBean.latitude = baiduLocation.getLatitude();
            locationBean.longitude = baiduLocation.getLongitude();
            locationBean.city = baiduLocation.getCity();
            mBaiduLocationCallback.success(locationBean);
            GPSLocation gpsLocation = new GPSLocation();
            gpsLocation.setTime(baiduLocation.getTime());
            gpsLocation.setAltitude(baiduLocation.getAltitude());
            gpsLocation.setLatitude(baiduLocation.getLatitude());
            gpsLocation.setLongitude(baiduLocation.getLongitude());
            // This report runs only after success returns, so an exception thrown by the callback
            // also skips it.
            PADataAgent.onGPSLocation(gpsLocation);
        } else {
            BaiduLocationFailedBean baiduLocationFailedBean = new BaiduLocationFailedBean();
            baiduLocationFailedBean.locType = baiduLocation.getLocType();
            baiduLocationFailedBean.locTypeDescription = baiduLocation.getLocTypeDescription();
            mBaiduLocationCallback.failed(baiduLocationFailedBean);
        }
    }
}
