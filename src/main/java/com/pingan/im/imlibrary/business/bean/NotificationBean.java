/*
 * Groups two NotificationItemBean values, one for contact messages and one for system messages,
 * and passes them between Android components as a Parcelable. Each item is nested using its own
 * writeToParcel, contact first and then system.
 */
package com.pingan.im.imlibrary.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationBean implements Parcelable {

    private NotificationItemBean contactMsg;
    private NotificationItemBean systemMsg;

    public NotificationBean() {

    }

    protected NotificationBean(Parcel in) {
        // Uses NotificationItemBean's class loader so the nested item's CREATOR can be found; a
        // null item written by writeToParcel comes back as null.
        contactMsg = in.readParcelable(NotificationItemBean.class.getClassLoader());
        systemMsg = in.readParcelable(NotificationItemBean.class.getClassLoader());
    }

    public static final Creator<NotificationBean> CREATOR = new Creator<NotificationBean>() {
        @Override
        public NotificationBean createFromParcel(Parcel in) {
            return new NotificationBean(in);
        }

        @Override
        public NotificationBean[] newArray(int size) {
            return new NotificationBean[size];
        }
    };

    public NotificationItemBean getContactMsg() {
        return contactMsg;
    }

    public void setContactMsg(NotificationItemBean contactMsg) {
        this.contactMsg = contactMsg;
    }

    public NotificationItemBean getSystemMsg() {
        return systemMsg;
    }

    public void setSystemMsg(NotificationItemBean systemMsg) {
        this.systemMsg = systemMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes 0 as flags, which NotificationItemBean's writeToParcel ignores; the order must
        // match the Parcel constructor's reads.
        dest.writeParcelable(contactMsg, 0);
        dest.writeParcelable(systemMsg, 0);
    }
}
