/*
 * Lists icon glyphs as enum constants, each holding one int code point passed in through the
 * constructor. getIconUtfValue returns that code. getIconicTypeface returns what
 * TypefaceManager.IconicTypeface.getInstance gives for R.raw.common, the same resource for every
 * constant, so each constant resolves to a code within one shared typeface. Codes are not unique,
 * because many constants carry the same value. Mapping a code back to a constant therefore has no
 * single answer, though the constants stay distinct objects.
 */
package com.pingan.im.imlibrary.widget.iconfont;

import com.fenralia.im.R;
import com.melbetor.android.library.util.icon.Icon;
import com.melbetor.android.library.util.icon.TypefaceManager;

/**
 * Marked deprecated, so code that uses it gets compiler warnings. Declaration order fixes
 * ordinal() and values(), so inserting a constant mid-list shifts the ordinal of every constant
 * after it.
 */
@Deprecated
public enum HaofangIcon implements Icon{

    /**
     * Holds a different code from IC_WEIBI near the end, although the two names differ only by
     * prefix.
     */
    WEIBI(0xe609),
    /**
     * Same code as IC_MY_ZF further down.
     */
    IC_MY_ZUFANG(0xe717),
    /**
     * Same code as IC_MY_VERIFICATIONS.
     */
    IC_MY_QIANGDAO_SHIKAN(0xe718),

    /**
     * Same code as IC_ZF_DEAL.
     */
    IC_ZUFANG_CHENGJIAO(0xe725),
    IC_HAOANJIE(0xe6f4),
    IC_MY_KANFANGTUAN(0xe6fa),
    IC_MY_HAOANJIE(0xe72d),
    IC_MY_CALCULATOR(0xe6f8),
    IC_PERSON_CENTER_COLLECT_NEW(0xe709),
    IC_PERSON_CENTER_COLLECT_NEW_2(0xe71f),

    /**
     * Shares its code with IC_TOUR.
     */
    IC_MY_CONDOTOUR(0xe714),
    IC_MY_RECOMMENDS(0xe71a),
    IC_MY_REQUEST(0xe716),


    WEIXIN(0xe60a),
    WEIXIN_CIRCLE(0xe60b),
    QQ(0xe60c),
    QZONE(0xe60d),
    COPY_LINK(0xe60e),
    /**
     * 0xe60f equals MESSAGE's 0xe60F, because hex literal digits ignore case. The two constants
     * carry one value, and mixed-case literals such as 0xe73B below read the same way.
     */
    SHARE_MESSAGR(0xe60f),

    TAB_HOMEPAGE_SELECTED(0xe610),
    /**
     * Shares its code with IC_FILTER.
     */
    TAB_HOMEPAGE(0xe611),
    /**
     * Shares its code with IC_IM.
     */
    TAB_HOUSE_BAO(0xe66c),
    /**
     * Three constants hold this code: this one, IC_HAOFANG_SELECTED and ABOUT_HFTICON.
     */
    TAB_HOUSE_BAO_SELECTED(0xe613),
    TAB_PROFILE(0xe614),
    /**
     * Three constants hold this code: this one, DEFAULT_AVTAR and IC_LOGINPASSWORD.
     */
    TAB_PROFILE_SELECTED(0xe615),

    MESSAGE(0xe60F),
    IC_MESSAGE(0xe71b),

    NEXT(0xe61F),
    IC_BACK(0xe6ed),
    /**
     * Shares its code with PREVIOUS.
     */
    IC_BACK_old(0xe61E),
    IC_UPWARD(0xe622),
    /**
     * Shares its code with IC_ARROW_DOWN.
     */
    IC_DOWNWARD(0xe623),
    /**
     * Shares its code with IC_NOTICE_DELETE.
     */
    IC_DELETE(0xe625),
    IC_LOCATION(0xe6e7),
    /**
     * Also held by ICON_BAO and IC_REPORT_CUSTOMER.
     */
    IC_PRIVILEGE(0xe63d),
    IC_ACTION(0xe631),
    IC_SHARE(0xe633),
    /**
     * Shares its code with IC_CUSTOMER_TYPE_RENT.
     */
    IC_COLLECTED(0xe618),
    IC_UN_COLLECT(0xe619),
    IC_YOUHUI(0xe642),
    /**
     * Also held by IC_NEW_HAOSE and IC_ZONG_TUO.
     */
    IC_HAOFANG(0xe612),
    IC_HAOFANG_SELECTED(0xe613),
    IC_SEARCH(0xe639),
    IC_CALL(0xe657),
    PREVIOUS(0xe61E),
    DEFAULT_AVTAR(0xe615),
    ICON_BAO(0xe63d),
    SETTING(0xe637),

