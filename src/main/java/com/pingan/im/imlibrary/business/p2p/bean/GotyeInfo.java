package com.pingan.im.imlibrary.business.p2p.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.common.bean.BaseBean;

/**
 * Pair of ids parsed from a chat user's info JSON. Field names match the JSON keys, so renaming
 * them breaks parsing.
 */
public class GotyeInfo extends BaseBean implements Parcelable {
    public String _cityid;
    public String _userid;

    public GotyeInfo() {
    }

    /**
     * Read order must match writeToParcel: city id first, then user id.
     */
    protected GotyeInfo(Parcel in) {
        this._cityid = in.readString();
        this._userid = in.readString();
    }

    public static final Creator<GotyeInfo> CREATOR = new Creator<GotyeInfo>() {
        @Override
        public GotyeInfo createFromParcel(Parcel source) {
            return new GotyeInfo(source);
        }

        @Override
        public GotyeInfo[] newArray(int size) {
            return new GotyeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._cityid);
        dest.writeString(this._userid);
    }
}
