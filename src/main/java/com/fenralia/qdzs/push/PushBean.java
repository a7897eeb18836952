/*
 * Holds one push message parsed from the JSON payload in PushRecevier. It travels between
 * components as a Parcelable intent extra under the key "pushBean". The parcel constructor and
 * writeToParcel handle the seven fields in the same order and with the same types, so they must be
 * changed together.
 */
package com.fenralia.qdzs.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * push后台推送的消息
 *
 */
public class PushBean implements Parcelable {
    /**
     * Sent back to the server as the message id of the read report.
     */
    public int msgid;
    public String title;
    public String description;
    /**
     * May be empty, in which case the click receiver substitutes a default app url.
     */
    public String url;
    public int publishtime;
    public int category;
    public String image;

    public static final Creator<PushBean> CREATOR = new Creator<PushBean>() {
        @Override
        public PushBean createFromParcel(Parcel in) {
            return new PushBean(in);
        }

        @Override
        public PushBean[] newArray(int size) {
            return new PushBean[size];
        }
    };

    public PushBean() {
    }

    /**
     * Reads must match writeToParcel field by field: int, three strings, two ints, string; a
     * mismatch shifts every later value.
     */
    protected PushBean(Parcel in) {
        msgid = in.readInt();
        title = in.readString();
        description = in.readString();
        url = in.readString();
        publishtime = in.readInt();
        category = in.readInt();
        image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(msgid);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeInt(publishtime);
        dest.writeInt(category);
        dest.writeString(image);
    }

    @Override
    public String toString() {
        return "PushBean{" +
                "msgid=" + msgid +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", url='" + url + '\'' +
                ", publishtime=" + publishtime +
                ", category=" + category +
                ", image='" + image + '\'' +
                '}';
    }
}