    HISTROY(0xe63f),
    IC_TRAFFIC(0xe754),
    IC_LOUPAN(0xe645),
    IC_LIVE(0xe646),
    IC_PUB(0xe632),
    IC_SCHROOL(0xe647),
    IC_ARROW_DOWN(0xe623),
    /**
     * Also held by IC_PUBLISH_HOUSE and IC_RENT_ADD.
     */
    IC_ARROW_DOWN_THIN(0xe64f),
    /**
     * Shares its code with IC_HOME_HOUSE.
     */
    IC_CLOUD(0xe65a),
    /**
     * Shares its code with IC_SQUARE_BUYER_SELLER.
     */
    MAP_ROUTE_MIDDLE(0xe65f),
    MAP_ROUTE_START(0xe65d),
    /**
     * Shares its code with IC_SQUARE_BUYER.
     */
    MAP_ROUTE_END(0xe65e),
    /**
     * Shares its code with IC_REJECT_REASON.
     */
    MAP_BUS(0xe653),
    /**
     * Shares its code with IC_MAP_WALKING, while MAP_WALKING on the next line holds a different
     * one.
     */
    MAP_DRIVING(0xe652),
    MAP_WALKING(0xe651),
    IC_EDIT_DELETE(0xe666),
    IC_REFRESH(0xe638),
    /**
     * Shares its code with IC_NEW_ADD_HOUSE.
     */
    IC_HAS_RENT(0xe654),
    IC_HAS_NOT_RENT(0xe655),
    IC_PEOPLE(0xe640),
    /**
     * Shares its code with IC_SQUARE_SELLER.
     */
    IC_GUO_QI_TUI(0xe663),
    /**
     * Shares its code with IC_MY_PUBLISH_REQUEST.
     */
    IC_SUI_SHI_TUI(0xe664),
    IC_ADD(0xe626),
    IC_DEL(0xe7aa),
    IC_DELETE_TITLE(0xe636),

    IC_CORRECT(0xe6cb),
    IC_SELEDTED(0xe710),

    IC_520(0xe648),
    IC_LOVE_EMPTY(0xe61b),
    IC_LOVE_FULL(0xe61a),
    /**
     * Also held by IC_SHEAR and IC_SHARE_NEW.
     */
    IC_TIME(0xe641),
    IC_LOCATION_ZF(0xe64a),
    IC_CRY(0xe64c),
    IC_UNCHECK(0xe64d),
    /**
     * Shares its code with IC_SEND_HOUSE.
     */
    IC_PAY_IN_ADD(0xe67a),
    IC_PAY_IN_MINUS(0xe67b),
    /**
     * Shares its code with IC_EMPTY_CONTENT.
     */
    IC_HELP(0xe68a),
    /**
     * Shares its code with IC_HOUSE_AREA.
     */
    IC_HAOFANGBAO_A(0xe69a),
    /**
     * Shares its code with IC_LOCATION_REFLUSH.
     */
    IC_HAOFANGBAO_B(0xe69b),


    IC_NEW_HAOSE(0xe612),
    /**
     * Shares its code with IC_CIRCLE_BUYER.
     */
    IC_RENT_HOUSE(0xe660),
    IC_CALCULATOR(0xe602),
    IC_PAY_IN_SHARE(0xe603),
    /**
     * Shares its code with IC_ZONG_TUO_MSG.
     */
    IC_XF_HFB(0xe605),
    IC_NO_NETWORK(0xe64e),
    /**
     * Shares its code with IC_FOREIGN_HOUSE.
     */
    IC_V_ICON(0xe658),
    IC_ERROR_SERVER(0xe656),
    IC_HAOFANGDAI_V(0xe659),
    IC_SHARE_GOLD(0xe665),
    IC_SHARE_GIFT(0xe65c),
    IC_KFT_BUS(0xe668),
    TAB_HOME(0xe669),
    TAB_HOME_FOCUSE(0xe66a),
    /**
     * Shares its code with IC_CIRCLE_SELLER.
     */
    IC_HAOFANGDAI(0xe661),
    IC_YOUHUI_INFO(0xe670),
    IC_MOBILE(0xe62e),
    IC_HFT_ONLINE(0xe672),
    IC_HFT_OFFLINE(0xe671),
    IC_PHONEICON(0xe62d),
    IC_AGENT_AUTH(0xe673),
    IC_ADD_ROUND(0xe62b),
    IC_PHONE_RIGHT(0xe675),

