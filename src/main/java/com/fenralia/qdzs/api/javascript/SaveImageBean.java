/*
 * Holds one image url, null until set; nothing here checks its form.
 */
package com.fenralia.qdzs.api.javascript;

/**
 * <p>h5保存图片的javaBean</p>
 */
public class SaveImageBean {
    public String url;  // 图片url
}
