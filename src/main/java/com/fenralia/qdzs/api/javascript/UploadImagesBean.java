/*
 * Implements Serializable so the callback name, upload id, channel and maxNum limit can travel
 * together as one serialized object.
 */
package com.fenralia.qdzs.api.javascript;

import java.io.Serializable;

/**
 * <p>h5上传图片的javaBean</p>
 */
public class UploadImagesBean implements Serializable {
    public String jsfunc; // h5的回掉方法
    public String uploadId; // 此次上传的标识
    public String channelName; // 上传到cdn的通道名
    public int maxNum; // 最多可上传图片的张数
}
