/*
 * Builds the ordered list of ShareIcon entries that ShareView.setIconConfig shows in its grid. One
 * addIcon overload takes a ready-made icon as is, one fills a title and colour by platform, and
 * one takes a caller-given title and colour. The order of the list is the order entries appear in
 * the grid. The object is Parcelable by writing out the list alone. The context is used only to
 * build new entries and is not written to the parcel, so an instance read back from a Parcel has
 * none.
 */
package com.fenralia.snsshare;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.sns.entity.SnsPlatform;
import com.melbetor.android.library.util.icon.Icon;

import java.util.ArrayList;

public class ShareViewIcons implements Parcelable {
    /**
     * Package-private and used by reference. getShareIcons returns this same list, and duplicates
     * are allowed.
     */
    ArrayList<ShareIcon> shareIcons = new ArrayList<>();
    private Context mContext;

    public ShareViewIcons(Context context) {
        mContext = context;
    }

    /**
     * @param shareIcon 分享图标，如果需要自定义可以用，一般用 {@link #addIcon(Icon, SnsPlatform, String, int)}
     */
    public void addIcon(ShareIcon shareIcon) {
        shareIcons.add(shareIcon);
    }

    /**
     * 用图标构造分享项目，颜色，文字等采用默认配置
     *
     * @param platform 分享平台
     * @param icon     图标
     */
    public void addIcon(SnsPlatform platform, Icon icon) {
        // Known platforms get a preset title and colour. Any other platform reaches default,
        // keeping a null title and colour 0. A null platform makes the switch throw
        // NullPointerException.
        ShareIcon shareIcon = new ShareIcon(mContext, platform, icon);
        switch (platform) {
            case WEIXIN:
                shareIcon.setIconTitle("微信好友");
                shareIcon.setIconColor(ShareIcon.COLOR_WECHAT);
                break;
            case WEIXIN_CIRCLE:
                shareIcon.setIconTitle("微信朋友圈");
                shareIcon.setIconColor(ShareIcon.COLOR_WECHAT_TIMELINE);
                break;
            case WEIBO:
                shareIcon.setIconTitle("新浪微博");
                shareIcon.setIconColor(ShareIcon.COLOR_SINA);
                break;
            case QQ:
                shareIcon.setIconTitle("QQ好友");
                shareIcon.setIconColor(ShareIcon.COLOR_QQ);
                break;
            case QZONE:
                // QQ Zone reuses the QQ colour, so the two entries differ only by title and glyph.
                shareIcon.setIconTitle("QQ空间");
                shareIcon.setIconColor(ShareIcon.COLOR_QQ);
                break;
            case SMS:
                shareIcon.setIconTitle("短消息");
                shareIcon.setIconColor(ShareIcon.COLOR_SMS);
                break;
            case COPY:
                shareIcon.setIconTitle("复制链接");
                shareIcon.setIconColor(ShareIcon.COLOR_COPY_URL);
                break;
            default:
                break;

        }
        shareIcons.add(shareIcon);
    }

    /**
     * 可定制的ShareIcon 添加功能,定制项：图标、颜色、文字
     *
     * @param icon          图标内容
     * @param platform      分享平台
     * @param iconTitle     图标文字
     * @param iconColorHex  图标颜色 16进制
     */
    public void addIcon(Icon icon, SnsPlatform platform, String iconTitle, int iconColorHex) {
        // The title and colour are used exactly as given. The colour is an ARGB int, so 0xFF0000FF
        // is opaque blue.
        ShareIcon shareIcon = new ShareIcon(mContext, platform, icon);
        shareIcon.setIconTitle(iconTitle);
        shareIcon.setIconColor(iconColorHex);
        shareIcons.add(shareIcon);
    }

    public ArrayList<ShareIcon> getShareIcons() {
        return shareIcons;
    }

    protected ShareViewIcons(Parcel in) {
        shareIcons = new ArrayList<>();
        // Each element is read with readValue, and the class loader lets the reader find
        // ShareIcon's CREATOR.
        in.readList(shareIcons, ShareIcon.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes every element with its class name followed by its writeToParcel output.
        dest.writeList(shareIcons);
    }

    public static final Parcelable.Creator<ShareViewIcons> CREATOR = new Parcelable.Creator<ShareViewIcons>() {
        @Override
        public ShareViewIcons createFromParcel(Parcel in) {
            return new ShareViewIcons(in);
        }

        @Override
        public ShareViewIcons[] newArray(int size) {
            return new ShareViewIcons[size];
        }
    };
}
