package com.fenralia.haofang.statsdk.model.header;

/**
 * Header part: the app that reports.
 */
public class AppInfo {
    private String app_id;
    private String app_version;
    private String channel;
    private String hf_uuid;
    private String sdk_version;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getHf_uuid() {
        return hf_uuid;
    }

    public void setHf_uuid(String hf_uuid) {
        this.hf_uuid = hf_uuid;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }
}
