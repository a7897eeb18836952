/*
 * Holds the picture as Base64 text in content rather than as raw bytes.
 */
package com.fenralia.qdzs.api.javascript;

/**
 * <p>h5保存二维码的JavaBean</p>
 */
public class SaveImageFromBase64StringBean {
    public String content; // 内容BASE64编码串
}
