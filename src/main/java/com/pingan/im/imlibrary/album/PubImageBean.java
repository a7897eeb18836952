/*
 * Image record, built from a single original URL, from no arguments, or from a Parcel, with
 * upload, cover, secrecy, channel, attachment type and review status fields. writeToParcel and the
 * Parcel constructor must write and read the same fields in the same order. img_type is in
 * neither, so it comes back as 0 after a parcel round trip. The static getters return literals
 * equal to the cover and secret constants.
 */
package com.pingan.im.imlibrary.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.common.bean.BaseBean;

public class PubImageBean extends BaseBean implements Parcelable {
    /**
     * Cover and secret flag values; the static getters repeat these literals instead of reading
     * these fields.
     */
    public static final int IS_COVER = 1;
    public static final int NOT_COVER = 0;
    public static final int IS_SECRET = 1;
    private int img_type;
    private int cover_status;
    private String img_key;
    private String img_ext;
    private String thumbnail_img_url;
    private String origin_img_url;
    private int secretImg;
    private int channelType;
    /**
     * New beans start as needing upload; in a parcel this travels as a single byte.
     */
    private boolean imgUpload = true;

    private int id;
    private int pic_type;
    private String type_name;
    private String attachment_type_name;
    private String memo;

    /**
     * Review status values; only the comments on these constants give their meaning.
     */
    public static final int ATTACHMENT_STATUS_UNKNOWN = 0;             // 附件状态未知
    public static final int ATTACHMENT_STATUS_PASS    = 1;             // 附件审核通过
    public static final int ATTACHMENT_STATUS_ERROR   = 2;             // 附件审核不通过

    private String attachment_status_name = "";
    /**
     * Defaults to -1, which matches none of the three status constants, so an unset status differs
     * from ATTACHMENT_STATUS_UNKNOWN (0).
     */
    private int attachment_status = -1;

    /**
     * Sets only origin_img_url; every other field keeps its default.
     */
    public PubImageBean(String img) {
        this.origin_img_url = img;
    }
    /**
     * Starts empty rather than null, although a parcel may carry null back in.
     */
    private String fileName = "";

    /**
     * Required by Parcelable to rebuild beans and arrays of beans from a Parcel.
     */
    public static final Parcelable.Creator<PubImageBean> CREATOR = new Parcelable.Creator<PubImageBean>() {
        public PubImageBean createFromParcel(Parcel source) {
            return new PubImageBean(source);
        }

        public PubImageBean[] newArray(int size) {
            return new PubImageBean[size];
        }
    };

    /**
     * Leaves every field at its default: imgUpload true, attachment_status -1, both status name
     * and file name empty.
     */
    public PubImageBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to only one side, or at a
     * different position, shifts every later read.
     */
    protected PubImageBean(Parcel in) {
        this.cover_status = in.readInt();
        this.img_key = in.readString();
        this.img_ext = in.readString();
        this.thumbnail_img_url = in.readString();
        this.origin_img_url = in.readString();
        this.secretImg = in.readInt();
        this.channelType = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 written for imgUpload.
        this.imgUpload = in.readByte() != 0;
        this.id = in.readInt();
        this.pic_type = in.readInt();
        this.type_name = in.readString();
        this.attachment_type_name = in.readString();
        this.memo = in.readString();
        this.attachment_status_name = in.readString();
        this.attachment_status = in.readInt();
        this.fileName = in.readString();
    }
    /**
     * Returns the literal 1, so changing IS_COVER does not change this value.
     */
    public static int getIsCover() {
        return 1;
    }

    public static int getNotCover() {
        return 0;
    }

    public static int getIsSecret() {
        return 1;
    }

    public String getAttachment_status_name() {
        return attachment_status_name;
    }

    public void setAttachment_status_name(String attachment_status_name) {
        this.attachment_status_name = attachment_status_name;
    }

    public int getAttachment_status() {
        return attachment_status;
    }

    public void setAttachment_status(int attachment_status) {
        this.attachment_status = attachment_status;
    }

    /**
     * Field order here is the wire format that the Parcel constructor depends on; img_type is not
     * written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cover_status);
        dest.writeString(this.img_key);
        dest.writeString(this.img_ext);
        dest.writeString(this.thumbnail_img_url);
        dest.writeString(this.origin_img_url);
        dest.writeInt(this.secretImg);
        dest.writeInt(this.channelType);
        // A boolean is written as byte 1 or 0, since the Parcel calls used here only write ints,
        // strings and bytes.
        dest.writeByte((byte)(this.imgUpload ? 1 : 0));
        dest.writeInt(this.id);
        dest.writeInt(this.pic_type);
        dest.writeString(this.type_name);
        dest.writeString(this.attachment_type_name);
        dest.writeString(this.memo);
        dest.writeString(this.attachment_status_name);
        dest.writeInt(this.attachment_status);
        dest.writeString(this.fileName);
    }

    /**
     * 0 because the bean holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Kept only in memory and lost across a parcel round trip.
     */
    public int getImg_type() {
        return this.img_type;
    }

    public void setImg_type(int img_type) {
        this.img_type = img_type;
    }

    public int getCover_status() {
        return this.cover_status;
    }

    public void setCover_status(int cover_status) {
        this.cover_status = cover_status;
    }

    public String getImg_key() {
        return this.img_key;
    }

    public void setImg_key(String img_key) {
        this.img_key = img_key;
    }

    public String getImg_ext() {
        return this.img_ext;
    }

    public void setImg_ext(String img_ext) {
        this.img_ext = img_ext;
    }

    public String getThumbnail_img_url() {
        return this.thumbnail_img_url;
    }

    public void setThumbnail_img_url(String thumbnail_img_url) {
        this.thumbnail_img_url = thumbnail_img_url;
    }

    public String getOrigin_img_url() {
        return this.origin_img_url;
    }

    public void setOrigin_img_url(String origin_img_url) {
        this.origin_img_url = origin_img_url;
    }

    public int getSecretImg() {
        return this.secretImg;
    }

    public void setSecretImg(int secretImg) {
        this.secretImg = secretImg;
    }

    public int getChannelType() {
        return this.channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    /**
     * True unless set otherwise or read as false from a parcel.
     */
    public boolean isImgUpload() {
        return this.imgUpload;
    }

    public void setImgUpload(boolean imgUpload) {
        this.imgUpload = imgUpload;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPic_type() {
        return this.pic_type;
    }

    public void setPic_type(int pic_type) {
        this.pic_type = pic_type;
    }

    public String getType_name() {
        return this.type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getAttachment_type_name() {
        return this.attachment_type_name;
    }

    public void setAttachment_type_name(String attachment_type_name) {
        this.attachment_type_name = attachment_type_name;
    }
}
