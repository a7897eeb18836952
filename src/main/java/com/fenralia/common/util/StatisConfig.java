/*
 * Holds the statistics server address as global static state. url stays null until setUrl is
 * called, and getUrl returns it unchanged.
 */
package com.fenralia.common.util;

public class StatisConfig {

    private static String defaultUrl = "http://stats.example";


    // 实际使用的地址
    protected static String url;

    public static void setUrl(String url) {
        StatisConfig.url = url;
    }

    public static String getUrl() {
        return url;
    }
}
