/*
 * Pairs each named constant with an integer glyph code and ties every constant to one icon-font
 * typeface built from the raw resource R.raw.common, so code that uses the Icon interface can draw
 * any constant by rendering its code in that font. Each constant passes its hex literal to the
 * constructor, which stores it in a final field. getIconUtfValue returns that field, while
 * getIconicTypeface ignores the constant and asks TypefaceManager.IconicTypeface.getInstance for
 * the same resource each time. The enum keeps no mutable state, so its methods may be called in
 * any order. Several constants share a code, so a code alone does not identify one constant.
 */
package com.fenralia.snsshare.iconfont;

import com.fenralia.snsshare.R;
import com.melbetor.android.library.util.icon.Icon;
import com.melbetor.android.library.util.icon.TypefaceManager;

/**
 * Any reference to this enum from other code triggers a compiler deprecation warning, but the
 * constants still behave normally at runtime.
 */
@Deprecated
public enum HaofangIcon implements Icon {

    /**
     * The seven share-target constants use consecutive codes 0xe609 through 0xe60f, one per share
     * channel, in declaration order.
     */
    WEIBI(0xe609), //微博
    WEIXIN(0xe60a), //微信
    WEIXIN_CIRCLE(0xe60b), //微信朋友圈
    QQ(0xe60c), //QQ
    QZONE(0xe60d), //QQ空间
    COPY_LINK(0xe60e), //复制链接
    SHARE_MESSAGR(0xe60f), //分享短信

    IC_BACK(0xe6ed), //返回
    IC_UPWARD(0xe622), //向上
    IC_DOWNWARD(0xe623), //向下
    IC_DELETE(0xe625), //删除
    IC_LOCATION(0xE6E7), //定位
    IC_PRIVILEGE(0xe63d), //  优惠信息
    IC_ACTION(0xe631), //未读信息
    IC_SHARE(0xe633), //分享
    IC_SEARCH(0xe639), //搜索
    IC_CALL(0xe657), //电话
    PREVIOUS(0xe61e), //上一个
    HISTROY(0xe63f), //历史
    IC_TRAFFIC(0xe754), //交通
    IC_LOUPAN(0xe645), //楼盘列表
    IC_LIVE(0xe646), //地图
    IC_PUB(0xe632), //已发布房源
    IC_SCHROOL(0xe647), //学区房
    /**
     * This carries the same code as IC_DOWNWARD, because hex digit case does not change a Java
     * literal (0xE623 equals 0xe623). Both constants therefore draw the same glyph, and a lookup
     * by value cannot tell them apart.
     */
    IC_ARROW_DOWN(0xE623),    //向下箭头
    MAP_ROUTE_MIDDLE(0xe65f),   // 路程中间点
    MAP_ROUTE_START(0xe65d),    // 起点
    MAP_ROUTE_END(0xe65e),  // 终点
    MAP_BUS(0xe653),    // 公交
    MAP_DRIVING(0xe652),    // 驾车
    MAP_WALKING(0xe651),    // 步行
    IC_EDIT_DELETE(0xe666),  //编辑中删除
    IC_ADD(0xe626),  //添加
    IC_DEL(0xe7aa),  //减少
    IC_DELETE_TITLE(0xe636),  //删除标题
    IC_CORRECT(0xe6cb),  //正确
    IC_SELEDTED(0xe710),  //选中
    IC_CRY(0xe64c),  //哭脸
    IC_UNCHECK(0xe64d),  //未选中
    IC_PAY_IN_ADD(0xe67a),  //付款查看添加
    IC_PAY_IN_MINUS(0xe67b),  //减少
    IC_HELP(0xe68a), // 帮助图标
    IC_HAOFANGBAO_A(0xe69a), //好房宝回款种子
    IC_HAOFANGBAO_B(0xe69b), //好房宝回款达人
    IC_NEW_HAOSE(0xe612), //好房宝找房子
    IC_RENT_HOUSE(0xe660), //好房宝租房
    IC_CALCULATOR(0xe602), // 买房计算器
    IC_PAY_IN_SHARE(0xe603), // 查看付款方式
    IC_XF_HFB(0xe605), //新房成交分享
    IC_NO_NETWORK(0xe64e),//网络不给力
    IC_V_ICON(0xE658),//认证图标
    IC_ERROR_SERVER(0xE656),
    IC_HAOFANGDAI_V(0xE659),//好房贷认证
    IC_SHARE_GOLD(0xe665),//分享红包
    IC_SHARE_GIFT(0xe65C),//分享红包
    IC_KFT_BUS(0xe668), //kft交通专车接送
    TAB_HOME(0xe669),//tab
    TAB_HOME_FOCUSE(0xE66A), //tab
    IC_HAOFANGDAI(0xe661),//好房贷
    IC_YOUHUI_INFO(0xE670), //优惠信息
    IC_MOBILE(0xe62e),//手机
    IC_HFT_ONLINE(0xe672),//好房通线上
    IC_HFT_OFFLINE(0xe671),//好房通线下
    IC_PHONEICON(0xe62d), // 手机
    IC_AGENT_AUTH(0xe673), //经纪人认定
    IC_ADD_ROUND(0xe62b), // 添加
    IC_PHONE_RIGHT(0xe675), // 箭头向右 电话号码右箭头
    ACCOUNT_MONEY(0xe679), //我的账户钱
    BANK_CARD(0xe67e), //银行卡图标
    ESF_HOUSE(0xe67D), //将于发布
    PUBLISH_HOUSE(0xe680), //已经发布
    REPORT_HOUSE(0xe67C), //报备
    SMILE(0xe676), //开心
    IC_ARROW_DOWN_SOLID(0xe67F), //main下拉向下箭头
    IC_HFT_SOLID_MOBILE(0xE6A4),
    IC_HOUSE_RESOUCE_DUJIA(0xE69F), //房源列表独家
    /**
     * The uppercase 0X prefix is valid Java and gives the same value as 0x.
     */
    IC_HOUSE_RESOUCE_ADD(0XE6AA), //房源列表添加
    IC_HOUSE_RESOUCE_MY_ESF(0xE6A1), //我的二手房
    IC_HOUSE_RESOUCE_MY_ZF(0xE6A2),//我的租房
    IC_HOUSE_RESOUCE_MY_XF(0xE6A3),//我的新房
    IC_HOUSE_RESOUCE_DIGGING(0xE6AC),//抢房源
    IC_BAG_MONEY(0xE6A5),

