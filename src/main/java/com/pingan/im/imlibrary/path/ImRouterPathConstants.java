/*
 * Adds the chat page and group-circle route paths to those inherited from RouterPathConstants.
 * RouterInterceptor compares each navigation path with ROUTER_PATH_CHAT_PAGE to decide whether to
 * check the chat extras.
 */
package com.pingan.im.imlibrary.path;

import com.pingan.im.imlibrary.common.RouterPathConstants;

public class ImRouterPathConstants extends RouterPathConstants {
    /**
     * 聊天对话页
     */
    public static final String ROUTER_PATH_CHAT_PAGE = "/view/chatDetail";
    /**
     * 朋友圈群聊列表
     */
    public static final String ROUTER_PATH_WECHAT_CIRCLE_LIST = "/view/wechatCircleList";
    /**
     * 朋友圈群聊成员
     */
    public static final String ROUTER_PATH_WECHAT_CIRCLE_MEMBER = "/view/wechatCircleMember";

    /**
     * 朋友圈群聊成员列表
     */
    public static final String ROUTER_PATH_WECHAT_CIRCLE_MEMBER_LIST = "/view/wechatCircleMemberList";

    /**
     * 朋友圈群聊名称设置
     */
    public static final String ROUTER_PATH_WECHAT_CIRCLE_NAME_SETTING = "/view/wechatCircleNameSetting";


}
