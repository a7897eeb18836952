package com.fenralia.qdzs.api.javascript;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * <p> 微信支付Java Bean的对应</p>
 */
public class WXPayBean {
    public String appid; // 微信appid
    public String partnerId; // 微信商户号
    public String prepayid; // 预支付码
    public String noncestr; // 随机串
    public String timestamp; // 时间戳
    public String sign; // 签名
    /**
     * Mapped to "package" because that word is reserved in Java.
     */
    @JSONField(name = "package")
    public String packageX; // 扩展字段 目前填写为 "Sign=WXPay"
}
