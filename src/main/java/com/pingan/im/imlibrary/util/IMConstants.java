/*
 * Collects shared IM constants: message states, message type codes grouped by feature, connection
 * states, display labels, block request flags, event names, app keys and chat id API types. The
 * same string value appears in more than one group, so a code only has meaning within its own
 * group.
 */
package com.pingan.im.imlibrary.util;

/**
 * Im static Variable
 */
public class IMConstants {

    /**
     * Message state codes, with 17 for a newly arrived message and 18 for one already read.
     */
    public static final int MESSAGE_READ = 18;

    public static final int MESSAGE_NEW_DEFAULT = 17;

    public static final String MSG_TYPE_TEXT = "4";

    public static final String MSG_TYPE_IMAGE = "5";

    public static final String MSG_TYPE_VOICE = "6";

    //web消息和位置的消息类型
    public static final String MSG_TYPE_ADDRESS = "1";

    public static final String MSG_TYPE_HOUSE = "2";

    public static final String MSG_TYPE_BLOCK = "3";

    /**
     * Block flags stored as strings, with "0" meaning not blocked and "1" meaning blocked.
     */
    public static final String MSG_TYPE_BLOCK_NO = "0";

    public static final String MSG_TYPE_BLOCK_YES = "1";

    //弹层消息类型
    public static final String MSG_TYPE_WEEKLY_MSG = "6";

    //弹层消息类型
    public static final String MSG_TYPE_MONTHLY_MSG = "7";

    public static final String MSG_TYPE_SIGNING_MSG = "8";

    //====================异常弹层======================
    //-----------二手房 ESF---------------
    public static final String MSG_TYPE_ESF_HOUSE = "5";
    //房源列表推荐 弹窗(sop任务)
    public static final int MSG_TYPE_ESF_HOUSE_SOP_RECOMEND = 1;
    //房源-我想看 弹窗(sop任务)
    public static final int MSG_TYPE_ESF_HOUSE_SOP_WANT = 2;

    public static final String MSG_TYPE_USERINTENTION = "4";

    // 链接状态
    public static final int CONNECTING = -1;//连接中

    /**
     * Connection state codes are -1 while connecting, 1 on success and 0 on failure.
     */
    public static final int CONNECT_SUCCESS = 1;//成功

    public static final int CONNECT_FAILED = 0;//失败

    public static final String MSG_ADDRESS = "位置消息";

    public static final String MSG_BLOCK = "系统屏蔽消息";

    public static final String MSG_HOUSE = "房源消息";

    public static final String MSG_WEEKLY = "周报消息";

    public static final String MSG_USERINTENTION = "购房意向";

    public static final String REQUEST_BLOCK_NO = "0";
    public static final String REQUEST_BLOCK_YES = "1";
    public static final String NEW_PUSH_MSG_COMING = "NEW_PUSH_MSG_COMING";
    public static final String NEW_IM_MSG_COMING = "NEW_IM_MSG_COMING";
    public static final String IM_USER_CHAT_ID = "IM_USER_CHAT_ID";
    /**
     * There are two app keys, one for the release environment and one for the test environment.
     */
    public static final String IM_KEY_HFT = "IM_APP_KEY_PLACEHOLDER";
    public static final String IM_KEY_HFT_TEST = "IM_APP_KEY_TEST_PLACEHOLDER";
    /**
     * Chat id API type strings, "hft" and "hf".
     */
    public static final String CHAT_ID_API_TYPE_HFT = "hft";
    public static final String CHAT_ID_API_TYPE_HF = "hf";

}
