/*
 * String keys for extras passed between screens (chat page, circle member list, multiple and
 * single album, map, house detail, follow-up pages), plus the chat-type and member-list-type codes
 * stored under some of them. RouterInterceptor reads the chat keys: it turns isAgent "0" into the
 * "3" code and "1" into the "4" code, and the "2" code makes it build a GotyeGroup from the chat
 * id. Several keys share one value: "type" is the chat type, the member list type and the single
 * album type, and "group_name" and "identifyType" each appear twice. A bundle can therefore hold
 * only one value per shared key, and whichever constant is used reads the same extra.
 */
package com.pingan.im.imlibrary.common;

public class ParamKeys {
    //私聊
    public static final String ACTIVITY_CHATPAGE_PARAMKEY_CHAT_USER_OBJECT = "user";
    //群聊
    public static final String ACTIVITY_CHATPAGE_PARAMKEY_CHAT_ROOM_OBJECT = "room";
    //当前客服对话
    public static final String ACTIVITY_CHATPAGE_PARAMKEY_CHATID_STRING = "chatId";
    //未读消息数
    public static final String ACTIVITY_CHATPAGE_PARAMKEY_MESSAGE_COUNT_INT = "unreadMessageCount";
    //普通用户客服
    public static final String ACTIVITY_CHATPAGE_PARAMKEY_USER_ID_INT = "userID";
    //新房的userID
    public static final String ACTIVITY_CHATPAGE_CHAT_CUSTOMER_STRING = "3";
    //二手房的userID
    public static final String ACTIVITY_CHATPAGE_CHAT_AGENT_STRING = "4";
    //普通用户
    public static final String ACTIVITY_CHATPAGE_CHAT_USER_STRING = "1";
    //群组
    public static final String ACTIVITY_CHATPAGE_CHAT_ROOM_STRING = "2";


    //群聊名称
    public static final String ACTIVITY_CHATPAGE_CHAT_GROUP_NAME_STRING = "group_name";

    //聊天对象的类型
    public static final String ACTIVITY_CHATPAGE_PARAMKEY_TYPE_STRING = "type";

    //楼盘信息

    public static final String ACTIVITY_CHATPAGE_PARAMKEY_HOUSE_INFO_OBJECT = "hoseInfo";






    //WeChatMemberListActivity 的类型
    public static final String ACTIVITY_WECHAT_MEMBER_LIST_TYPE_STRING = "type";
    //搜索模式 是否是管理员
    public static final String ACTIVITY_WECHAT_MEMBER_LIST_PARAMKEY_IS_MANAGER = "is_manager";
    // 搜索模式 成员列表
    public static final String ACTIVITY_WECHAT_MEMBER_LIST_PARAMKEY_MEMBER_LIST = "member_list";
    // 删除模式 朋左圈Id
    public static final String ACTIVITY_WECHAT_MEMBER_LIST_PARAMKEY_WECHAT_CIRCLE_ID = "wechat_circle_id";
    // 朋友圈名称
    public static final String ACTIVITY_WECHAT_CIRCLE_INFO_NAME = "group_name";

    //WeChatMemberListActivity 的类型

    public static final int ACTIVITY_WECHAT_MEMBER_LIST_TYPE_SEARCH = 1;

    /**
     * The member-list type codes are ints from 1 to 4, unlike the string chat codes, and are
     * stored under the key whose value is "type", the same value as the chat type key.
     */
    public static final int ACTIVITY_WECHAT_MEMBER_LIST_TYPE_DEL = 2;

    /**
     * Add mode, read from the same "type" extra as the other member-list modes.
     */
    public static final int ACTIVITY_WECHAT_MEMBER_LIST_TYPE_ADD = 3;

    /**
     * Grid mode, the highest of the four member-list codes.
     */
    public static final int ACTIVITY_WECHAT_MEMBER_LIST_TYPE_GRID = 4;


    //MultipleAlbumActivity 已选中的图片个数
    public static final String ACTIVITY_PHOTOMULTIPLEALBUM_PARAMKEY_SELECTEDNUM_INT = "selectedNum";
    //MultipleAlbumActivity 图片的 position
    public static final String ACTIVITY_PHOTOMULTIPLEALBUM_PARAMKEY_CURRENTITEM_INT = "currentItem";
    //MultipleAlbumActivity 最多选择图片的个数
    public static final String ACTIVITY_PHOTOMULTIPLEALBUM_PARAMKEY_MAXSELECTED_INT = "maxSelected";
    //MultipleAlbumActivity choiceArray
    public static final String ACTIVITY_PHOTOMULTIPLEALBUM_PARAMKEY_CHOICEARRAY_ARRAY = "choiceArray";
    //MultipleAlbumActivity Bundle
    public static final String ACTIVITY_PHOTOMULTIPLEALBUM_PARAMKEY_BUNDLE = "bundle";
    // MultipleAlbumActivity 无效图片
    public static final String ACTIVITY_PHOTOMULTIPLEALBUM_PARAMKEY_INVALID_IMG_ARRAY = "invalidImgArray";
    // 地图参数 地址
    public static final String ACTIVITY_MAP_STORE_VISIT_PARAM_KEY_TITLE = "name";

