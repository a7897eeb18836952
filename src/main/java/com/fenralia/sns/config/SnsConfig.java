package com.fenralia.sns.config;

/**
 * App keys of the share platforms; SnsShare.loadConfig replaces them from an assets file. The
 * defaults are the placeholder ids the app's code uses.
 */
public class SnsConfig {

    public static String qqAppKey = "YOUR_QQ_APP_ID";
    public static String weiboAppKey = "YOUR_WEIBO_APP_KEY";
    public static String weiboRedirectUrl = "";
    public static String weiboScope = "";
    public static String weixinAppKey = "YOUR_WECHAT_APP_ID";
}