    ACCOUNT_MONEY(0xe679),
    BANK_CARD(0xe67e),
    ESF_HOUSE(0xe67d),
    PUBLISH_HOUSE(0xe680),
    REPORT_HOUSE(0xe67c),

    /**
     * Shares its code with IC_SEND_GALLERY.
     */
    SMILE(0xe676),
    /**
     * Shares its code with IC_DOWN.
     */
    IC_ARROW_DOWN_SOLID(0xe67f),
    IC_HFT_SOLID_MOBILE(0xe6a4),
    IC_HOUSE_RESOUCE_DUJIA(0xe69f),
    IC_HOUSE_RESOUCE_ADD(0xe6aa),
    IC_HOUSE_RESOUCE_MY_ESF(0xe6a1),
    IC_HOUSE_RESOUCE_MY_ZF(0xe6a2),
    IC_HOUSE_RESOUCE_MY_XF(0xe6a3),
    IC_HOUSE_RESOUCE_DIGGING(0xe6ac),
    IC_BAG_MONEY(0xe6a5),
    IC_SETTING(0xe6a0),
    IC_ROBHOUSE(0xe6ad),

    ROB_HOUSE_RZ(0xe691),
    ROB_HOUSE_LEAD(0xe694),
    ROB_HOUSE_TRADE(0xe695),


    IC_ADD_CUSTOMER(0xe601),
    /**
     * Shares its code with IC_BAOBEI.
     */
    PM_FEEDBACK(0xe608),

    ROB_HOUSE_ARROW_UP(0xe697),
    IC_BAG(0xe6b2),
    ROB_HOUSE_ARROW_DOWN(0xe696),
    ROB_HOUSE_ZAN(0xe692),
    ROB_HOUSE_CAI(0xe693),

    DIALOG_NEWHOUSE(0xe6af),
    DIALOG_OVERSEA(0xe6b0),
    DIALOG_PUBLISH_SC_HOUSE(0xe6ae),
    MSG_CENTER(0xe6b4),
    IC_CALCULATOR_MAIN(0xe6001),
    IC_SERVICE_CENTER(0xe6002),
    IC_YIFANGQIAN(0xe6003),

    IC_CLOSE(0xe628),

    IC_INFO(0xe600),

    IC_LOCATION_REFLUSH(0xe69b),
    ABOUT_HFTICON(0xe613),
    IC_NEW_CUSTOMER(0xe604),//新客户
    IC_BAOBEI(0xe608),
    IC_FUWU(0xe607),//服务
    IC_ZONG_TUO(0xe612),
    IC_ZONG_TUO_MSG(0xe605),


    IC_LOGIN(0xe683),//登录
    IC_LOGINPASSWORD(0xe615),//登录
    IC_CUSTOMER_MOBILE(0xe63a),//手机
    IC_CUSTOMER_EDIT(0xe63b),
    IC_CUSTOMER_TYPE_SELL(0xe616),//出售
    IC_CUSTOMER_TYPE_RENT(0xe618),//出租
    /**
     * Shares its code with IC_SECONDARY_CTR_DETAIL_BIG_DOT.
     */
    IC_PROGRESS(0xe687),//进度条圆点
    IC_EMPTY_CONTENT(0xe68a),//空白图片
    IC_WORN(0xe6c2),//报备失败
    IC_SHIKANOK (0xe6c1),//带案成功图标
    IC_REPORT_CUSTOMER(0xe63d),
    IC_FILTER(0xe611),//筛选
    IC_SECONDARY_CTR_DETAIL_BIG_DOT(0xe687),
    IC_SMALL_DOT(0xe681),//待看房小圆点
    IC_SHEAR(0xe641),//分享
    /**
     * Shares its code with IC_PERSON_CENTER_COLLECT.
     */
    IC_COLLECT(0xe634),//收藏

