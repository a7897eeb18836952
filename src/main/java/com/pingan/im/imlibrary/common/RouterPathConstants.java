/*
 * Route path strings for the ARouter navigation library, naming house detail, album, agent
 * introduction, message center and image-tip screens. ROUTER_TELEPHONE_FOLLOW_PAGE and
 * ROUTER_PATH_IMAGE_TIPS hold the same path, so navigating with either one reaches the same
 * destination.
 */
package com.pingan.im.imlibrary.common;

/**
 * Not final, because ImRouterPathConstants extends it and makes these paths reachable through the
 * subclass name as well.
 */
public class RouterPathConstants {

    /**
     * 二手房详情页面
     */
    public static final String ROUTER_PATH_SECONDHAND_HOUSE_DETAILES_OLD = "/view/secondHandHouseDetailVC";

    /**
     * 二手房详情页面
     */
    public static final String ROUTER_PATH_SECONDHAND_HOUSE_DETAILES = "/view/esfDetailController";

    /**
     * 录入房源   选择类别页面
     */
    public static final String ROUTER_PATH_SECONDHAND_SIGN_SELECT_CATEGORY = "/view/signSelectCategory";

    /**
     * 多选相册
     */
    public static final String ROUTER_PATH_MULTIPLE_ALBUM = "/view/multipleAlbum";

    /**
     * 单机相册
     */
    public static final String ROUTER_PATH_SINGLE_ALBUM = "/view/singleAlbum";

    /**
     * 圈图相册
     */
    public static final String ROUTER_PATH_PHONE_MULTIPLE_ALBUM = "/view/phoneMultipleAlbum";

    /**
     * 经纪人简介
     */

    public static final String ROUTER_PATH_AGENT_INTRODUCE = "/view/agentIntroduce";



    /**
     * 通知页
     */

    public static final String ROUTER_PATH_MESSAGE_CENTER_MAIN = "/view/messageCenterMain";

    /**
     * 电话跟进页
     */

    public static final String ROUTER_TELEPHONE_FOLLOW_PAGE = "/view/imageTips";



    /**
     * 电话跟进图片提示页
     */

    public static final String ROUTER_PATH_IMAGE_TIPS = "/view/imageTips";


    /**
     * 聊天详情选择二手房页面
     */
    public static final String ROUTER_PATH_CHAT_SELECT_ESF = "/view/selectIMSecondHouse";
}
