package com.fenralia.snsshare;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What one share carries: title, text, link, thumbnail (URL, raw resource or bitmap), the
 * optional listing details the text templates use and the sharing app's details.
 */
public class ShareBean implements Parcelable {

    private String shareTitle;
    private String shareContent;
    private String shareWebUrl;
    private String shareIconUrl;
    private int shareIconResId;
    private Bitmap shareIcon;
    private HftShareDetailBean hftShareDetailBean;
    // not parcelled
    private ShareDetailBean shareDetailBean;

    public ShareBean() {
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareWebUrl() {
        return shareWebUrl;
    }

    public void setShareWebUrl(String shareWebUrl) {
        this.shareWebUrl = shareWebUrl;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    public int getShareIconResId() {
        return shareIconResId;
    }

    public void setShareIconResId(int shareIconResId) {
        this.shareIconResId = shareIconResId;
    }

    public Bitmap getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(Bitmap shareIcon) {
        this.shareIcon = shareIcon;
    }

    public HftShareDetailBean getHftShareDetailBean() {
        return hftShareDetailBean;
    }

    public void setShareDetailBean(ShareDetailBean shareDetailBean) {
        this.shareDetailBean = shareDetailBean;
    }

    protected ShareBean(Parcel in) {
        shareTitle = in.readString();
        shareContent = in.readString();
        shareWebUrl = in.readString();
        shareIconUrl = in.readString();
        shareIconResId = in.readInt();
        shareIcon = in.readParcelable(Bitmap.class.getClassLoader());
        hftShareDetailBean = in.readParcelable(HftShareDetailBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareTitle);
        dest.writeString(shareContent);
        dest.writeString(shareWebUrl);
        dest.writeString(shareIconUrl);
        dest.writeInt(shareIconResId);
        dest.writeParcelable(shareIcon, flags);
        dest.writeParcelable(hftShareDetailBean, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel in) {
            return new ShareBean(in);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };
}
