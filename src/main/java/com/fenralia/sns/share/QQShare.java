/*
 * Shares SnsMedia to QQ through the Tencent SDK. share runs the parent QqShare.share, then hands
 * qqApi.shareToQQ a Bundle built by buildParams, and turns the SDK's IUiListener callbacks into
 * ShareListener results. buildParams picks the request type from the media type. When a thumbnail
 * exists or the app icon decodes, it saves that image as a PNG in the temp path and puts its
 * absolute path in the bundle.
 */
package com.fenralia.sns.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.fenralia.sns.SnsShare.ShareListener;
import com.fenralia.sns.entity.SnsMedia;
import com.fenralia.sns.entity.SnsPlatform;
import com.fenralia.sns.share2.QqShare;
import com.melbetor.android.library.helper.ImageHelper;
import com.melbetor.android.library.util.FileUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;

/**
 * QQ分享
 *
 */
public class QQShare extends QqShare {

    public QQShare(Activity activity, SnsPlatform whichPlatform) {
        super(activity, whichPlatform);
    }

    @Override
    public void share(SnsMedia megia, final ShareListener listener) {
        super.share(megia, listener);

        // Completion gives successCode, an error gives the SDK's code and message, and cancel
        // gives 102.
        qqApi.shareToQQ(activity, buildParams(megia), new IUiListener() {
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

    private Bundle buildParams(SnsMedia media) {
        // Works on a clone, so the default thumbnail assigned below lands on the copy; if cloning
        // fails, the caller's own media is used and may get its thumbBitmap set.
        SnsMedia qqMedia = new SnsMedia(media.type);
        try {
            qqMedia = (SnsMedia) media.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            qqMedia = media;
        }

        Bundle bundle = new Bundle();

        int req_type;

        // TYPE_IMAGE sets req_type 5 with no text fields; TYPE_WEBPAGE sets 1 with title,
        // targetUrl and summary; any other type sets 1 with no text fields.
        switch (qqMedia.type) {
            case TYPE_IMAGE:
                // 纯图片分享
                req_type = 5;
                break;
            case TYPE_WEBPAGE:
                bundle.putString("title", qqMedia.title);
                bundle.putString("targetUrl", qqMedia.webpageUrl);
                bundle.putString("summary", qqMedia.content);
                // 默认图文分享
                req_type = 1;
                break;
            default:
                req_type = 1;
                break;
        }

        // With no thumbnail, the launcher icon from applicationInfo is decoded; if icon is 0, only
        // an error is logged and no image key goes into the bundle.
        if (qqMedia.thumbBitmap == null) {
            int iconRid = activity.getApplicationInfo().icon;
            if (iconRid > 0) {
                qqMedia.thumbBitmap = BitmapFactory.decodeResource(activity.getResources(), iconRid);
            } else {
                Log.e("morgan", "no ic_launcher resource in drawable folder, while shareToQzone must have a thumbBitmap");
            }
        }
        Bitmap bitmap = qqMedia.thumbBitmap;

        if (qqMedia.thumbBitmap != null) {
            // Non-image media are downsampled with 200 by 200 bounds and passed as imageUrl; image
            // media are saved unscaled and passed as imageLocalUrl.
            if (qqMedia.type != SnsMedia.SnsMediaType.TYPE_IMAGE) {
                Bitmap image = ImageHelper.getInSampleBitmap(qqMedia.thumbBitmap, 200, 200, true, false);
                String path = FileUtil.getTempPath(activity);
                File sharedFile = FileUtil.saveBitmap(activity.getApplicationContext(), image, path, "tmp", Bitmap.CompressFormat.PNG);
                bundle.putString("imageUrl", sharedFile.getAbsolutePath());
            } else {
                String path = FileUtil.getTempPath(activity);
                File file = FileUtil.saveBitmap(activity.getApplicationContext(), bitmap, path, "tmp", Bitmap.CompressFormat.PNG);
                bundle.putString("imageLocalUrl", file.getAbsolutePath());
            }
        }
        bundle.putInt("req_type", req_type);
        return bundle;
    }

}
