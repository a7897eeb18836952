package com.fenralia.qdzs.api.javascript;

/**
 * <p>h5的分享的伴随javaBean</p>
 */
public class ShareInfoBean {
    /**
     * Decides where the share goes; the examples list target channel names.
     */
    public String type; // 分享类型(all: 分享到所有的地方, singer：分享到指定某人，eg: wx,wechat,qq,qzone)
    public String H5pageId; // H5界面ID
    public String H5referPageId; // H5父界面ID
    public String downUrl; // 点击跳转下载的链接
    public String img; // 分享icon的ImageURL
    public String title; // 分享的标题
    public String content; // 分享的内容
}
