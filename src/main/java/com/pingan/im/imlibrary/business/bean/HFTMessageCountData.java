/*
 * Holds three message counts (total, read and not read) with getters, setters and a toString that
 * prints all three; each count is set on its own, and no method derives one from the other two.
 */
package com.pingan.im.imlibrary.business.bean;

import com.fenralia.common.bean.BaseBean;

public class HFTMessageCountData extends BaseBean {

    private int all;                                // 总条数
    private int read;                               // 已读条数
    private int notRead;                            // 未读条数

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getNotRead() {
        return notRead;
    }

    public void setNotRead(int notRead) {
        this.notRead = notRead;
    }

    @Override
    public String toString() {
        // Prints the counts in declaration order, for example HFTMessageCountData{all=5, read=3,
        // notRead=2}.
        return "HFTMessageCountData{" +
                "all=" + all +
                ", read=" + read +
                ", notRead=" + notRead +
                '}';
    }
}
