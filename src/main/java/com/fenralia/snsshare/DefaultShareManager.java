/*
 * Builds a new ShareBean for one platform and share source type out of a source ShareBean, by
 * calling a private resolve helper for each of title, web URL, icon resource id, bitmap, content
 * and icon URL. prepareBean returns the source unchanged when the platform or the source is null.
 * The content varies the most. When the source carries a detail bean, the text is assembled per
 * source type and per platform from that bean's fields; otherwise the source content is kept, with
 * copy and SMS built from the web URL. For the URL, the detail bean's share URL wins over the
 * source URL, which wins over a fixed default. Subclasses can override prepareBean to change the
 * whole mapping.
 */
package com.fenralia.snsshare;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fenralia.sns.entity.SnsPlatform;
import com.fenralia.snsshare.IShare.ShareSourceType;
import com.melbetor.android.library.DeviceInfo;

/**
 * 功能：默认分享内容填充管理器，主要是提供默认的分享内容填充，可以在使用时继承这个类，以达到自定义的目的
 */
public class DefaultShareManager extends ShareManager {

    public DefaultShareManager() {
        super();
    }

    /**
     * Returns a fresh bean and never writes to sourceBean. When either argument is null, the very
     * same sourceBean object, possibly null, comes back with none of the defaults applied.
     */
    @Override
    public ShareBean prepareBean(SnsPlatform platform, ShareBean sourceBean, ShareSourceType shareSourceType) {

        if (platform == null || sourceBean == null) {
            return sourceBean;
        }

        //数据来源 ShareBean sourceBean 进一步添加扩展字段来实现自定义的分享,如果需要每个app都定制，重写该方法
        ShareBean shareBean = new ShareBean();
        // Each helper only reads the source bean. resolveContent may call resolveWebUrl again,
        // which yields the same value as url below.
        String title = resolveTitle(platform, sourceBean, shareSourceType);
        String url = resolveWebUrl(platform, sourceBean, shareSourceType);
        // The icon resource id and the bitmap are copied across as they are, with no fallback, so
        // a missing one stays 0 or null.
        int iconId = resolveIconResId(platform, sourceBean, shareSourceType);
        Bitmap bitmap = resolveIcon(platform, sourceBean, shareSourceType);
        String content = resolveContent(platform, sourceBean, shareSourceType);
        String iconUrl = resolveIconUrl(platform, sourceBean, shareSourceType);

        shareBean.setShareIconUrl(iconUrl);
        shareBean.setShareWebUrl(url);
        shareBean.setShareIconResId(iconId);
        shareBean.setShareIcon(bitmap);
        shareBean.setShareContent(content);
        shareBean.setShareTitle(title);

        return shareBean;
    }

    /**
     * 获取分享图标路径
     *
     * @param platform        {@link SnsPlatform}
     * @param sourceBean      原始的分享内容
     * @param shareSourceType 分享类型
     * @return
     */
    private String resolveIconUrl(SnsPlatform platform, ShareBean sourceBean, ShareSourceType shareSourceType) {
        // A null or empty icon URL is normalised to the empty string, so this helper never returns
        // null.
        String iconUrl = sourceBean.getShareIconUrl();
        if (TextUtils.isEmpty(iconUrl))//获取图标的路径
            iconUrl = "";
        return iconUrl;
    }

    /**
     * 获取分享链接URL
     *
     * @param platform        {@link SnsPlatform}
     * @param sourceBean      原始的分享内容
     * @param shareSourceType 分享类型
     * @return
     */
    private String resolveWebUrl(SnsPlatform platform, ShareBean sourceBean, ShareSourceType shareSourceType) {
        // Precedence is the detail bean's share URL, then the source web URL, then the fixed
        // default. For example, an empty source URL with a detail URL "u" gives "u", and both
        // empty gives the default.
        String url = sourceBean.getShareWebUrl();
        if (TextUtils.isEmpty(url))
            url = "http://www.homeshare.example";
        HftShareDetailBean hftShareDetailBean = sourceBean.getHftShareDetailBean();
        if (hftShareDetailBean != null && !TextUtils.isEmpty(hftShareDetailBean.getShareUrl()))
            url = hftShareDetailBean.getShareUrl();
        return url;
    }

    /**
     * 获取分享的本地图ID
     *
     * @param platform        {@link SnsPlatform}
     * @param sourceBean      原始的分享内容
     * @param shareSourceType 分享类型
     * @return
     */
    private int resolveIconResId(SnsPlatform platform, ShareBean sourceBean, ShareSourceType shareSourceType) {
        return sourceBean.getShareIconResId();
    }

