package com.fenralia.network.b;

import com.melbetor.android.library.util.EncryptUtils;
import com.pingan.im.imlibrary.api.util.ApiUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Signs an API request by ApiUtil's rule: apiKey = the app id, apiSequence = md5("/" + path),
 * time in seconds, signFuncID = ApiUtil.SIGNFUNC_ID and the signature over the request's non-null
 * parameters. The signature fields a reused request still carries from its last send are not
 * part of the signed data.
 */
public class RequestSigner {

    private static final List<String> SIGNATURE_KEYS = Arrays.asList("apiKey", "apiSequence", "time", "signFuncID", "signature");

    public static DownloadInfo sign(Map<String, Object> params, String host, String path, String appId, String appSecret) {
        Map<String, String> data = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null && !SIGNATURE_KEYS.contains(entry.getKey())) {
                data.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        DownloadInfo info = new DownloadInfo();
        info.apiKey = appId;
        info.time = System.currentTimeMillis() / 1000;
        info.signFuncID = ApiUtil.SIGNFUNC_ID;
        info.apiSequence = EncryptUtils.Md5("/" + path);
        info.signature = ApiUtil.getSignature(data, appId, appSecret, info.time, path);
        return info;
    }
}
