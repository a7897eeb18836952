package com.fenralia.network.b;

import com.melbetor.android.library.util.EncryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Signs an API request by the rule of com.pingan.im.imlibrary.api.util.ApiUtil.getSignature:
 * apiSequence = EncryptUtils.Md5("/" + path), signature = EncryptUtils.Md5("data={"k":"v",...}&time=&lt;sec&gt;&apiSequence=...
 * &signFuncID=100" + secret) over the non-null parameters sorted by key. The signature fields a
 * reused request still carries from its last send are not part of the data.
 */
public class RequestSigner {

    public static final int SIGNFUNC_ID = 100;

    private static final String[] SIGNATURE_KEYS = {"apiKey", "apiSequence", "time", "signFuncID", "signature"};

    public static DownloadInfo sign(Map<String, Object> params, String host, String path, String appId, String appSecret) {
        DownloadInfo info = new DownloadInfo();
        info.name = appId;
        info.timestamp = System.currentTimeMillis() / 1000;
        info.count = SIGNFUNC_ID;
        info.value = EncryptUtils.Md5("/" + path);
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                keys.add(entry.getKey());
            }
        }
        for (String key : SIGNATURE_KEYS) {
            keys.remove(key);
        }
        Collections.sort(keys);
        StringBuilder data = new StringBuilder();
        for (String key : keys) {
            if (data.length() > 0) {
                data.append(',');
            }
            data.append(String.format("\"%s\":\"%s\"", key, params.get(key)));
        }
        info.description = EncryptUtils.Md5(String.format("data={%s}&time=%s&apiSequence=%s&signFuncID=%s%s",
                data, info.timestamp, info.value, SIGNFUNC_ID, appSecret));
        return info;
    }
}