    IC_FOREIGN_HOUSE(0xe658),//海外房产
    IC_NEW_HOUSE(0xe6f2),//新房
    IC_HOME_HOUSE(0xe65a),//二手房
    IC_HOME_BAG(0xe65b),//学区
    IC_HOME_PERSON(0xe61d),//我
    IC_HOME_AGENT(0xe620),//公盘
    IC_HOME_NEWHOUSE(0xe621),//首页 新房
    IC_HOME_HWHOUSE(0xe624),//首页 海外房产


    IC_HOUSE_COLLECT(0xe6c6),//已收藏
    IC_PERSON_CENTER_PHONE(0xe62f),//投诉建议
    IC_PERSON_CENTER_SET(0xe630),//设置
    IC_PERSON_CENTER_COLLECT(0xe634),//我的带看
    IC_PERSON_CENTER_MESSAGE(0xe635),//我的消息
    IC_PERSON_CENTER_WALLET(0xe649),//我的钱包
    IC_MAP_BUS(0xe755),
    IC_MAP_DRIVING(0xe650),
    IC_HOUSE_TYPE(0xe6b6),
    IC_HOUSE_ZHUANG_XIU(0xe69e),
    IC_HOUSE_AREA(0xe69a),
    IC_HOUSE_FLOOR(0xe6b7),
    IC_SEARCH_NEWHOUSE(0xe64b),
    /**
     * Same code as MAP_DRIVING, and different from MAP_WALKING's.
     */
    IC_MAP_WALKING(0xe652),

    IC_PUBLISH_HOUSE(0xe64f),
    IC_REJECT_REASON(0xe653),
    IC_NEW_ADD_HOUSE(0xe654),
    IC_NOTICE_DELETE(0xe625),

    IC_DOWN(0xe67f),
    IC_HOUSE_RENT(0xe69c),
    IC_HOUSE_TOWER(0xe69d),

    IC_CIRCLE_BUYER(0xe660),//买方圈
    IC_CIRCLE_SELLER(0xe661),
    IC_CIRCLE_BUYER_SELLER(0xe662),
    IC_SQUARE_BUYER(0xe65e),//广场
    IC_SQUARE_SELLER(0xe663),//广场
    IC_NEW_WORD(0xe66e),
    IC_ESF_WORD(0xe66d),
    IC_FOREIGN_WORD(0xe66f),
    IC_IM(0xe66c),
    IC_IM_DETAIL(0xe667),
    IC_SQUARE_BUYER_SELLER(0xe65f),
    IC_MOBILE_LEFT(0xe66b),
    IC_SHARE_NEW(0xe641),
    IC_MY_PUBLISH_REQUEST(0xe664),
    IC_SEND_HOUSE(0xe67a),
    IC_SEND_CAMERA(0xe68f),
    IC_SEND_GALLERY(0xe676),
    IC_SEND_EMOTION(0xe688),
    IC_AGENT(0xe68b),
    IC_RENT_HELP(0xe606),
    IC_RENT_ADD(0xe64f),

    IC_RENT(0xe6b9),
    IC_BET(0xe6bb),
    IC_COMMISSION(0xe6ba),

    IC_REAL_HOUSE(0xe698),
    IC_DUMMY_HOUSE(0xe699),
    IC_PINGAN_AUTH(0xe6b8),
    IC_GOLD_AUTH(0xe6c0),
    IC_HOUSE_ECONOMIC(0xe6be),
    IC_HOUSE_PERSONAL(0xe6bc),
    IC_HOUSE_APARTMENT(0xe6bf),
    IC_MY_VERIFY(0xe6c4),
    IC_RECOMMENDS (0xe6c5),
    IC_LAUNCH_VERIFY (0xe6c7),
    IC_SILVER_AUTH (0xe6c3),
    IC_CONDO_TOUR (0xe6c8),

    IC_END_TIME(0xe6d1),
    IC_WATCH_TIME(0xe6cf),
    IC_STATUS(0xe6d0),
    IC_CRYING_FACE(0xe6ca),
    IC_MEG_LIST(0xe6d4),
    IC_SMILING_FACE(0xe6cc),
    IC_MAP_SCHROOL(0xe75b),

    IC_MY_TRAIN(0xe715),
    /**
     * Shares its code with IC_ESF_DEAL.
     */
    IC_MY_ESF_CHENGJIAO(0xe6e9),