    IC_SETTING(0xe6A0), //设置
    IC_ROBHOUSE(0xE6AD),
    ROB_HOUSE_RZ(0xE691),
    ROB_HOUSE_LEAD(0xE694),
    ROB_HOUSE_TRADE(0xE695),
    IC_ADD_CUSTOMER(0xe601),
    /**
     * PM_FEEDBACK and IC_BAOBEI further down both hold 0xe608, so they render identically.
     */
    PM_FEEDBACK(0xe608),
    ROB_HOUSE_ARROW_UP(0xE697),
    IC_BAG(0xE6B2),
    ROB_HOUSE_ARROW_DOWN(0xE696),
    ROB_HOUSE_ZAN(0xE692),
    ROB_HOUSE_CAI(0xE693),
    DIALOG_NEWHOUSE(0xE6AF),
    DIALOG_OVERSEA(0xE6B0),
    DIALOG_PUBLISH_SC_HOUSE(0xE6AE),
    MSG_CENTER(0xe6b4),
    /**
     * These three literals have five hex digits; 0xe6001 is 942081, above 0xFFFF, so the value
     * does not fit in a single Java char. Turning it into text with Character.toChars yields two
     * chars (a surrogate pair), unlike the four-digit codes, which yield one.
     */
    IC_CALCULATOR_MAIN(0xe6001),
    IC_SERVICE_CENTER(0xe6002),
    IC_YIFANGQIAN(0xe6003),
    IC_CLOSE(0xe628),//关闭
    IC_INFO(0xe600),//信息
    /**
     * Equal to IC_HAOFANGBAO_B's 0xe69b once hex case is ignored, so both names share one glyph.
     */
    IC_LOCATION_REFLUSH(0xE69B), //定位刷新
    ABOUT_HFTICON(0xe613),
    IC_NEW_CUSTOMER(0xe604),
    IC_BAOBEI(0xe608),
    IC_FUWU(0xe607),
    IC_ZONG_TUO(0xE612),
    IC_ZONG_TUO_MSG(0xE605),
    IC_LOGIN(0xE683),
    IC_LOGINPASSWORD(0xE615),
    IC_CUSTOMER_MOBILE(0xE63A),
    IC_CUSTOMER_EDIT(0xE63B),
    IC_CUSTOMER_TYPE_SELL(0xe616),
    IC_CUSTOMER_TYPE_RENT(0xe618),
    IC_PROGRESS(0xE687),
    IC_EMPTY_CONTENT(0xE68A),
    IC_WORN(0xE6C2),
    IC_SHIKANOK(0xe6c1),
    IC_REPORT_CUSTOMER(0xe63d),
    IC_FILTER(0xe611),
    IC_SECONDARY_CTR_DETAIL_BIG_DOT(0xE687),
    IC_SMALL_DOT(0xE681),
    IC_SHEAR(0xe641),
    IC_COLLECT(0xe634),
    IC_FOREIGN_HOUSE(0xE658),
    IC_NEW_HOUSE(0xE6F2),
    IC_HOME_HOUSE(0xE65A),
    IC_HOME_BAG(0xE65B),
    IC_HOME_PERSON(0xE61D),
    IC_HOME_AGENT(0xE620),
    IC_HOME_NEWHOUSE(0xE621),
    IC_HOME_HWHOUSE(0xE624),
    IC_HOUSE_COLLECT(0xE6C6),
    IC_PERSON_CENTER_PHONE(0xE62F),
    IC_PERSON_CENTER_SET(0xE630),
    IC_PERSON_CENTER_COLLECT(0xe634),
    IC_PERSON_CENTER_MESSAGE(0xe635),
    IC_PERSON_CENTER_WALLET(0xe649),
    IC_MAP_BUS(0xe755),    // 公交
    IC_MAP_DRIVING(0xe650),    //  驾车
    IC_HOUSE_TYPE(0xE6B6),//户型
    IC_HOUSE_ZHUANG_XIU(0xE69E),//装修情况
    IC_HOUSE_AREA(0xe69a),//房屋面积
    IC_HOUSE_FLOOR(0xE6B7),//楼层
    IC_SEARCH_NEWHOUSE(0xE64B),
    /**
     * The value 0xe652 matches MAP_DRIVING, not MAP_WALKING's 0xe651, so this constant and
     * MAP_DRIVING render the same glyph. IC_MAP_BUS (0xe755) and MAP_BUS (0xe653) differ, and
     * IC_REJECT_REASON repeats MAP_BUS's 0xe653.
     */
    IC_MAP_WALKING(0xe652),    // 步行
    IC_PUBLISH_HOUSE(0xE64F),
    IC_REJECT_REASON(0xe653),
    IC_NEW_ADD_HOUSE(0xe654),
    IC_NOTICE_DELETE(0xE625),
    IC_DOWN(0xE67F),
    IC_HOUSE_RENT(0xE69C),
    IC_HOUSE_TOWER(0xE69D),
    IC_CIRCLE_BUYER(0xE660),//圈子寻房
    IC_CIRCLE_SELLER(0xE661),//圈子房源
    IC_CIRCLE_BUYER_SELLER(0xE662),//圈子寻房/房源
    IC_SQUARE_BUYER(0xE65E),//广场寻房
    IC_SQUARE_SELLER(0xE663),//广场房源
    IC_NEW_WORD(0xE66E),//新房筛选
    IC_ESF_WORD(0xE66D),//二手房筛选
    IC_FOREIGN_WORD(0xE66F),//海外房筛选
    IC_IM(0xE66C),//IM
    IC_IM_DETAIL(0xE667),//IM消息
    IC_SQUARE_BUYER_SELLER(0xE65F), //广场寻房/房源
    IC_MOBILE_LEFT(0xE66B),//经纪人认证输入电话左边
    IC_SHARE_NEW(0xE641),//新样式分享按钮
    IC_MY_PUBLISH_REQUEST(0xe664), // 出租求租，我的发布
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
    IC_RECOMMENDS(0xe6c5),
    IC_LAUNCH_VERIFY(0xe6c7),
    IC_SILVER_AUTH(0xe6c3),
    IC_CONDO_TOUR(0xe6c8),
    IC_END_TIME(0xe6d1),
    IC_WATCH_TIME(0xe6cf),
    IC_STATUS(0xe6d0),
    IC_CRYING_FACE(0xe6ca),
    IC_MEG_LIST(0xe6d4),
    IC_SMILING_FACE(0xe6cc),
    IC_MAP_SCHROOL(0xe75b),    //  学校
    IC_MY_TRAIN(0xe715),
    IC_MY_ESF_CHENGJIAO(0xe6e9),
    IC_LAUNCH_VERIFY_NEW(0xe719),
    IC_TRAIN(0xe6fd),
    IC_mQUESTIONSANSWERS(0xe6e2),
    IC_FEEL_BACK(0xe720),
    IC_PERSON_CENTER_PHONE_NEW(0xe6e6),
    IC_PERSON_CENTER_SETTING(0xe706),   //设置
    IC_MAP_HOUSE(0xe759),
    IC_MAP_HOSPITAL(0xe75c),
    IC_MAP_BANK(0xe75d),
    IC_MAP_SHOP(0xe757),
    IC_MAP_FOOD(0xe758),
    IC_THREE_POINT(0xe68c),
    IC_ZF_MORE_CLICK(0xe6e0),
    IC_ZF_MORE(0xe6e1),
    IC_NEW_REPORT_CUSTOMER(0xE72B),//新的报备图标
    IC_ERR_IMG(0xe6f1),
    IC_UNDER(0xe72c),//火星
    IC_WORING(0xe70d),//努力施工中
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
    IC_MY_LAUNCHING_VERIFICATIONS(0xe719),
    IC_MAIN(0xe6f5),
    IC_CUSTOMER(0xe6fb),
    IC_PERSON_CENTER(0xe711),
    IC_PUBLISH_ZF(0xe6eb),
    IC_VERIFICATIONS_ZF(0xe701),
    IC_VERIFICATIONS_ESF(0xe6ff),
    IC_MY_VERIFICATIONS(0xe718),
    IC_ZF_DEAL(0xe725),
    IC_MY_ZF(0xe717),
    IC_ESF_SURVEY_PACKAGE(0xe732),  //二手房查勘
    IC_ZF_SURVEY_PACKAGE(0xe734),  //出租房查勘
    IC_NEXT(0xe71e),
    IC_SAVE_BUTTON(0xe74d),
    IC_DOWN_OVER(0xe731),
    IC_DINGWEI_SHUAXIN(0xe70b), //定位
    IC_LOGIN_LOGO(0xe726),
    IC_LOGIN_MOBILE(0xe722),
    IC_LOGIN_PASSWORD(0xe6fc),
    IC_ORDER_TIME(0xe72a),
    IC_SHIKAN_KONG(0xe708),
    IC_BACK_TOP(0xe6ee),
    IC_COLLECTED_KONG(0xe70a),
    IC_MY_VERIFICATIONS_ASSIGN(0xe730),
    IC_ARROW_RIGHT(0xe735),
    IC_PHONE_CALL(0xe736),  //电话
    /**
     * This code and the one on the next line repeat IC_ZF_SURVEY_PACKAGE (0xe734) and
     * IC_ESF_SURVEY_PACKAGE (0xe732), so each pair draws one shared glyph.
     */
    IC_MY_ZF_VERIFICATION(0xe734),//出租房查勘
    IC_MY_ESF_VERIFICATION(0xe732),  //二手房查勘
    IC_IMAGE_DELETE(0xe72f),//照片删除标记
    IC_CUSTOMER_LIST_NEW(0xe71c), //最新
    IC_CUSTOMER_LIST_SECOND(0xe728), //二手房
    IC_CUSTOMER_LIST_OVERSEA(0xe729), //海外房
    IC_SHIKAN_DETAIL_RIGHT(0xe731),
    IC_MY_TASK(0xe733),
    /**
     * Three constants hold 0xe731: IC_DOWN_OVER, IC_SHIKAN_DETAIL_RIGHT and this one, so changing
     * the glyph at that code in the font changes all three.
     */
    IC_MY_TASK_COMPETE(0xe731),
    IC_HOUSE_HUXING_SHIKAN(0xe73b),
    IC_HOUSE_ZHUANG_XIU_SHIKAN(0xe742),
    IC_HOUSE_AREA_SHIKAN(0xe73f),
    IC_HOUSE_FLOOR_SHIKAN(0xe73e),
    IC_HOUSE_MONEY_SHIKAN(0xe740),
    IC_HOUSE_TOWER_SHIKAN(0xe743),
    IC_HOUSE_BUILD_SHIKAN(0xe73d),
    IC_HOUSE_TYPE_SHIKAN(0xe741),
    IC_GOLD_CUSTOMER(0xe73c),   //黄金客户
    IC_FOLD_DOWN(0xe724),   //折叠向下箭头
    IC_FOLD_UP(0xe744),   // 折叠向上箭头
    IC_SEARCH_NEW(0xe70c),  //搜索
    IC_DELETE_NEW(0xe751),  //删除
    IC_LIST_SELECT_DOWN(0xe704),   //列表筛选向下箭头
    IC_LIST_SELECT_UP(0xe749),   //列表筛选向上箭头
    IC_FILTER_ARROW_DOWN(0xE703),    //下拉筛选向下箭头
    IC_FILTER_ARROW_UP(0xE748),    //下拉筛选向上箭头
    IC_REJECT_NO_HOUSE(0xE6E5), //驳回没有房源
    IC_EYE_CLOSE(0xe753),
    IC_EYE_OPEN(0xe752),
    IC_MORE_NOSELCETED(0xe75e),
    IC_MORE_SELECTED(0xe75f),
    IC_ADD_NEW(0xe70e),
    IC_AGENT_HEAD(0xe6e3),
    IC_IM_PHOTO(0xe76f),
    IC_IM_MORE(0xe770),
    IC_IM_EMOJI(0xe771),
    IC_IM_VOICE(0xe772),
    IC_IM_KEYBOAT(0xe773),
    IC_CUSTOMER_MANAGE(0xe774),
    IC_MATCH_CUSTOMER(0xe775),
    IC_IM_WECHAT(0xe77d),
    IC_SHARE_(0xe74e),
    IC_LEFT_QRCODE(0xe780),
    IC_QRCODE_SCAN(0xe783),
    IC_IMG_ERROR(0xE705),
    /**
     * Shares 0xe68c with IC_THREE_POINT.
     */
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
    IC_IM_VOICE_RECODING(0xe825),
    IC_CALENDAR(0xe781),
    IC_BIRTHDAY(0xe7b4),
    IC_ONE_STAR(0xe7b5),
    IC_TOW_STAR(0xe7b1),
    IC_THREE_STAR(0xe7b2),
    IC_JIFEN_HFT(0xe7ae),
    /**
     * The semicolon ends the constant list. Inserting a constant anywhere but the end shifts
     * ordinal() and the values() order for every constant after it, which matters to any code that
     * stores or compares ordinals.
     */
    IC_MAP_HZLOPAN(0xe7f1);

    /**
     * An int rather than a char, so the five-digit codes above keep their full value. Each
     * constant sets it once during class initialization and it never changes afterwards.
     */
    private final int mIconUtfValue;

    /**
     * Stores the literal unchanged, with no range check or deduplication, so repeated or
     * out-of-range codes are accepted as written.
     */
    HaofangIcon(int value) {
        mIconUtfValue = value;
    }

    /**
     * The result does not depend on which constant is asked, since every constant passes the same
     * R.raw.common id to getInstance. Pointing this at another raw resource would switch the font
     * for all constants at once, so every code listed here must then exist in the new font.
     */
    @Override
    public TypefaceManager.IconicTypeface getIconicTypeface() {

        return TypefaceManager.IconicTypeface.getInstance(R.raw.common);
    }

    /**
     * Returns the code the constant was declared with; for example QQ yields 0xe60c, which is
     * 58892 in decimal (14·4096 + 6·256 + 12).
     */
    @Override
    public int getIconUtfValue() {
        return mIconUtfValue;
    }
}
