/*
 * Stores and reads the selected city id and name in shared preferences under keys prefixed with
 * UserInfo.um. Saving also passes the new values to UserInfo.updateCityId. Reads must use the same
 * prefix as writes, so a change of UserInfo.um makes earlier values unreachable.
 */
package com.fenralia.common.util;

import android.content.Context;

import com.fenralia.common.user.UserInfo;
import com.fenralia.haofang.statsdk.sp.SharedPreferencesHelper;

public class CityPrefs {

    public static void saveCity(Context context, int cid, String city) {
        UserInfo.updateCityId(context, cid, city);
        String keyCid = UserInfo.um + "_um_city";
        String keyCity = UserInfo.um + "_um_city_name";
        SharedPreferencesHelper.getInstance(context).putInteger(keyCid, cid);
        SharedPreferencesHelper.getInstance(context).putString(keyCity, city);
    }

    public static int getCityId(Context context) {
        String keyCid = UserInfo.um + "_um_city";
        // Returns 0 when no city id has been saved under the current prefix.
        return SharedPreferencesHelper.getInstance(context).getInteger(keyCid, 0);
    }

    public static String getCityName(Context context) {
        String keyCity = UserInfo.um + "_um_city_name";
        return SharedPreferencesHelper.getInstance(context).getString(keyCity);
    }

}
