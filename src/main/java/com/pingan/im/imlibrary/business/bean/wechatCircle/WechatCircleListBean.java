package com.pingan.im.imlibrary.business.bean.wechatCircle;

import java.util.List;

/**
 * Circles of a list of IM groups.
 */
public class WechatCircleListBean {

    private List<WechatCircleTargetBean> list;

    public List<WechatCircleTargetBean> getList() {
        return list;
    }

    public void setList(List<WechatCircleTargetBean> list) {
        this.list = list;
    }

}
