/*
 * Holds the logged-in user's fields as static strings and mirrors each one in SharedPreferences
 * under a "user_*" key. initialize loads them, fills in the city from CityPrefs when none is
 * stored, and, if a token exists, pushes a bean to HftUserService. saveUserinfo and the update
 * methods write both the static field and the preference; clearUserInfo notifies null and then
 * removes every key. initialize should run first, because clearUserInfo uses the context it
 * stores.
 */
package com.fenralia.common.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenralia.common.bean.UserInfoBean;
import com.fenralia.common.util.CityPrefs;
import com.fenralia.haofang.statsdk.sp.SharedPreferencesHelper;

public class UserInfo {
    public final static String TAG = "UserInfo";

    /**
     * Set only by initialize and read by clearUserInfo, which has no context parameter of its own.
     */
    private static Context mContext;

    public static String userId;
    public static String role;
    public static String token;
    public static String phoneNum;
    public static String cityId;
    public static String cityName;
    public static String wechatname;
    public static String um;
    public static String chatID;
    public static String name;


    private UserInfo() {
    }

    public static void initialize(Context context) {
        mContext = context;

        SharedPreferencesHelper spfs = SharedPreferencesHelper.getInstance(mContext);
        userId = spfs.getString("user_id");
        token = spfs.getString("user_token");
        phoneNum = spfs.getString("user_phonenum");
        um = spfs.getString("user_um");
        cityId = spfs.getString("user_cityid");
        cityName = spfs.getString("user_city_name");
        // A missing stored city falls back to CityPrefs; the int id is turned into text, so 12
        // becomes "12".
        if(TextUtils.isEmpty(cityId)) {
            cityId = "" + CityPrefs.getCityId(context);
        }

        if (TextUtils.isEmpty(cityName)){
            cityName= CityPrefs.getCityName(context);
        }
        wechatname = spfs.getString("user_wechatname");
        chatID = spfs.getString("user_chatid");
        role = spfs.getString("user_role");
        name = spfs.getString("user_name");
        // A non-empty token counts as logged in. The bean sent here carries seven fields, while
        // role, wechat name and city name are left unset, unlike the bean getUserInfo builds.
        if (!TextUtils.isEmpty(token)){
            UserInfoBean userInfoBean=new UserInfoBean();
            userInfoBean.sUserID = userId;
            userInfoBean.sToken = token;
            userInfoBean.sMobile = phoneNum;
            userInfoBean.sUm = um;
            userInfoBean.cityID = cityId;
            userInfoBean.sChatID = chatID;
            userInfoBean.sName = name;
            HftUserService.getInstance().notifyUserChanged(userInfoBean);
        }

    }

    public static void saveUserinfo(Context context, UserInfoBean userinfo) {
        // Observers are notified before the static fields and preferences change, so an observer
        // that reads UserInfo statics inside onChanged still sees the previous values.
        HftUserService.getInstance().notifyUserChanged(userinfo);
        // A null field keeps the previously stored value. An empty string is still written,
        // because only null is checked.
        if (userinfo.sUserID != null) {
            SharedPreferencesHelper.getInstance(context).putString("user_id", userinfo.sUserID);
            userId = userinfo.sUserID;
        }
        if (userinfo.sToken != null) {
            SharedPreferencesHelper.getInstance(context).putString("user_token", userinfo.sToken);
            token = userinfo.sToken;
        }
        if (userinfo.sMobile != null) {
            SharedPreferencesHelper.getInstance(context).putString("user_phonenum", userinfo.sMobile);
            phoneNum = userinfo.sMobile;
        }
        if (userinfo.sUm != null) {
            SharedPreferencesHelper.getInstance(context).putString("user_um", userinfo.sUm);
            um = userinfo.sUm;
        }
        // The city is not taken from userinfo. On every save it is refreshed from CityPrefs and
        // written back under user_cityid and user_city_name.
        cityId = "" + CityPrefs.getCityId(context);
        SharedPreferencesHelper.getInstance(context).putString("user_cityid", cityId);
        cityName = CityPrefs.getCityName(context);
        SharedPreferencesHelper.getInstance(context).putString("user_city_name", cityName);
        if (userinfo.sWechat != null) {
            SharedPreferencesHelper.getInstance(context).putString("user_wechatname",
                    userinfo.sWechat);
            wechatname = userinfo.sWechat;
        }
        if (userinfo.sChatID != null) {
            SharedPreferencesHelper.getInstance(context).putString("user_chatid", userinfo
                    .sChatID);
            chatID = userinfo.sChatID;
        }
        if (userinfo.iRole != null) {
            SharedPreferencesHelper.getInstance(context).putString("user_role", userinfo.iRole);
            role = userinfo.iRole;
        }
        if (userinfo.sName != null) {
          SharedPreferencesHelper.getInstance(context).putString("user_name", userinfo.sName);
            name = userinfo.sName;
        }
    }

