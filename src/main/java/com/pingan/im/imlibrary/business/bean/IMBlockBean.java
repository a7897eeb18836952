package com.pingan.im.imlibrary.business.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Block notice sent in chat as JSON user data ("_type" "3"); block "1" blocks, "0" lifts it.
 */
public class IMBlockBean {

    private String type;
    private String block;

    @JSONField(name = "_type")
    public String getType() {
        return type;
    }

    @JSONField(name = "_type")
    public void setType(String type) {
        this.type = type;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

}
