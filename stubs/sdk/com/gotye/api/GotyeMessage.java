// Stand-in for the Gotye IM SDK (not served): a chat message (text, image, voice or the app's own JSON data).
package com.gotye.api;

import java.io.Serializable;

public class GotyeMessage implements Serializable {
    long dbId;
    GotyeChatTarget sender;
    GotyeChatTarget receiver;
    GotyeMessageType type;
    String text;
    byte[] userData;
    byte[] extraData;
    GotyeMessageStatus status = GotyeMessageStatus.GotyeMessageStatusSending;
    GotyeMedia media;
    long date = System.currentTimeMillis() / 1000;

    GotyeMessage(GotyeMessageType type, GotyeChatTarget sender, GotyeChatTarget receiver) {
        this.type = type;
        this.sender = sender;
        this.receiver = receiver;
    }

    public static GotyeMessage createTextMessage(GotyeChatTarget sender, GotyeChatTarget receiver, String text) {
        GotyeMessage m = new GotyeMessage(GotyeMessageType.GotyeMessageTypeText, sender, receiver);
        m.text = text;
        return m;
    }

    /** The sender is the user logged in on the default client. */
    public static GotyeMessage createUserDataMessage(GotyeChatTarget receiver, byte[] data, int length) {
        GotyeMessage m = new GotyeMessage(GotyeMessageType.GotyeMessageTypeUserData,
                GotyeAPI.getInstance().getLoginUser(), receiver);
        m.userData = java.util.Arrays.copyOf(data, length);
        return m;
    }

    public static GotyeMessage createImageMessage(GotyeChatTarget sender, GotyeChatTarget receiver, String imagePath) {
        GotyeMessage m = new GotyeMessage(GotyeMessageType.GotyeMessageTypeImage, sender, receiver);
        m.media = new GotyeMedia(imagePath);
        m.media.pathEx = imagePath;
        m.media.path = imagePath;
        m.media.status = GotyeMedia.MediaStatus.MEDIA_STATUS_DOWNLOADED;
        return m;
    }

    public void putExtraData(String extra) {
        extraData = extra == null ? null : extra.getBytes();
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public byte[] getUserData() {
        return userData;
    }

    public GotyeChatTarget getSender() {
        return sender;
    }

    public GotyeChatTarget getReceiver() {
        return receiver;
    }

    public GotyeMessageType getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public GotyeMessageStatus getStatus() {
        return status;
    }

    public GotyeMedia getMedia() {
        return media;
    }

    /** Id in the local store; 0 until stored. */
    public long getDbId() {
        return dbId;
    }

    /** Seconds since 1970. */
    public long getDate() {
        return date;
    }

    /** The copy that lands in a receiver's store. */
    GotyeMessage copyForReceiver() {
        GotyeMessage m = new GotyeMessage(type, sender, receiver);
        m.text = text;
        m.userData = userData;
        m.extraData = extraData;
        m.date = date;
        m.media = media == null ? null : media.copyForReceiver();
        m.status = GotyeMessageStatus.GotyeMessageStatusUnread;
        return m;
    }
}
