package com.fenralia.qdzs.api.javascript;

/**
 * <p>h5唤起APP页面跳转的Java Bean的对应</p>
 */
public class LaunchAppBean {

    /**
     * Target page type named by the h5 caller.
     */
    public String type; // 'unionpay' 银联支付， 'comment_by_menu' 评价消息推送， 'comment' 跳转到评价页
}
