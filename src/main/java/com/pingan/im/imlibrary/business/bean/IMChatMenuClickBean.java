package com.pingan.im.imlibrary.business.bean;

/**
 * A chat row's menu choice (1 copy, 2 delete, 3 forward) and the row it was opened on.
 */
public class IMChatMenuClickBean {

    private int type;
    private int position;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
