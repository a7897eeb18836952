package com.pingan.im.imlibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.gotye.api.GotyeChatTarget;
import com.gotye.api.GotyeMessage;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.p2p.fragment.AbsBaseChatPageFragment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Sends a picture: scales it to at most 1280 px a side as JPEG in the chat's folder (off the main
 * thread), then sends it as image message and shows it on the page.
 */
public class IMSendImageMessageTask extends AsyncTask<String, Void, String> {

    private static final int MAX_SIDE = 1280;

    private final AbsBaseChatPageFragment fragment;
    private final GotyeChatTarget target;

    public IMSendImageMessageTask(AbsBaseChatPageFragment fragment, GotyeChatTarget target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    protected String doInBackground(String... paths) {
        String path = paths[0];
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(URIUtil.getAppFIlePath(), "send_" + System.currentTimeMillis() + ".jpg");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return path;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (path == null || fragment.getActivity() == null) {
            return;
        }
        GotyeMessage msg = GotyeMessage.createImageMessage(IMApi.getInstance().getLoginUser(), target, path);
        IMApi.getInstance().sendMessage(msg);
        fragment.callBackSendImageMessage(msg);
    }
}