    /**
     * Shares its code with IC_MY_LAUNCHING_VERIFICATIONS.
     */
    IC_LAUNCH_VERIFY_NEW (0xe719),
    IC_TRAIN(0xe6fd),
    IC_mQUESTIONSANSWERS(0xe6e2),
    IC_FEEL_BACK(0xe720),
    IC_PERSON_CENTER_PHONE_NEW(0xe6e6),

    IC_PERSON_CENTER_SETTING(0xe706),
    IC_MAP_HOUSE(0xe759),
    IC_MAP_HOSPITAL(0xe75c),
    IC_MAP_BANK(0xe75d),
    IC_MAP_SHOP(0xe757),
    IC_MAP_FOOD(0xe758),
    /**
     * Shares its code with IC_POINT_MORE.
     */
    IC_THREE_POINT(0xe68c),
    IC_ZF_MORE_CLICK(0xe6e0),
    IC_ZF_MORE(0xe6e1),
    IC_NEW_REPORT_CUSTOMER(0xe72b),
    IC_ERR_IMG(0xe6f1),
    IC_UNDER(0xe72c),
    IC_WORING(0xe70d),
    IC_PINPAI_DICHAN(0xe6fe),
    IC_OVER_SEA(0xe6f3),
    IC_TOUR(0xe714),
    IC_PUBLISH_ESF(0xe6ea),
    IC_LAUNCH_VERIFICATION_ESF(0xe707),
    IC_LAUNCH_VERIFICATION_ZF(0xe700),
    IC_MORE(0xe6f0),
    IC_NEW_SUBSCRIBE(0xe71d),
    IC_ESF(0xe6e8),
    IC_ESF_DEAL(0xe6e9),
    IC_REQUEST_INFO(0xe702),

    IC_MY_ESF(0xe713),
    IC_MY_LAUNCHING_VERIFICATIONS (0xe719),
    IC_MAIN(0xe6f5),
    IC_CUSTOMER(0xe6fb),
    IC_PERSON_CENTER(0xe711),
    IC_PUBLISH_ZF(0xe6eb),
    IC_VERIFICATIONS_ZF(0xe701),
    IC_VERIFICATIONS_ESF(0xe6ff),
    IC_MY_VERIFICATIONS(0xe718),
    IC_ZF_DEAL(0xe725),
    IC_MY_ZF(0xe717),
    /**
     * Also held by IC_MY_ESF_VERIFICATION and IC_CUSTOMER_ESF_HOUSE.
     */
    IC_ESF_SURVEY_PACKAGE(0xe732),
    /**
     * Shares its code with IC_MY_ZF_VERIFICATION.
     */
    IC_ZF_SURVEY_PACKAGE(0xe734),
    IC_NEXT(0xe71e),
    IC_SAVE_BUTTON (0xe74d),
    /**
     * Also held by IC_SHIKAN_DETAIL_RIGHT and IC_MY_TASK_COMPETE.
     */
    IC_DOWN_OVER (0xe731),
    IC_DINGWEI_SHUAXIN (0xe70b),
    IC_LOGIN_LOGO (0xe726),
    IC_LOGIN_MOBILE (0xe722),
    IC_LOGIN_PASSWORD (0xe6fc),
    IC_ORDER_TIME (0xe72a),
    IC_SHIKAN_KONG (0xe708),
    IC_BACK_TOP (0xe6ee),
    IC_COLLECTED_KONG (0xe70a),
    IC_MY_VERIFICATIONS_ASSIGN (0xe730),
    IC_ARROW_RIGHT (0xe735),
    IC_PHONE_CALL (0xe736),
    IC_MY_ZF_VERIFICATION (0xe734),
    IC_MY_ESF_VERIFICATION (0xe732),
    IC_IMAGE_DELETE (0xe72F),

    IC_CUSTOMER_LIST_NEW(0xe71c),
    IC_CUSTOMER_LIST_SECOND(0xe728),
    IC_CUSTOMER_LIST_OVERSEA(0xe729),
    IC_SHIKAN_DETAIL_RIGHT(0xe731),
    IC_MY_TASK(0xe733),
    IC_MY_TASK_COMPETE(0xe731),
    IC_HOUSE_HUXING_SHIKAN(0xe73B),
    IC_HOUSE_ZHUANG_XIU_SHIKAN(0xe742),
    IC_HOUSE_AREA_SHIKAN(0xe73F),
    IC_HOUSE_FLOOR_SHIKAN(0xe73E),
    IC_HOUSE_MONEY_SHIKAN(0xe740),
    IC_HOUSE_TOWER_SHIKAN(0xe743),
    IC_HOUSE_BUILD_SHIKAN(0xe73D),
    IC_HOUSE_TYPE_SHIKAN(0xe741),
    IC_GOLD_CUSTOMER(0xe73C),
    IC_FOLD_DOWN(0xe724),
    IC_FOLD_UP(0xe744),
    IC_SEARCH_NEW(0xe70c),
    IC_DELETE_NEW(0xe751),