    /**
     * Paired with the title key "name"; both are plain strings in the map page's extras.
     */
    public static final String ACTIVITY_MAP_STORE_VISIT_PARAM_KEY_ADDRESS = "address";


    /*房源相册*/
    //Activity_SingleAlbum
    //图片id
    public static final String ACTIVITY_SINGLEALBUM_PARAMKEY_ID_INT = "id";
    //图片的宽
    public static final String ACTIVITY_SINGLEALBUM_PARAMKEY_IMAGEWIDTH_INT = "key_big_image_width";
    //相册家居室内图
    public static final String ACTIVITY_SINGLEALBUM_PARAMKEY_IMAGEINDOORINFO_BEAN = "imageindoorinfo";
    //图片的高
    public static final String ACTIVITY_SINGLEALBUM_PARAMKEY_IMAGEHEIGHT_INT = "KEY_BIG_IMAGE_HEIGHT";
    //图片地址
    public static final String ACTIVITY_SINGLEALBUM_PARAMKEY_IMAGEURLS_ARRAY = "image_urls";
    //图片地址总数
    public static final String ACTIVITY_SINGLEALBUM_PARAMKEY_IMAGETOTALNUM_INT = "image_total_num";
    //当前显示第几张图片
    public static final String ACTIVITY_SINGLEALBUM_PARAMKEY_CURRENTIMAGEPOSITION_INT = "current_image_position";
    //当前显示第几张图片
    public static final String ACTIVITY_SINGLEALBUM_PARAMKEY_CURRENT_SELECT_ITEM = "current_select_item";
    //是否能删除图片
    public static final String ACTIVITY_SINGLEALBUM_PARAMKEY_CANEDIT_BOOLEAN = "key_can_edit";

    /**
     * Holds a single current image URL, separate from the "image_urls" array key that carries the
     * whole album.
     */
    public static final String ACTIVITY_SINGLEALBUM_PARAMKEY_IMG_URL = "current_img_url";
    //是否需要显示保存按钮
    public static final String ACTIVITY_SINGLEALBUM_PARAMKEY_SAVEBUTTON_INT = "showsavebutton";

    /**
     * Shares the value "type" with the chat type and member list type keys, so the single album
     * reads whatever "type" extra its bundle holds.
     */
    public static final String ACTIVITY_SINGLEALBUM_PARAMKEY_TYPE_INT = "type";

    //是否显示删除图片按钮
    public static final String ACTIVITY_SINGLEALBUM_PARAMKEY_DISPLAYDELETE_BOOLEAN = "key_is_display_dlete";

    //图片Tips
    public static final String ACTIVITY_IMAGE_PARAMKEY_KEY_IAMAGES_DATA = "images_Tps_data";

    //页面参数 houseId
    public static final String ACTIVITY_SECONDERDETAILES_PARAMKEYM_HOUSE_ID_INT = "_id";

    //录入地址selectCategory返回的地址Bean
    public static final String ACTIVITY_SIGNADDRESS_PARAMKEY_NEWADRESS_BEAN = "newadress";

    //AgentIntroduceActivity 微信号
    public static final String ACTIVITY_AGENTINTRODUCE_PARAMKEY_WECHAT_ID_STRING = "wechat_id";




    //SecondeHandHouseDetailActivity_old 页面参数 houseId
    public static final String ACTIVITY_SECONDERDETAILES_OLD_PARAMKEYM_HOUSE_ID_INT = "iHouseID";

    //房源举报参数
    public static final String ACTIVITY_SECONDERDETAILES_PARAMKEY_SHOW_COMPLAIN_BUTTON_INT = "identifyType";

    //房源举报参数
    public static final String ACTIVITY_SECONDERDETAILES_OLD_PARAMKEY_SHOW_COMPLAIN_BUTTON_INT = "identifyType";

    /**
     * Extra key naming the chat target that is passed to the house manager screen.
     */
    public static final String ACTIVITY_HOUSEMANAGER_EXTRA_CHAT_TARGET_STRING = "extra_chat_target";


    //电话跟进随手拍标签
    public static final String ACTIVITY_TELEPHONE_FOLLOW_UP_SELECT_TYPE = "SELECT_TYPE";
    //电话跟进房源类型
    public static final String ACTIVITY_TELEPHONE_FOLLOW_UP_FOLLOW_TYPE = "FOLLOW_TYPE";
    //电话跟进页面
    public static final String ACTIVITY_TELEPHONE_FOLLOW_UP_TYPE = "TYPE";

}
