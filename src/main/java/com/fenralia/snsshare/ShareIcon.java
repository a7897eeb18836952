/*
 * Holds the display settings for one entry in the share grid: the platform, the icon glyph, the
 * title, the icon and text colours, the text and icon sizes, and two background resource ids. The
 * text colour and text size are read from app resources when the object is built; the rest come
 * from the constructor or from setters, as ShareViewIcons does. The class is Parcelable so that a
 * list of entries can be passed through a Bundle or Intent. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.fenralia.snsshare;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.sns.entity.SnsPlatform;
import com.melbetor.android.library.util.icon.Icon;

/**
 * The colour constants are ARGB ints whose alpha byte is 0xCC, about 80 percent opaque (204 of
 * 255).
 */
public class ShareIcon implements Parcelable {

    //微信
    public static final int COLOR_WECHAT = 0xCC009900;
    //微信朋友圈
    public static final int COLOR_WECHAT_TIMELINE = 0xCC157EFB;
    //新浪微博
    public static final int COLOR_SINA = 0xCCCC0033;
    //qq好友
    public static final int COLOR_QQ = 0xCCFF9900;
    //短信
    public static final int COLOR_SMS = 0xCC33CC00;
    //复制链接
    public static final int COLOR_COPY_URL = 0xCC6699CC;

    /**
     * This value is passed straight to IconTextView.setIconSize in the grid adapter.
     */
    public static final float DEFAULT_ICON_SIZE = 60.0f;

    private Icon icon;
    private SnsPlatform platform;
    private String iconTitle;
    /**
     * The ARGB colour for the icon glyph. A value of 0 is fully transparent.
     */
    private int iconColor;
    private int iconTextColor;
    private int backgroundResId;
    private float iconTextSize;
    /**
     * Starts at the default. The Parcel constructor replaces it with whatever value was written.
     */
    private float iconSize = DEFAULT_ICON_SIZE;
    private int iconBackgroudResId;

    /**
     * The context is read only here, for the default text colour and text size, so it must be
     * non-null; later setters override both values.
     */
    public ShareIcon(Context context, SnsPlatform platform, Icon icon, int color) {
        this.platform = platform;
        this.icon = icon;
        this.iconColor = color;
        iconTextColor = context.getResources().getColor(R.color.default_text_focus_color);
        iconTextSize = context.getResources().getDimension(R.dimen.pub_text_size_smaller_dimen);
    }

    /**
     * Passes colour 0, which is transparent, so callers are expected to call setIconColor
     * afterwards, as ShareViewIcons does.
     */
    public ShareIcon(Context context, SnsPlatform platform, Icon icon) {
        this(context, platform, icon, 0);
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public SnsPlatform getPlatform() {
        return platform;
    }

    public void setPlatform(SnsPlatform platform) {
        this.platform = platform;
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public void setIconTitle(String iconTitle) {
        this.iconTitle = iconTitle;
    }

    public int getIconTextColor() {
        return iconTextColor;
    }

    public void setIconTextColor(int iconTextColor) {
        this.iconTextColor = iconTextColor;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public float getIconTextSize() {
        return iconTextSize;
    }

    public void setIconTextSize(float iconTextSize) {
        this.iconTextSize = iconTextSize;
    }

    public float getIconSize() {
        return iconSize;
    }

    public void setIconSize(float iconSize) {
        this.iconSize = iconSize;
    }

    public int getIconBackgroudResId() {
        return iconBackgroudResId;
    }

    public void setIconBackgroudResId(int iconBackgroudResId) {
        this.iconBackgroudResId = iconBackgroudResId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field. The icon goes through Java serialization.
     */
    protected ShareIcon(Parcel in) {
        icon = (Icon) in.readSerializable();
        int tmpPlatform = in.readInt();
        // The platform is stored as its enum ordinal, with -1 standing for null. Reordering
        // SnsPlatform between writing and reading would map to a different constant.
        platform = tmpPlatform == -1 ? null : SnsPlatform.values()[tmpPlatform];
        iconTitle = in.readString();
        iconColor = in.readInt();
        iconTextColor = in.readInt();
        backgroundResId = in.readInt();
        iconTextSize = in.readFloat();
        iconSize = in.readFloat();
        iconBackgroudResId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(icon);
        dest.writeInt(platform == null ? -1 : platform.ordinal());
        dest.writeString(iconTitle);
        dest.writeInt(iconColor);
        dest.writeInt(iconTextColor);
        dest.writeInt(backgroundResId);
        dest.writeFloat(iconTextSize);
        dest.writeFloat(iconSize);
        dest.writeInt(iconBackgroudResId);
    }

    public static final Parcelable.Creator<ShareIcon> CREATOR = new Parcelable.Creator<ShareIcon>() {
        @Override
        public ShareIcon createFromParcel(Parcel in) {
            return new ShareIcon(in);
        }

        @Override
        public ShareIcon[] newArray(int size) {
            return new ShareIcon[size];
        }
    };
}
