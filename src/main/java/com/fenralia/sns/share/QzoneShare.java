package com.fenralia.sns.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.fenralia.sns.SnsShare.ShareListener;
import com.fenralia.sns.entity.SnsMedia;
import com.fenralia.sns.entity.SnsPlatform;
import com.fenralia.sns.share2.QqShare;
import com.melbetor.android.library.util.FileUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

/**
 * Qzone share: title, link, summary and the thumbnail as a picture-and-text post.
 */
public class QzoneShare extends QqShare {

    public QzoneShare(Activity activity, SnsPlatform platform) {
        super(activity, platform);
    }

    @Override
    public void share(SnsMedia media, final ShareListener listener) {
        super.share(media, listener);
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", media.title);
        bundle.putString("targetUrl", media.webpageUrl);
        bundle.putString("summary", media.content);
        ArrayList<String> images = new ArrayList<>();
        if (media.thumbBitmap != null) {
            File file = FileUtil.saveBitmap(activity.getApplicationContext(), media.thumbBitmap,
                    FileUtil.getTempPath(activity), "tmp", Bitmap.CompressFormat.PNG);
            images.add(file.getAbsolutePath());
        }
        bundle.putStringArrayList("imageUrl", images);
        qqApi.shareToQzone(activity, bundle, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                listener.onResult(successCode, "");
            }

            @Override
            public void onError(UiError e) {
                listener.onResult(e.errorCode, e.errorMessage);
            }

            @Override
            public void onCancel() {
                listener.onResult(102, "");
            }
        });
    }
}
