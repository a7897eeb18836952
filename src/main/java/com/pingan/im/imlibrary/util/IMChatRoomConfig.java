/*
 * Holds the live-room settings: the play action extra key, the HTTP API host, the room password,
 * id and secret, and the room status codes 0, 1 and 2.
 */
package com.pingan.im.imlibrary.util;

/**
 * LiveVip直播配置类
 */
public class IMChatRoomConfig {

    /**
     * LiveVip直播Action Extra字段 如果是播放类功能是"url"
     */
    public static String LIVE_PLAY_ACTION_EXTRA_URL = "url";
    /**
     * LiveVip的httpApi Host
     */
    public static String HTTP_LIVE_API_URL = "http://livevip.com.cn/liveApi/";

    /**
     * These room settings are public and not final, so any caller can change them at runtime.
     */
    public static String ROOM_PASS_WORD = "ROOM_PASSWORD_PLACEHOLDER";

    public static int ROOM_ID = 100234;

    public static String ACCESS_SECRET = "ACCESS_SECRET_PLACEHOLDER";
    /**
     * LiveVip房间状态 未开始
     */
    public static final int CHAT_ROOM_NOT_START = 0;
    /**
     * LiveVip房间状态 活跃中
     */
    public static final int CHAT_ROOM_ACTIVE = 1;
    /**
     * LiveVip房间状态 关闭
     */
    public static final int CHAT_ROOM_DEACTIVE = 2;

}