    IC_LIST_SELECT_DOWN(0xe704),
    IC_LIST_SELECT_UP(0xe749),
    IC_FILTER_ARROW_DOWN(0xe703),
    IC_FILTER_ARROW_UP(0xe748),
    IC_REJECT_NO_HOUSE(0xe6e5),
    IC_EYE_CLOSE(0xe753),
    IC_EYE_OPEN(0xe752),
    IC_MORE_NOSELCETED(0xe75e),
    IC_MORE_SELECTED(0xe75f),
    IC_ADD_NEW(0xe70e),

    IC_AGENT_HEAD(0xe6e3),

    //聊天图标
    IC_IM_PHOTO(0xe76f),
    IC_IM_MORE(0xe770),
    IC_IM_EMOJI(0xe771),
    IC_IM_VOICE(0xe772),
    IC_IM_KEYBOAT(0xe773),

    IC_CUSTOMER_MANAGE(0xe774),//客户管理
    IC_MATCH_CUSTOMER(0xe775),//匹配客户
    IC_STORE_COLLECTION_1(0xe776),//门店收藏
    IC_STORE_COLLECTION_2(0xe777),//门店收藏
    IC_HOUSE_MANAGE(0xe778),//房源单管理
    IC_TO_TOP(0xe779),
    IC_MARKET_TOOL(0xe77a),//营销工具
    IC_DATA_STATIS(0xe77b),//数据统计
    IC_MATCH_CUSTOMER_2(0xe77c),//匹配客户
    /**
     * Shares its code with IC_IM_WECHAT on the next line.
     */
    IC_IM_MESSAGEs(0xe77d),
    IC_IM_WECHAT (0xe77d),
    IC_SHARE_(0xe74e),


    IC_LEFT_QRCODE(0xe780),
    IC_QRCODE_SCAN(0xe783),

    IC_ZHUCHANG_ORDER(0xe77e),//驻场经理

    IC_IMG_ERROR(0xe705),
    IC_POINT_MORE(0xe68c),

    IC_NEW_KEY(0xe794),
    IC_QA(0xe78a),
    IC_NEW_EXPORT_ESF(0xe796),
    IC_NEW_MORE(0xe793),
    IC_NEW_ESF(0xe795),
    IC_NEW_GRAB_MISSIO(0xe797),
    IC_NEW_NEW_ACTIVATE(0xe798),
    IC_AGREEMENT_TIP(0xe79b),

    IC_IM_CALL_RIGHT(0xe814),
    IC_IM_VOICE2(0xe827),
    IC_IM_KEYBOARD(0xe828),
    IC_IM_ADD(0xe79c),

    IC_IM_FACE(0xe79d),
    IC_IM_VOICE_ALERT(0xe79e),
    IC_IM_VOICE_CANCEL(0xe79f),

    IC_IM_VOICE_RECODING (0xe825),

    IC_HOME_PAGE_HORN(0xe7a3),//喇叭
    IC_LONG_ARROW_DOWN(0xe7a4),//向下长箭头
    IC_LONG_ARROW_UP(0xe7a5),
    IC_SWITCH(0xe7af),//切换环境
    IC_CALENDAR(0xe781),//日历
    IC_BIRTHDAY(0xe7b4),
    IC_ONE_STAR(0xe7b5),//1星
    IC_TOW_STAR(0xe7b1),//2星
    IC_THREE_STAR(0xe7b2),//3星
    IC_JIFEN_HFT(0xe7ae),//积分图标
    IC_WODEYONGJIN_HFT(0xe7b3),//我的佣金
    IC_WODEQUANYI_HFT(0xe7ad),//我的权益
    IC_CHOUJIANG_HFT(0xe7b0),//抽奖
    IC_AUTHORISE_HFT(0xe7b8),//授权中心
    IC_CHENGZHANG_HFT(0xe7b6),//成长任务
    IC_SHARE_SMS(0xe745),

