package com.fenralia.sns.entity;

/**
 * The places a share can go. ShareIcon parcels the ordinal, so the order stays fixed.
 */
public enum SnsPlatform {
    WEIBO, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, COPY, SMS
}
