package com.fenralia.jsbridge;

/**
 * Answer to one bridge message: the string given to onCallBack goes back to the side that sent it.
 */
public interface JsCallback {

    void onCallBack(String data);
}
