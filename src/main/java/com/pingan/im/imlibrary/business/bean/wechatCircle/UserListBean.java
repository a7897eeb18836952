package com.pingan.im.imlibrary.business.bean.wechatCircle;

import com.pingan.im.imlibrary.business.bean.WechatCircleGroupUserBean;
import java.util.List;

/**
 * Users found by a member search.
 */
public class UserListBean {

    private List<WechatCircleGroupUserBean> list;

    public List<WechatCircleGroupUserBean> getList() {
        return list;
    }

    public void setList(List<WechatCircleGroupUserBean> list) {
        this.list = list;
    }

}
