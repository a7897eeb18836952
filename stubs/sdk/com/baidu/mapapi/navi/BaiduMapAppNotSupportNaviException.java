// Stand-in for the Baidu navigation SDK (not served): no app on the device can navigate.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {
    public BaiduMapAppNotSupportNaviException(String message) { super(message); }
}