    /**
     * 获取分享的图片
     *
     * @param platform        {@link SnsPlatform}
     * @param sourceBean      原始的分享内容
     * @param shareSourceType 分享类型
     * @return
     */
    private Bitmap resolveIcon(SnsPlatform platform, ShareBean sourceBean, ShareSourceType shareSourceType) {
        return sourceBean.getShareIcon();
    }

    /**
     * 获取分享的内容
     *
     * @param platform        {@link SnsPlatform}
     * @param sourceBean      原始的分享内容
     * @param shareSourceType 分享类型
     * @return
     */
    private String resolveContent(SnsPlatform platform, ShareBean sourceBean, ShareSourceType shareSourceType) {
        // content starts empty so that the null-source path returns "" after the toast instead of
        // null.
        String content = "";
        if (sourceBean == null) {
            showToast("未获取到分享内容");
            return content;
        }
        HftShareDetailBean hftShareDetailBean = sourceBean.getHftShareDetailBean();
        String layout;
        String unit;
        String price;

        // Start from the source content. Every branch below may replace it, and any platform a
        // switch does not match keeps this value, which may be null.
        content = sourceBean.getShareContent();

        // Without a detail bean, only a non-empty source web URL changes anything: COPY becomes
        // the URL alone, SMS appends the URL to the content, and WEIBO and the rest keep the
        // content. The raw getShareWebUrl is read here, so the default URL from resolveWebUrl is
        // not applied.
        if (hftShareDetailBean == null) {
            if (!TextUtils.isEmpty(sourceBean.getShareWebUrl())) {
                if (platform == SnsPlatform.COPY) {
                    content = sourceBean.getShareWebUrl();
                } else if (platform == SnsPlatform.WEIBO) {
                } else if (platform == SnsPlatform.SMS) {
                    // A null getShareContent is treated as empty, so only the URL is sent.
                    content = (content == null ? "" : content) + sourceBean.getShareWebUrl();
                }
            }
        } else
        //分享词
        if (shareSourceType == ShareSourceType.TYPE_NEW_HOUSE) {//新房分享
            // The price text falls back to a fixed placeholder when the price is empty; otherwise
            // it is the price joined with its unit, so "2" and "U" give "2U". A non-empty layout
            // is followed by a Chinese comma, and an empty one is left out entirely.
            layout = hftShareDetailBean.getLayout();//模型
            if (TextUtils.isEmpty(hftShareDetailBean.getPrice()))
                unit = "售价待定";
            else
                unit = hftShareDetailBean.getPrice() + hftShareDetailBean.getPriceUnit();//价格
            // WEIBO and SMS put the city and project name first, while the four chat platforms
            // start at the layout. WEIBO ends with a trailing comma, SMS ends with the resolved
            // URL, and COPY is the URL alone.
            switch (platform) {
                case WEIBO:
                    content = "#示例房产#新房分享：" + hftShareDetailBean.getCityName() + hftShareDetailBean.getLoupanName()
                            + (TextUtils.isEmpty(layout) ? "" : layout + "，") + unit
                            + "，开盘：" + hftShareDetailBean.getSaleTime() + "，";
                    break;
                case WEIXIN:
                case WEIXIN_CIRCLE:
                case QZONE:
                case QQ:
                    content = "新房：" + (TextUtils.isEmpty(layout) ? "" : layout + "，") + unit
                            + "，" + "开盘：" + hftShareDetailBean.getSaleTime();
                    break;
                case SMS:
                    content = "【示例房产】新房分享：" + hftShareDetailBean.getCityName() + hftShareDetailBean.getLoupanName()
                            +
                            (TextUtils.isEmpty(layout) ? "" : layout + "，") + unit
                            + "，" + "开盘：" + hftShareDetailBean.getSaleTime()
                            + "，" + resolveWebUrl(platform, sourceBean, shareSourceType);
                    break;
                case COPY:
                    content = resolveWebUrl(platform, sourceBean, shareSourceType);
                    break;
            }
        } else if (shareSourceType == ShareSourceType.TYPE_VILLAGE) {//小区分享
            // Village shares keep the source content unchanged, and rent and other shares below do
            // the same.
            content = sourceBean.getShareContent();
        } else if (shareSourceType == ShareSourceType.TYPE_ESF) {//二手房分享
            // The second-hand fields are joined with no emptiness checks. Java string
            // concatenation renders a null field as the text "null". The platform split follows
            // the new-house case, but with layout, area, decoration, total price and average
            // price.
            switch (platform) {
                case WEIBO:
                    content = "#示例房产#二手房分享：" + hftShareDetailBean.getLayout() + "，"
                            + hftShareDetailBean.getArea() + "，"
                            + hftShareDetailBean
                            .getDecoration() + "，" + hftShareDetailBean.getTotalPrice() + hftShareDetailBean.getTotalPriceUnit()
                            + "，均价：" + hftShareDetailBean.getPrice() + hftShareDetailBean.getPriceUnit() + "，";
                    break;
                case WEIXIN:
                case WEIXIN_CIRCLE:
                case QZONE:
                case QQ:
                    content = "二手房：" + hftShareDetailBean.getLayout() + "，"
                            + hftShareDetailBean.getArea() + "，"
                            + hftShareDetailBean
                            .getDecoration() + "，" + hftShareDetailBean.getTotalPrice() + hftShareDetailBean.getTotalPriceUnit()
                            + "，均价：" + hftShareDetailBean.getPrice() + hftShareDetailBean.getPriceUnit();
                    break;
                case SMS:
                    content = "【示例房产】二手房分享：" + hftShareDetailBean.getLayout() + "，" +
                            hftShareDetailBean.getArea() + "，" + hftShareDetailBean
                            .getDecoration() + "，" + hftShareDetailBean.getTotalPrice() + hftShareDetailBean.getTotalPriceUnit()
                            + "，均价：" + hftShareDetailBean.getPrice() + hftShareDetailBean.getPriceUnit() + "，" +
                            resolveWebUrl(platform, sourceBean, shareSourceType);
                    break;
                case COPY:
                    content = resolveWebUrl(platform, sourceBean, shareSourceType);
                    break;
            }
        } else if (shareSourceType == ShareSourceType.TYPE_RENT) {//租房分享
            content = sourceBean.getShareContent();
        } else if (shareSourceType == ShareSourceType.TYPE_OVERSEA) {//海外房产分享
            // The total price is wrapped with a prefix and a ten-thousand unit suffix, so "300"
            // becomes "约300万". An empty total uses the same placeholder as the new-house case.
            String totalPrice = hftShareDetailBean.getTotalPrice();
            if (TextUtils.isEmpty(totalPrice))
                price = "售价待定";
            else
                price = "约" + totalPrice + "万";

            // WEIBO and SMS lead with the country, city and project name; the chat platforms start
            // at the area. The endings match the other cases: a trailing comma for WEIBO, the URL
            // for SMS, and only the URL for COPY.
            switch (platform) {
                case WEIBO:
                    content = "#示例房产#海外房产分享：" + hftShareDetailBean.getCountryName() + hftShareDetailBean.getCityName()
                            + hftShareDetailBean.getLoupanName() + "，" +
                            hftShareDetailBean.getArea() + "，"
                            + hftShareDetailBean.getDecoration() + "，产权：" + hftShareDetailBean.getProperty()
                            + "，" + price + "，";
                    break;
                case WEIXIN:
                case WEIXIN_CIRCLE:
                case QZONE:
                case QQ:
                    content = "海外房产：" + hftShareDetailBean.getArea() + "，"
                            + hftShareDetailBean.getDecoration() + "，产权：" + hftShareDetailBean.getProperty()
                            + "，" + price;
                    break;
                case SMS:
                    content = "【示例房产】海外房产分享：" + hftShareDetailBean.getCountryName() + hftShareDetailBean.getCityName()
                            + hftShareDetailBean.getLoupanName()
                            + "，" + hftShareDetailBean.getArea() + "，"
                            + hftShareDetailBean.getDecoration() + "，产权：" + hftShareDetailBean.getProperty()
                            + "，" + price + "，" + resolveWebUrl(platform, sourceBean, shareSourceType);
                    break;
                case COPY:
                    content = resolveWebUrl(platform, sourceBean, shareSourceType);
                    break;
            }
        } else if (shareSourceType == ShareSourceType.TYPE_OTHER) {//其他分享
            content = sourceBean.getShareContent();
        }

        // Any source type not matched above also returns the source content set before the
        // branches.
        return content;
    }

    /**
     * 获取分享的标题
     *
     * @param sourceBean      原始的分享内容
     * @param shareSourceType 分享类型
     * @return
     */
    private String resolveTitle(SnsPlatform platform, ShareBean sourceBean, ShareSourceType shareSourceType) {
        // The switch needs a non-null platform, which prepareBean guarantees. The listed platforms
        // get the source title, or DeviceInfo.AppLabelName when that title is empty; any other
        // platform gets "".
        String title = "";
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
            case QZONE:
            case QQ:
            case SMS:
            case WEIBO:
            case COPY:
                title = sourceBean.getShareTitle();
                if (TextUtils.isEmpty(title)) {
                    title = DeviceInfo.AppLabelName;
                }
                break;

            //其他的平台不需要title
        }
        return title;
    }
}
