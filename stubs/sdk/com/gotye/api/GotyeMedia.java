// Stand-in for the Gotye IM SDK (not served): an image, voice or avatar file carried with a message or user.
package com.gotye.api;

import java.io.Serializable;

public class GotyeMedia implements Serializable {
    public enum MediaStatus { MEDIA_STATUS_CREATED, MEDIA_STATUS_DOWNLOADING, MEDIA_STATUS_DOWNLOADED }

    /** The file as the sender handed it in; a receiver's download copies it. */
    String url;
    String path;
    String pathEx;
    int duration;
    MediaStatus status = MediaStatus.MEDIA_STATUS_CREATED;

    GotyeMedia(String url) {
        this.url = url;
    }

    /** Thumbnail (image) or local file (voice, avatar). */
    public String getPath() {
        return path;
    }

    /** Full image file. */
    public String getPathEx() {
        return pathEx;
    }

    /** Voice length in milliseconds. */
    public int getDuration() {
        return duration;
    }

    public MediaStatus getStatus() {
        return status;
    }

    GotyeMedia copyForReceiver() {
        GotyeMedia m = new GotyeMedia(url);
        m.duration = duration;
        return m;
    }
}
