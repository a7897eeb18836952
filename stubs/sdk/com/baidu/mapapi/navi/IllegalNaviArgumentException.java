// Stand-in for the Baidu navigation SDK (not served): a navigation without start or end point.
package com.baidu.mapapi.navi;

public class IllegalNaviArgumentException extends RuntimeException {
    public IllegalNaviArgumentException(String message) { super(message); }
}
