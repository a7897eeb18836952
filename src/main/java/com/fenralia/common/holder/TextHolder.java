package com.fenralia.common.holder;

/**
 * Text plus a public count; count is 0 unless the two-argument constructor is used.
 */
public class TextHolder {
    public int count;
    private String text;

    private TextHolder() {
    }
    public TextHolder(String text) {
        this.text = text;
    }
    public TextHolder(String text,int count) {
        this.text = text;
        this.count=count;
    }

    public String getText() {
        return text;
    }

    /** The same text under the name the EventBus subscribers read. */
    public String getEvent() {
        return text;
    }
}
