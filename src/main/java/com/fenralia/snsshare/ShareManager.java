/*
 * Runs a share either straight to one platform or through a platform picker popup, then reports
 * the outcome. The long share method stores the context, bean and source type, then calls
 * share(platform, type) directly when no icon set is given but a platform is; otherwise it shows
 * SharePopup2, whose item taps call back into share(platform). Each share first passes the bean
 * through the subclass's prepareBean; SMS and copy are handled locally as text, while other
 * platforms load a thumbnail on a worker thread and hand off through the main-thread handler to
 * the SNS SDK. SDK results and icon failures funnel into onShareComplete, which toasts, recycles
 * the icon and notifies the result listener.
 */
package com.fenralia.snsshare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenralia.sns.SnsShare;
import com.fenralia.sns.entity.SnsMedia;
import com.fenralia.sns.entity.SnsPlatform;
import com.melbetor.android.library.helper.ImageHelper;
import com.melbetor.android.library.util.DevUtil;
import com.melbetor.android.library.util.http.depend.HttpRequest;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.ClientProtocolException;

public abstract class ShareManager implements IShare {

    /**
     * Replaced by the return value of prepareBean on every share call, so later steps always read
     * the prepared bean, not the one passed in.
     */
    private ShareBean shareBean;
    /**
     * Written by the loading thread, read by buildMedia on the main thread, and recycled by
     * onShareFinished; it keeps the last loaded bitmap when the bean names no icon source.
     */
    private Bitmap shareIcon;
    private ShareResultListener resultListener;
    /**
     * Must be an Activity for the SDK path, because shareWithSdk casts it.
     */
    protected Context context;
    private ShareSourceType sourceType;

    public interface ShareResultListener {
        
        public void onResult(int statusCode, String message);

    }

