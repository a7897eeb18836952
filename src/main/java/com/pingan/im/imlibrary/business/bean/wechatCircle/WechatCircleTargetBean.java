package com.pingan.im.imlibrary.business.bean.wechatCircle;

import java.util.List;

/**
 * A circle as the message centre needs it: its IM group, its circle id and its members' pictures and
 * its name.
 */
public class WechatCircleTargetBean {

    private long im_group_id;
    private long group_id;
    private List<String> img_list;
    private String title;

    public long getIm_group_id() {
        return im_group_id;
    }

    public void setIm_group_id(long im_group_id) {
        this.im_group_id = im_group_id;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<String> img_list) {
        this.img_list = img_list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
