package com.pingan.im.imlibrary.business.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A weekly, monthly or signing report sent in chat as JSON user data ("_type" "6", "7" or "8").
 */
public class ImWeeklyBean {

    private String msgType;
    private String title;
    private String subTitle;
    private String timeInterval;
    private String showPageUrl;

    @JSONField(name = "_type")
    public String getMsgType() {
        return msgType;
    }

    @JSONField(name = "_type")
    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getShowPageUrl() {
        return showPageUrl;
    }

    public void setShowPageUrl(String showPageUrl) {
        this.showPageUrl = showPageUrl;
    }

}
