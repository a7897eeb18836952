/*
 * Bundle handed around for a share: icon set, share content, source type, and an event name and
 * parameter string. It is Parcelable so it can cross component boundaries, and writeToParcel and
 * the Parcel constructor must keep the same five-step order.
 */
package com.fenralia.snsshare;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareEntity implements Parcelable {
    private ShareViewIcons shareIcons;
    private ShareBean shareBeans;
    private IShare.ShareSourceType shareSourceType;
    private String shareEventName;
    private String shareParamData;


    public ShareEntity() {
    }

    public ShareEntity(ShareViewIcons icons, ShareBean beans, IShare.ShareSourceType type) {
        shareIcons = icons;
        shareBeans = beans;
        shareSourceType = type;
    }

    public ShareViewIcons getShareIcons() {
        return shareIcons;
    }

    public void setShareIcons(ShareViewIcons shareIcons) {
        this.shareIcons = shareIcons;
    }

    public ShareBean getShareBeans() {
        return shareBeans;
    }

    public void setShareBeans(ShareBean shareBeans) {
        this.shareBeans = shareBeans;
    }

    public IShare.ShareSourceType getShareSourceType() {
        return shareSourceType;
    }

    public void setShareSourceType(IShare.ShareSourceType shareSourceType) {
        this.shareSourceType = shareSourceType;
    }

    public String getShareParamData() {
        return shareParamData;
    }

    public void setShareParamData(String shareParamData) {
        this.shareParamData = shareParamData;
    }

    public String getShareEventName() {
        return shareEventName;
    }

    public void setShareEventName(String shareEventName) {
        this.shareEventName = shareEventName;
    }

    protected ShareEntity(Parcel in) {
        // Class loaders from the concrete types let readParcelable rebuild the nested
        // ShareViewIcons and ShareBean objects.
        this.shareIcons = in.readParcelable(ShareViewIcons.class.getClassLoader());
        this.shareBeans = in.readParcelable(ShareBean.class.getClassLoader());
        int tmpShareSourceType = in.readInt();
        // -1 marks a null type; otherwise the int is an ordinal, so 2 becomes TYPE_ESF. A value
        // outside the enum's range throws ArrayIndexOutOfBoundsException.
        this.shareSourceType = tmpShareSourceType == -1 ? null : IShare.ShareSourceType.values()[tmpShareSourceType];
        this.shareEventName = in.readString();
        this.shareParamData = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.shareIcons, flags);
        dest.writeParcelable(this.shareBeans, 0);
        // Stores the ordinal, or -1 for null, matching the decode in the Parcel constructor.
        dest.writeInt(this.shareSourceType == null ? -1 : this.shareSourceType.ordinal());
        // The strings go last, event name before parameter data, which is the order the reader
        // expects.
        dest.writeString(this.shareEventName);
        dest.writeString(this.shareParamData);
    }

    /**
     * Android looks up this CREATOR field to rebuild instances; createBean and createArray do the
     * actual construction.
     */
    public static final Creator<ShareEntity> CREATOR = new Creator<ShareEntity>() {

        @Override
        public ShareEntity createFromParcel(Parcel source) {
            return createBean(source);
        }

        public ShareEntity createBean(Parcel source) {
            return new ShareEntity(source);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            return createArray(size);
        }

        public ShareEntity[] createArray(int size) {
            // Slots in the returned array are null.
            return new ShareEntity[size];
        }

    };
}
