package com.fenralia.qdzs;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.fastjson.JSON;
import com.fenralia.common.BaseActivity;
import com.fenralia.common.network.JSResponse;
import com.fenralia.common.network.RequestHeaders;
import com.fenralia.common.util.StatisConfig;
import com.fenralia.jsbridge.CallBackFunction;
import com.fenralia.qdzs.api.javascript.H5ImageBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the web page screen: the page's uploadImages lets the user pick up to maxNum images,
 * sends them to the app's API host (qdzs/api/upload_images, with uploadId and channelName) and
 * answers the page with the stored images.
 */
public class UploadImgActivity extends BaseActivity {

    static final int REQUEST_UPLOAD_IMAGES = 2001;
    static final String UPLOAD_PATH = "qdzs/api/upload_images";

    private String uploadId;
    private String channelName;
    private int maxNum;
    private CallBackFunction uploadCallback;

    public void setUploadParams(String uploadId, String channelName, int maxNum, CallBackFunction callback) {
        this.uploadId = uploadId;
        this.channelName = channelName;
        this.maxNum = maxNum;
        this.uploadCallback = callback;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxNum > 1);
        startActivityForResult(Intent.createChooser(pick, null), REQUEST_UPLOAD_IMAGES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_UPLOAD_IMAGES || uploadCallback == null) {
            return;
        }
        final List<Uri> images = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    images.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                images.add(data.getData());
            }
        }
        while (maxNum > 0 && images.size() > maxNum) {
            images.remove(images.size() - 1);
        }
        final CallBackFunction callback = uploadCallback;
        uploadCallback = null;
        if (images.isEmpty()) {
            reply(callback, 1, "未选择图片", null);
            return;
        }
        final String id = uploadId;
        final String channel = channelName;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<H5ImageBean> uploaded = null;
                try {
                    uploaded = upload(id, channel, images);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final List<H5ImageBean> result = uploaded;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reply(callback, result != null ? 0 : 1, result != null ? "上传成功" : "上传失败", result);
                    }
                });
            }
        }).start();
    }

    private List<H5ImageBean> upload(String id, String channel, List<Uri> images) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uploadId", id == null ? "" : id)
                .addFormDataPart("channelName", channel == null ? "" : channel);
        List<H5ImageBean> beans = new ArrayList<>();
        for (Uri uri : images) {
            String type = getContentResolver().getType(uri);
            String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            if (TextUtils.isEmpty(ext)) {
                ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            }
            String name = uri.getLastPathSegment();
            body.addFormDataPart("file", name, RequestBody.create(
                    MediaType.parse(type == null ? "image/*" : type), read(uri)));
            H5ImageBean bean = new H5ImageBean();
            bean.setsExt(ext);
            bean.setsFilename(name);
            bean.setOriginPath(uri.getPath());
            beans.add(bean);
        }
        Request.Builder request = new Request.Builder().url(StatisConfig.getUrl() + UPLOAD_PATH).post(body.build());
        for (Map.Entry<String, String> header : RequestHeaders.commonHeaders().entrySet()) {
            if (header.getValue() != null) {
                request.header(header.getKey(), header.getValue());
            }
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            JSResponse<List<String>> stored = JSON.parseObject(response.body().string(),
                    new com.alibaba.fastjson.TypeReference<JSResponse<List<String>>>() {});
            if (stored.code != 0 || stored.data == null || stored.data.size() != beans.size()) {
                return null;
            }
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setsKey(stored.data.get(i));
            }
            return beans;
        }
    }

    private byte[] read(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void reply(CallBackFunction callback, int code, String msg, List<H5ImageBean> images) {
        JSResponse<List<H5ImageBean>> response = new JSResponse<>();
        response.code = code;
        response.msg = msg;
        response.data = images;
        callback.onCallBack(JSON.toJSONString(response));
    }
}
