/*
 * Builds hash routes for web pages and opens them in H5Activity. The route helpers return "#/..."
 * strings, and buildH5Url appends one to the base URL's pageinit_index path. The open methods pass
 * that URL as the "_url" extra, either as a plain start or for a result from an activity or a
 * fragment.
 */
package com.fenralia.qdzs.intent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.fenralia.common.util.StatisConfig;
import com.fenralia.qdzs.base.H5Activity;

public class PageRouter extends StatisConfig {
    private static String baseUrl;
    static {
        // Copies the inherited static url once, when this class loads; later changes to url are
        // not seen here.
        baseUrl = url;
    }

    public static String companyAddUrl() {
        return "#/company_add";
    }

    public static String companyDetailUrl(int id) {
        return "#/company_detail/" + id;
    }
    public static String storeDetailUrl(int id) {
        return "#/store_detail/" + id;
    }
    public static String storeAddUrl(String address) {
        return "#/store_add/" + address;
    }

    public static String groupAddUrl(int schemeId, int cityId) {
        return "#/group_add/" + schemeId + "/" + cityId;
    }

    public static String groupEditUrl(int id, int status, int schemeId) {
        return "#/group_edit/" + id + "/" + status + "/" + schemeId;
    }

    public static String publicVisitUrl(int iCodeID, int iSchemeId, int iCityId) {
        return "#/publice_visit/" + iCodeID + "/" + iSchemeId + "/" + iCityId;
    }

    public static String publicVisitWithLineUrl(int iCodeID, int iSchemeId, int iCityId, int line) {
        // Same route as publicVisitUrl, with project_line added inside the hash part. For example,
        // (1, 2, 3, 4) gives "#/publice_visit/1/2/3?project_line=4".
        return "#/publice_visit/" + iCodeID + "/" + iSchemeId + "/" + iCityId + "?project_line=" + line;
    }

    public static String telFollowUrl(int iPhoneNum, int iSchemeId, int iCityId, int line, boolean isShowPhone) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("#/publice_telfollow/");
        urlBuilder.append(iPhoneNum + "/").append(iSchemeId + "/").append(iCityId + "");
        Uri.Builder uriBuilder = new Uri.Builder();
        if (line != 9) {
            uriBuilder.appendQueryParameter("project_line", line + "");
        }
        if (isShowPhone) {
            uriBuilder.appendQueryParameter("tel", "1");
        }

        return urlBuilder.toString() + uriBuilder.toString();
    }

    public static String publicVisitSbUrl(int iCodeID, int iSchemeId, int iCityId) {
        return "#/publice_visitsb/" + iCodeID + "/" + iSchemeId + "/" + iCityId;
    }

    public static String publicVisitSbWithLineUrl(int iCodeID, int iSchemeId, int iCityId, int line) {
        return "#/publice_visitsb/" + iCodeID + "/" + iSchemeId + "/" + iCityId + "?project_line=" + line;
    }

    public static String brokerDetailUrl(int id) {
        return "#/broker_detail/" + id;
    }

    public static String brokerAddUrl(String brokerName,String iCodeID,String iCityId,String iSchemeId){
        // The values are joined as given, without escaping.
        return  "#/broker_add/"+brokerName+"/"+iCodeID+"/"+iCityId+"/"+iSchemeId;
    }

    /**
     * 构造h5的url
     */

    private static String buildH5Url(String params) {

        // params goes straight after '?'. A route from above therefore yields
        // "<base>qdzs/h5/pageinit_index?#/company_add", the "?#" form H5Activity uses when it
        // inserts session values. baseUrl must end with '/' to form that path.
        Uri uri = Uri.parse(baseUrl +"qdzs/h5/pageinit_index?" + params);
        Uri.Builder uriBuilder = uri.buildUpon();
        return uriBuilder.toString();
    }

    /**
     * 跳转webview页面
     */
    public static void openH5(Activity context, String params) {
        Intent subsequentIntent = new Intent(context, H5Activity.class);
        subsequentIntent.putExtra("_url", buildH5Url(params));
        context.startActivity(subsequentIntent);
    }

    public static void openH5ForResult(int requestCode, Activity context, String params) {
        Intent subsequentIntent = new Intent(context, H5Activity.class);
        subsequentIntent.putExtra("_url", buildH5Url(params));
        context.startActivityForResult(subsequentIntent, requestCode);
    }

    public static void openH5ForResultFromFragment(int requestCode, Fragment fragment, String params) {
        Intent subsequentIntent = new Intent(fragment.getContext(), H5Activity.class);
        subsequentIntent.putExtra("_url", buildH5Url(params));
        // The result is delivered to the fragment's onActivityResult with this requestCode.
        fragment.startActivityForResult(subsequentIntent, requestCode);
    }


}
