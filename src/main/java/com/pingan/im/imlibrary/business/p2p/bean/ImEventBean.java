/*
 * Wraps a single int count supplied at construction; with no no-argument constructor, every
 * instance starts with an explicit count.
 */
package com.pingan.im.imlibrary.business.p2p.bean;

import com.fenralia.common.bean.BaseBean;

public class ImEventBean extends BaseBean {
    private int imCount;

    public ImEventBean(int imCount){
        this.imCount = imCount;
    }

    public int getImCount() {
        return imCount;
    }

    public void setImCount(int imCount) {
        this.imCount = imCount;
    }
}
