package com.fenralia.qdzs.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location fix through Baidu's LocationClient, handed to the callback by BaiduLocationListener
 * (which also reports it to PADataAgent); the client stops after the first answer.
 */
public class BaiduLocationHelper {

    public interface GPSLocationCallback {
        void success(BaiduLocationBean location);

        void failed(BaiduLocationFailedBean failed);
    }

    public void getLocation(Context context, final GPSLocationCallback callback) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        final LocationClient client = new LocationClient(context.getApplicationContext());
        client.setLocOption(option);
        BaiduLocationListener listener = new BaiduLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.unRegisterLocationListener(this);
                client.stop();
                super.onReceiveLocation(location);
            }
        };
        listener.setBaiduLocationCallback(callback);
        client.registerLocationListener(listener);
        client.start();
    }
}