    public void setResultListener(ShareResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * The context is checked before any state is stored, so a null context leaves the previous
     * bean and source type in place.
     */
    public void share(Context context, ShareViewIcons shareViewIcons, ShareBean bean,
            ItemClickCallback itemClickCallback,
            ShareSourceType sourceType, SnsPlatform snsPlatform, SnsMedia.SnsMediaType snsMediaType,
            ShareStyle shareStyle, boolean hasCancelBtn, IShare.DismissCallback dismissCallback) {
        this.context = context;
        if (this.context == null) {
            throw new IllegalArgumentException(getClass().getName() + "`s Context is null");
        }
        this.shareBean = bean;
        this.sourceType = sourceType;
        // Direct share needs both a null icon set and a platform; any other combination goes to
        // the popup, which then needs a non-null icon set.
        if (shareViewIcons == null && null != snsPlatform) {
            share(snsPlatform, snsMediaType);
        } else {
            SharePopup2 sharePopup = new SharePopup2(context);
            sharePopup.setShareListener(itemClickCallback);
            sharePopup.setBaseShare(this);
            sharePopup.setCancelListener(dismissCallback);
            sharePopup.show(shareViewIcons);
        }

    }

    /**
     * Bound to the main looper at construction, so the SDK call and its callbacks run on the UI
     * thread even though the icon loads elsewhere.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            // Decodes msg.what back into a media type: 1 gives image, anything else gives webpage,
            // so any non-image type requested ends up as a webpage share.
            shareWithSdk((SnsPlatform) msg.obj, msg.what == 1 ? SnsMedia.SnsMediaType.TYPE_IMAGE : SnsMedia.SnsMediaType.TYPE_WEBPAGE);
        };
    };

    /**
     * Thumbnail source order is URL, then raw resource id, then a ready bitmap. When none is set,
     * shareIcon keeps its previous value. When loading throws, the share does not happen and the
     * failure is reported on the main thread with status 101.
     */
    private void loadIconAndShare(final SnsPlatform platform, final SnsMedia.SnsMediaType type) {
        // Network and decode work runs off the main thread; only the resulting message or failure
        // is passed back through the handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String shareIconUrl = shareBean.getShareIconUrl();
                    int shareIconResId = shareBean.getShareIconResId();
                    Bitmap beanIcon = shareBean.getShareIcon();
                    if (!TextUtils.isEmpty(shareIconUrl)) {
                        shareIcon = ImageHelper.getInstance(context).loadImage(shareIconUrl);
                    } else if (0 < shareIconResId) {
                        InputStream iconInput = context.getResources().openRawResource(shareIconResId);
                        try {
                            shareIcon = BitmapFactory.decodeStream(iconInput);
                        } finally {
                            iconInput.close();
                        }
                    } else if (null != beanIcon) {
                        shareIcon = beanIcon;
                    }
                    Message msg = new Message();
                    msg.obj = platform;
                    // Encodes the media type as 1 for image and 0 for everything else, matching
                    // the decoding in handleMessage.
                    msg.what = type == SnsMedia.SnsMediaType.TYPE_IMAGE ? 1 : 0;
                    handler.sendMessage(msg);

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    onIconLoadFailed(platform, e);
                } catch (HttpRequest.HttpRequestException e) {
                    e.printStackTrace();
                    onIconLoadFailed(platform, e);
                } catch (IOException e) {
                    e.printStackTrace();
                    onIconLoadFailed(platform, e);
                }

            }
        }).start();
    }

    /**
     * Posts to the main handler so the failure toast and result listener run on the UI thread,
     * with the exception message passed as the result text.
     */
    private void onIconLoadFailed(final SnsPlatform platform, final Throwable e) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                onShareComplete(platform, 101, e.getMessage());
            }
        });
    }

    /**
     * Popup taps come here, so a platform picked from the sheet always shares as a webpage.
     */
    public void share(SnsPlatform snsPlatform) {
        shareBean = prepareBean(snsPlatform, shareBean, sourceType);
        // SMS and copy share the bean's text content only, with no icon loading and no SDK call.
        if (snsPlatform == SnsPlatform.SMS || snsPlatform == SnsPlatform.COPY) {
            shareText(snsPlatform);
        } else {
            loadIconAndShare(snsPlatform, SnsMedia.SnsMediaType.TYPE_WEBPAGE);
        }
    }
    
    /**
     * The direct path from the long share method; the media type is only used when the platform is
     * neither SMS nor copy.
     */
    public void share(SnsPlatform snsPlatform, SnsMedia.SnsMediaType snsMediaType) {
        shareBean = prepareBean(snsPlatform, shareBean, sourceType);
        if (snsPlatform == SnsPlatform.SMS || snsPlatform == SnsPlatform.COPY) {
            shareText(snsPlatform);
        } else {
            loadIconAndShare(snsPlatform, snsMediaType);
        }
    }

   

    /**
     * 分享完成后,回收分享图标
     * 
     * @param platform
     *            平台
     * @param statusCode
     *            结果码
     */
    public void onShareFinished(SnsPlatform platform, int statusCode) {
        // Recycles whatever bitmap shareIcon holds, including the bean's own bitmap when that was
        // the source, so that bitmap can't be drawn again afterwards.
        recycleIcon();
    }

    /**
     * 分享流程结束时调用,默认不做处理
     */
    public void onShareEnd() {

    }

    private void shareText(SnsPlatform snsPlatform) {
        // With a null bean nothing happens and no finish is reported.
        if (shareBean != null) {
            String content = shareBean.getShareContent();
            if (snsPlatform == SnsPlatform.SMS) {
                sendSms(content);
            } else if (snsPlatform == SnsPlatform.COPY) {
                copyToClipboard(content);
            }
            // Status 200 goes straight to onShareFinished, not onShareComplete, so text shares
            // show no success toast and never reach the result listener.
            onShareFinished(snsPlatform, 200);
        }
    }

    /**
     * 准备分享内容,可用于拼装正确的url以跳转分享内容
     * 
     * @param snsPlatform
     *            分享平台
     * @param shareBean
     *            分享内容
     * @param sourceType
     *            分享的类型
     */
    public abstract ShareBean prepareBean(SnsPlatform snsPlatform, ShareBean shareBean, ShareSourceType sourceType);

    @SuppressLint("NewApi")
    protected void copyToClipboard(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Picks the content clipboard API when the device passes the DevUtil check, otherwise
            // the older text clipboard; both go through the same system service.
            if (DevUtil.hasHoneycomb()) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("url", content);
                cmb.setPrimaryClip(clip);
            } else {
                android.text.ClipboardManager cmb = (android.text.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(content);
            }
            // The toast appears only after non-empty content was copied.
            showToast("链接复制成功");
        }
    }

    protected void sendSms(String content) {
        if (!TextUtils.isEmpty(content)) {
            // The smsto: URI carries no recipient; the text travels in the sms_body extra.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", content);
            context.startActivity(sendIntent);
        }
    }

    private void shareWithSdk(final SnsPlatform platform, SnsMedia.SnsMediaType type) {
        final SnsMedia media = buildMedia(platform, type);
        // The cast needs an Activity context, or it throws ClassCastException before the SDK is
        // reached.
        SnsShare.share((Activity) context, platform, media, new SnsShare.ShareListener() {

            @Override
            public void onStart() {
                DevUtil.v("share.dev", "===========share onStart================" + context + " " + platform + " " + media.toString());
            }

            @Override
            public void onResult(int statusCode, String message) {
                DevUtil.v("share.dev", "===========share onComplete statusCode msg================" + statusCode
                        + " " + message);
                // Every SDK result, whatever its code, is routed through onShareComplete on the
                // caller's side.
                onShareComplete(platform, statusCode, message);
            }
        });
    }

    protected void recycleIcon() {
        if (shareIcon != null) {
            shareIcon.recycle();
        }
    }

    private SnsMedia buildMedia(final SnsPlatform platform, SnsMedia.SnsMediaType type) {
        // 默认为链接分享
        SnsMedia media = type == SnsMedia.SnsMediaType.TYPE_IMAGE ? new SnsMedia(SnsMedia.SnsMediaType.TYPE_IMAGE) : new SnsMedia(SnsMedia.SnsMediaType.TYPE_WEBPAGE);
        media.title = shareBean.getShareTitle();
        media.content = shareBean.getShareContent();
        // May be null, or a bitmap kept from an earlier share when the bean names no icon source.
        media.thumbBitmap = shareIcon;
        // The web URL is set for image shares too; only the media type passed to the constructor
        // differs.
        media.webpageUrl = shareBean.getShareWebUrl();
        return media;
    }

    /**
     * 处理分享结果: 200 成功, 101 失败, 102 结束但不提示; 结果随后回传给结果监听
     */
    private void onShareComplete(SnsPlatform platform, int statusCode, String message) {
        switch (statusCode) {
        case 200:
            showToast("分享成功");
            onShareFinished(platform, statusCode);
            break;
        case 102:
            onShareFinished(platform, statusCode);
            break;
        case 101:
            showToast("分享失败");
            onShareFinished(platform, statusCode);
            break;
        // Any other status skips the toast and icon recycling but is still forwarded below.
        default:
            break;
        }
        // The listener sees every status passed in, including 102 and unknown codes.
        if (resultListener != null) {
            resultListener.onResult(statusCode, message);
        }
    }

    protected void showToast(final String text) {
        // Uses the stored context, so it needs a context that can show toasts.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

}
