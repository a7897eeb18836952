package com.pingan.im.imlibrary.business.p2p.bean;

/**
 * A customer's house-buying intention shown above the chat.
 */
public class IMuserIntentionBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
