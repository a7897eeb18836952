/*
 * Carries five nullable integer settings for one visit-list tab from the activity into its
 * fragment through a Bundle. Each field goes into the parcel as a presence byte, 0 for null and 1
 * for a value, followed by the int only when a value exists. The Parcel constructor reads them
 * back in the same fixed order, and CREATOR lets Android rebuild the object.
 */
package com.fenralia.qdzs.business.visitlist;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowConfig implements Parcelable {
    /**
     * The fields are boxed Integers so that an unset value survives parcelling as null instead of
     * turning into 0.
     */
    private Integer prLineId;
    private Integer type;
    private Integer followType;
    private Integer selectType;
    private Integer typeNormal;

    public Integer getTypeNormal() {
        return typeNormal;
    }

    public void setTypeNormal(Integer typeNormal) {
        this.typeNormal = typeNormal;
    }

    public Integer getSelectType() {
        return selectType;
    }

    public void setSelectType(Integer selectType) {
        this.selectType = selectType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getPrLineId() {
        return prLineId;
    }

    public void setPrLineId(Integer prLineId) {
        this.prLineId = prLineId;
    }

    public Integer getFollowType() {
        return followType;
    }

    public void setFollowType(Integer followType) {
        this.followType = followType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Worked example: prLineId 7 with the other four fields null writes byte 1, int 7, then
        // byte 0 four times.
        if (this.prLineId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.prLineId);
        }
        if (this.type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.type);
        }
        if (this.followType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.followType);
        }
        if (this.selectType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.selectType);
        }
        if (this.typeNormal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.typeNormal);
        }
    }

    public FollowConfig() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing the order in one
     * place and not the other shifts every later value.
     */
    protected FollowConfig(Parcel in) {
        // Only a marker byte of 0 means null; any other byte is taken to be followed by an int.
        if (in.readByte() == 0) {
            this.prLineId = null;
        } else {
            this.prLineId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.type = null;
        } else {
            this.type = in.readInt();
        }
        if (in.readByte() == 0) {
            this.followType = null;
        } else {
            this.followType = in.readInt();
        }
        if (in.readByte() == 0) {
            this.selectType = null;
        } else {
            this.selectType = in.readInt();
        }
        if (in.readByte() == 0) {
            this.typeNormal = null;
        } else {
            this.typeNormal = in.readInt();
        }
    }

    /**
     * Android finds this creator through the static field named CREATOR when it unparcels the
     * fragment's Bundle argument.
     */
    public static final Parcelable.Creator<FollowConfig> CREATOR = new Parcelable.Creator<FollowConfig>() {
        @Override
        public FollowConfig createFromParcel(Parcel source) {
            return new FollowConfig(source);
        }

        @Override
        public FollowConfig[] newArray(int size) {
            return new FollowConfig[size];
        }
    };
}
