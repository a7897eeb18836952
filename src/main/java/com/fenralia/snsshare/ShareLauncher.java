package com.fenralia.snsshare;

import android.content.Context;

import com.fenralia.sns.entity.SnsMedia;
import com.fenralia.sns.entity.SnsPlatform;

/**
 * 分享启动器,分享入口
 */
public class ShareLauncher {

    /**
     * 分享启动器,分享入口
     * 
     * @param context
     *            上下文
     * @param shareViewIcons
     *            分享平台图标集合
     * @param bean
     *            分享内容集合
     * @param listener
     *            平台item点击事件回调
     * @param shareResultListener
     *            分享结果回调
     */
    public static void share(Context context, ShareViewIcons shareViewIcons, ShareBean bean,
            IShare.ItemClickCallback listener, ShareManager.ShareResultListener shareResultListener) {
        // 默认分享类型为 IShare.ShareSourceType.TYPE_OTHER
        share(context, shareViewIcons, bean, listener, shareResultListener, IShare.ShareSourceType.TYPE_OTHER);
    }

    /**
     * 分享启动器,分享入口
     * 
     * @param context
     *            上下文
     * @param shareViewIcons
     *            分享平台图标集合
     * @param bean
     *            分享内容集合
     * @param listener
     *            平台item点击事件回调
     * @param shareResultListener
     *            分享结果回调
     * @param sourceType
     *            分享类型 {@linkplain IShare.ShareSourceType}
     */
    public static void share(Context context, ShareViewIcons shareViewIcons, ShareBean bean,
            IShare.ItemClickCallback listener, ShareManager.ShareResultListener shareResultListener,
            IShare.ShareSourceType sourceType) {
        // No cancel button by default.
        share(context, shareViewIcons, bean, listener, shareResultListener, sourceType, false);
    }

    /**
     * 分享启动器,分享入口
     * 
     * @param context
     *            上下文
     * @param shareViewIcons
     *            分享平台图标集合
     * @param bean
     *            分享内容集合
     * @param listener
     *            平台item点击事件回调
     * @param shareResultListener
     *            分享结果回调
     * @param sourceType
     *            分享类型 {@linkplain IShare.ShareSourceType}
     * @param hasCancelBtn
     *            是否有取消按钮，true：有取消按钮，false：无取消按钮
     */
    public static void share(Context context, ShareViewIcons shareViewIcons, ShareBean bean,
            IShare.ItemClickCallback listener, ShareManager.ShareResultListener shareResultListener,
            IShare.ShareSourceType sourceType, boolean hasCancelBtn) {
        // A null media type ends up shared as a webpage.
        share(context, shareViewIcons, bean, listener, shareResultListener, sourceType, null, hasCancelBtn);
    }

    /**
     * 分享启动器,分享入口
     * 
     * @param context
     *            上下文
     * @param shareViewIcons
     *            分享平台图标集合
     * @param bean
     *            分享内容集合
     * @param listener
     *            平台item点击事件回调
     * @param shareResultListener
     *            分享结果回调
     * @param sourceType
     *            分享类型 {@linkplain IShare.ShareSourceType}
     * @param snsMediaType
     *            分享类型 {@linkplain SnsMedia.SnsMediaType } 默认为webpage{@link
     *            SnsMedia#webpageUrl}
     * @param hasCancelBtn
     *            是否有取消按钮，true：有取消按钮，false：无取消按钮
     */
    public static void share(Context context, ShareViewIcons shareViewIcons, ShareBean bean,
            IShare.ItemClickCallback listener, ShareManager.ShareResultListener shareResultListener,
            IShare.ShareSourceType sourceType, SnsMedia.SnsMediaType snsMediaType, boolean hasCancelBtn) {
        // Passes no direct platform and no dismiss callback, so this path always shows the popup.
        share(context, shareViewIcons, bean, listener, shareResultListener, sourceType, snsMediaType, null,
                hasCancelBtn, null);
    }

    /**
     * 分享启动器,分享入口
     * 
     * @param context
     *            上下文
     * @param shareViewIcons
     *            分享平台图标集合，为null且指定了snsPlatform时直接分享到该平台
     * @param bean
     *            分享内容集合
     * @param listener
     *            平台item点击事件回调
     * @param shareResultListener
     *            分享结果回调
     * @param sourceType
     *            分享类型 {@linkplain IShare.ShareSourceType}
     * @param snsMediaType
     *            分享媒体类型， 默认为链接
     * @param snsPlatform
     *            直接分享的平台
     * @param hasCancelBtn
     *            是否有取消按钮，true：有取消按钮，false：无取消按钮
     */
    public static void share(Context context, ShareViewIcons shareViewIcons, ShareBean bean,
            IShare.ItemClickCallback listener, ShareManager.ShareResultListener shareResultListener,
            IShare.ShareSourceType sourceType, SnsMedia.SnsMediaType snsMediaType, SnsPlatform snsPlatform,
            boolean hasCancelBtn,
            IShare.DismissCallback dismissCallback) {
        // A new manager is created for each call. The result listener is attached before sharing
        // so that direct shares report too.
        DefaultShareManager manager = new DefaultShareManager();
        manager.setResultListener(shareResultListener);
        // A null sourceType falls back to TYPE_OTHER, and the share style is always null.
        manager.share(context, shareViewIcons, bean, listener, sourceType == null ? IShare.ShareSourceType.TYPE_OTHER
                : sourceType, snsPlatform, snsMediaType, null, hasCancelBtn, dismissCallback);
    }

    /**
     * 获得平台码,未知平台返回空串
     */
    public static String getPlatformCode(SnsPlatform platform) {
        // Null or unlisted platforms yield the empty string.
        String platformcode = "";
        if (platform == SnsPlatform.WEIXIN) {
            platformcode = "wxhy";
        } else if (platform == SnsPlatform.WEIXIN_CIRCLE) {
            platformcode = "pyq";
        } else if (platform == SnsPlatform.QQ) {
            platformcode = "qq";
        } else if (platform == SnsPlatform.QZONE) {
            platformcode = "qqkj";
        } else if (platform == SnsPlatform.COPY) {
            platformcode = "copy";
        } else if (platform == SnsPlatform.SMS) {
            platformcode = "sms";
        }else if (platform == SnsPlatform.WEIBO) {
            platformcode = "wb";
        }
        return platformcode;
    }
}
