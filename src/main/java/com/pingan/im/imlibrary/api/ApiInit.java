package com.pingan.im.imlibrary.api;

import android.content.Context;

/**
 * Keys of the IM HTTP API: HftImApi signs each request with the api key and secret (ApiUtil's rule)
 * and sends the user's token.
 */
public class ApiInit {

    static Context context;
    static String apiKey;
    static String secretKey;
    static String token;

    public static void initialize(Context context, String apiKey, String secretKey, String token) {
        ApiInit.context = context.getApplicationContext();
        ApiInit.apiKey = apiKey;
        ApiInit.secretKey = secretKey;
        ApiInit.token = token;
    }
}