    /**
     * 城市更新
     *
     * @param context
     * @param cityId
     * @param cityName
     */
    public static void updateCityId(Context context, int cityId,String cityName) {
        // An id of zero or less leaves the stored city id alone, and an empty or null name leaves
        // the stored name alone, so each part updates independently.
        if (cityId > 0) {
            UserInfo.cityId = cityId + "";
            SharedPreferencesHelper.getInstance(context).putString("user_cityid",
                    UserInfo.cityId);
        }
        if (!TextUtils.isEmpty(cityName)){
            UserInfo.cityName = cityName;
            SharedPreferencesHelper.getInstance(context).putString("user_city_name",
                    UserInfo.cityName);
        }
    }

    /**
     * 用户信息更新
     *
     * @param context
     * @param sUserID
     * @param iRole
     */
    public static void updateUserInfo(Context context, String sUserID, String iRole) {
        // A null or empty argument is skipped, so passing only a role keeps the current user id.
        if (!TextUtils.isEmpty(sUserID)) {
            userId = sUserID;
            SharedPreferencesHelper.getInstance(context).putString("user_id", userId);
        }
        if (!TextUtils.isEmpty(iRole)) {
            role = iRole;
            SharedPreferencesHelper.getInstance(context).putString("user_role", role);
        }
    }

    public static void clearUserInfo() {
        // Notifying null makes HftUserService.getUser hand out a fresh empty bean afterward.
        HftUserService.getInstance().notifyUserChanged(null);
        userId = null;
        token = null;
        phoneNum = null;
        cityId = null;
        cityName = null;
        um = null;
        wechatname = null;
        chatID = null;
        role = null;
        name = null;
        // Uses the context stored by initialize, not one passed by the caller.
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(mContext);
        prefs.removeByKey("user_id");
        prefs.removeByKey("user_token");
        prefs.removeByKey("user_phonenum");
        prefs.removeByKey("user_um");
        prefs.removeByKey("user_cityid");
        prefs.removeByKey("user_city_name");
        prefs.removeByKey("user_wechatname");
        prefs.removeByKey("user_chatid");
        prefs.removeByKey("user_role");
        prefs.removeByKey("user_name");
    }

    /**
     * 获取登录用户
     * @return uinfo 可能为null
     */
    public static UserInfoBean getUserInfo() {
        UserInfoBean uinfo = null;
        // With no token it logs an error and returns null. That covers both a logged-out user and
        // a call made before initialize.
        if (TextUtils.isEmpty(token)) {
            Log.e(TAG, "UserInfo.getUserInfo() 返回 空。可能没有登录，也可能使用之前没有初始化");
        } else {
            // Builds a new bean on each call from the current statics, so changing the returned
            // object does not change UserInfo.
            uinfo = new UserInfoBean();
            uinfo.sUserID = userId;
            uinfo.sToken = token;
            uinfo.sMobile = phoneNum;
            uinfo.cityID = cityId;
            uinfo.sUm = um;
            uinfo.sWechat = wechatname;
            uinfo.sChatID = chatID;
            uinfo.iRole = role;
            uinfo.sName = name;
            uinfo.cityName=cityName;
            // sAppId is always set to 6 here, and no other method in this class sets it.
            uinfo.sAppId = 6;
        }
        return uinfo;
    }
}