    IC_SHARE_LINK(0xe746),
    IC_SHARE_WEIXIN(0xe74b),
    IC_SHARE_QRCODE_SCAN(0xe7ba),

    IC_FANGCHANKUAIBO_HFT(0xe7a6),//房产快播
    IC_ZHIBO_HFT(0xe7a7),//直播间
    IC_BAIKE_HFT(0xe7a8),//百科
    IC_PHONE_LEFT(0xe7bd),//手机向左箭头
    IC_KONGZHONGKETANG_HFT(0xe7bb),//空中课堂
    IC_MAP_HZLOPAN(0xe7f1),
    IC_VISITING_CARD_HFT(0xe7d0),//名片
    IC_CUSTOMER_ESF_HOUSE(0xe732),
    IC_FILTER_SOLID_ARROW_DOWN(0xe7f7),

    IC_FILTER_SOLID_ARROW_UP(0xe7f8),
//NEW UI
    IC_MAIN_LOCATION(0xe7f2),
    IC_JIHUOFANGYUAN(0xe7fc),
    IC_QIANGRENWUDAN(0xe7fb),
    IC_FABUERSHOUFANG(0xe7fa),
    IC_WODEQUANYI(0xe7f5),
    IC_WANCHENG(0xe7f4),
    IC_GENGDUOYINGYONG(0xe7f3),
    IC_ZONGTUOGUANLI(0xe7f0),
    IC_ZONGTUOKANFANGTUAN(0xe7ef),
    IC_ZHUNJIAKEHUGUANLI(0xe7ee),
    IC_ZHIZUOHAIBAO(0xe7ed),
    IC_ZHUCHANGDINGDAN(0xe7ec),
    IC_YONGJIN(0xe7eb),
    IC_WODEKANFANGTUAN(0xe7ea),
    IC_WODECHENGJIAOYUYU(0xe7e9),
    IC_XIAOXI_BLACK(0xe7e8),
    IC_XINFANG(0xe7e7),
    IC_WODEZUFANG(0xe7e6),
    IC_XIAOXI(0xe7e5),
    IC_WODEQIUGOU(0xe7e4),
    IC_WODE(0xe7e3),
    IC_TIANJIAKEHU(0xe7e2),
    IC_SHIKAN(0xe7db),
    IC_QUDAOTUOZHAN(0xe7e1),
    IC_WODE_BLACK(0xe7e0),
    IC_TIAOYE(0xe7df),
    IC_TIANJIA(0xe7de),
    IC_RUHEZHUANQUJIFEN(0xe7dd),
    IC_SHOUYE_BLACK(0xe7dc),
    IC_SHOUYE(0xe7da),
    IC_SHENHEZHONG(0xe7d9),
    IC_SHENHEBOHUI(0xe7d8),
    IC_QIUGOUYXINXI(0xe7d7),
    IC_ERWEIMA(0xe7d6),
    IC_PEITAO(0xe7d5),
    IC_QIANDAO(0xe7d4),
    IC_MEIRIQIANGJIFEN(0xe7d3),
    IC_PIPEI(0xe7d2),
    IC_KEHUSHOUQUAN(0xe7d1),

    IC_GPS_LOCATION(0xe7c2),
    IC_ZHIWEN(0xe7fd),

    IC_QUANCHENGERSHOUFANG(0xe7f9),


    IC_WEIXIN(0xe792),
    IC_WEIXIN_CIRCLE(0xe78f),
    IC_WEIBI(0xe78d),
    IC_QZONE(0xe78e),
    IC_SHARE_MESSAGR(0xe790),
    /**
     * The semicolon ends the constant list, and the field and methods follow. A new constant must
     * go before it, separated by a comma.
     */
    IC_COPY_LINK(0xe791);

    /**
     * Code point set once by the constructor. It is final, so each constant's value is fixed when
     * the enum class initializes.
     */
    private final int mIconUtfValue;

    /**
     * Enum constructors are implicitly private, so only the constants listed above call this one.
     */
    HaofangIcon(int utfValue) {
        this.mIconUtfValue = utfValue;
    }

    @Override
    public TypefaceManager.IconicTypeface getIconicTypeface() {
        return TypefaceManager.IconicTypeface.getInstance(R.raw.common);
    }

    @Override
    public int getIconUtfValue() {
        return this.mIconUtfValue;
    }
}
