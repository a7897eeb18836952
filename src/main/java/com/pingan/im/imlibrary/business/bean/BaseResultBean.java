package com.pingan.im.imlibrary.business.bean;

/**
 * Result of a circle change on the IM HTTP API; a reply at all means it was done.
 */
public class BaseResultBean {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
