/*
 * Builds the shared request parameters and the MD5 request signature for the HTTP API.
 * getCommonParameters collects the build flag and DeviceInfo fields into a fresh map. getSignature
 * turns a parameter map, a timestamp, a path and the secret key into one digest. getSignatureUrl
 * reads the current time once, gets that digest and appends time, apiKey, apiSequence, signFuncID
 * and signature to the base URL plus path.
 */
package com.pingan.im.imlibrary.api.util;

import com.fenralia.common.FeatureFlags;
import com.melbetor.android.library.DeviceInfo;
import com.melbetor.android.library.util.DevUtil;
import com.melbetor.android.library.util.EncryptUtils;
import com.melbetor.android.library.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiUtil {

	/**
	 * Written both into the signed string and into the URL's signFuncID parameter, so the two
	 * always agree.
	 */
	public static final int SIGNFUNC_ID = 100;

	/**
	 * 获取公用参数
	 */
	public static HashMap<String, String> getCommonParameters() {
		// A new map is built on each call, so callers can add their own entries; app-m is Dev or
		// Prod by FeatureFlags.enabled.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("app-source", "A");
		map.put("app-v", DeviceInfo.VersionName);
		if (FeatureFlags.enabled)
			map.put("app-m", "Dev");
		else
			map.put("app-m", "Prod");
		map.put("app-type", DeviceInfo.AppType);
		map.put("app-deviceID", DeviceInfo.UniqueId);
		map.put("app-ip", NetworkUtil.getLocalIpAddress());
		map.put("app-mac", DeviceInfo.MAC);
		map.put("app-channel", DeviceInfo.AppCHANNEL);
		map.put("app-deviceModel", DeviceInfo.OSModel);
		map.put("app-osVersion", DeviceInfo.OSVersion);

		map.put("Accept", "application/json");

		return map;
	}

	public static String getSignature(Map<String, String> data, String sign, String signKey, long ctime, String path) {
		List<String> listKey = new ArrayList<String>();
		// Entries with a null value are dropped here, so they never appear in the signed data.
		for (Map.Entry<String, String> entry : data.entrySet()) {
			String entryKey = entry.getKey();
			String entryValue = entry.getValue();
			if (entryValue != null) {
				listKey.add(entryKey);
			}
		}
		// Sorting the keys makes the digest independent of map order: for {b=2, a=1, c=null} the
		// data part becomes "a":"1","b":"2". Values are inserted without escaping.
		Collections.sort(listKey);
		StringBuffer sbden = new StringBuffer();
		for (String string : listKey) {
			String formater = String.format("\"%s\":\"%s\"", string, data.get(string));
			if (sbden.toString().length() == 0) {
				sbden.append(formater);
			} else {
				sbden.append("," + formater);
			}
		}
		// The path gets a leading slash before hashing; getSignatureUrl repeats this on the same
		// path so the apiSequence it sends matches the one that was signed.
		String apiPath = "/" + path;
		String apiSequence = EncryptUtils.Md5(apiPath);
		// the signed string ends with the secret sign key, so it is not logged
		String urlKey = String.format("data={%s}&time=%s&apiSequence=%s&signFuncID=%s%s", sbden.toString(), ctime, apiSequence, SIGNFUNC_ID, signKey);
		return EncryptUtils.Md5(urlKey);
	}

	public static String getSignatureUrl(Map<String, String> reqBodyParams, String baseUrl, String url, String sign, String signKey) {
		// Seconds, not milliseconds; this single value is used for both the signature and the time
		// parameter, so they stay consistent.
		long ctime = System.currentTimeMillis() / 1000;
		String signature = getSignature(reqBodyParams, sign, signKey, ctime, url);
		String apiPath = "/" + url;
		String apiSequence = EncryptUtils.Md5(apiPath);
		// In dev builds an absolute URL is returned as it is, with no signing query appended.
		if (FeatureFlags.enabled && url.startsWith("http")) {
			return url;
		}
		// A null base becomes empty so the result starts with the path itself rather than the text
		// null.
		if (baseUrl == null) {
			baseUrl = "";
		}
		url = String.format("%s%s?time=%s&apiKey=%s&apiSequence=%s&signFuncID=%s&signature=%s", baseUrl, url, ctime, sign, apiSequence, SIGNFUNC_ID, signature);
		DevUtil.v("dev_user", "sig is" + url);
		return url;
	}
	
	
}
