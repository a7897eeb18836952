package com.pingan.im.imlibrary.api;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenralia.common.util.StatisConfig;
import com.fenralia.http.PaHttpException;
import com.fenralia.http.network.ResponseWrapper;
import com.pingan.im.imlibrary.api.util.ApiUtil;
import com.pingan.im.imlibrary.business.bean.BaseResultBean;
import com.pingan.im.imlibrary.business.bean.IMChatIDBean;
import com.pingan.im.imlibrary.business.bean.IMMobileBean;
import com.pingan.im.imlibrary.business.bean.wechatCircle.UserListBean;
import com.pingan.im.imlibrary.business.bean.wechatCircle.WechatCircleGroupBean;
import com.pingan.im.imlibrary.business.bean.wechatCircle.WechatCircleListBean;
import com.pingan.im.imlibrary.business.p2p.bean.IMuserIntentionBean;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The IM HTTP API (chat ids, phone numbers, circles) on the app's API host (StatisConfig.getUrl()):
 * POST im/api/&lt;method&gt; with form parameters, signed by ApiUtil with ApiInit's keys; replies are
 * {code, msg, data}.
 */
public class HftImApi {

    private static final String PATH = "im/api/";
    private static HftImApi instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized HftImApi getInstance() {
        if (instance == null) {
            instance = new HftImApi();
        }
        return instance;
    }

    public void getUserChatIDNew(String userId, PaJsonResponseCallback<IMChatIDBean> callback) {
        post("getUserChatIDNew", callback, "userId", userId);
    }

    public void get400MobileByChatId(String cityId, String chatId, PaJsonResponseCallback<IMMobileBean> callback) {
        post("get400MobileByChatId", callback, "cityId", cityId, "chatId", chatId);
    }

    public void postIMPhoneCount(String chatId, PaJsonResponseCallback<IMMobileBean> callback) {
        post("postIMPhoneCount", callback, "chatId", chatId);
    }

    public void getWeChatCircleList(String groupIds, String userId, PaJsonResponseCallback<WechatCircleListBean> callback) {
        post("getWeChatCircleList", callback, "groupIds", groupIds, "userId", userId);
    }

    public void gethaofangUserIntention(String cityId, String userId, PaJsonResponseCallback<IMuserIntentionBean> callback) {
        post("gethaofangUserIntention", callback, "cityId", cityId, "userId", userId);
    }

    public void getWeChatCircleInfo(String chatId, long circleId, PaJsonResponseCallback<WechatCircleGroupBean> callback) {
        post("getWeChatCircleInfo", callback, "chatId", chatId, "circleId", String.valueOf(circleId));
    }

    public void updateGroupName(long circleId, String name, PaJsonResponseCallback<BaseResultBean> callback) {
        post("updateGroupName", callback, "circleId", String.valueOf(circleId), "name", name);
    }

    public void addUser(long circleId, String name, String userId, PaJsonResponseCallback<BaseResultBean> callback) {
        post("addUser", callback, "circleId", String.valueOf(circleId), "name", name, "userId", userId);
    }

    public void searchUser(String keyword, PaJsonResponseCallback<UserListBean> callback) {
        post("searchUser", callback, "keyword", keyword);
    }

    public void delUser(long circleId, String ids, PaJsonResponseCallback<BaseResultBean> callback) {
        post("delUser", callback, "circleId", String.valueOf(circleId), "ids", ids);
    }

    private <T> void post(String method, final PaJsonResponseCallback<T> callback, String... keyValues) {
        Map<String, String> params = new LinkedHashMap<>();
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                params.put(keyValues[i], keyValues[i + 1]);
                body.add(keyValues[i], keyValues[i + 1]);
            }
        }
        String url = ApiUtil.getSignatureUrl(params, StatisConfig.getUrl(), PATH + method, ApiInit.apiKey, ApiInit.secretKey);
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        for (Map.Entry<String, String> header : ApiUtil.getCommonParameters().entrySet()) {
            if (header.getValue() != null) {
                request.header(header.getKey(), header.getValue());
            }
        }
        if (ApiInit.token != null && !ApiInit.token.isEmpty()) {
            request.header("token", ApiInit.token);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(-1, e.getMessage(), new PaHttpException(e));
                        callback.onFinal();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final ResponseWrapper wrapper = new ResponseWrapper(response);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(wrapper, callback);
                    }
                });
            }
        });
    }

    private static <T> void deliver(ResponseWrapper wrapper, PaJsonResponseCallback<T> callback) {
        try {
            JSONObject reply = JSON.parseObject(wrapper.getBody());
            int code = reply.getIntValue("code");
            String msg = reply.getString("msg");
            if (code == 0) {
                Object data = reply.get("data");
                T bean = data == null ? null : JSON.<T>parseObject(JSON.toJSONString(data), callback.dataType());
                callback.onSuccess(code, msg, bean, wrapper);
            } else {
                callback.onFailure(code, msg, new PaHttpException(msg));
            }
        } catch (RuntimeException e) {
            callback.onFailure(-1, String.valueOf(e.getMessage()), new PaHttpException(e));
        }
        callback.onFinal();
    }
}
