package com.fenralia.jsbridge;

/**
 * The bridge's callback; the same type as {@link JsCallback} under the name the handlers use.
 */
public interface CallBackFunction extends JsCallback {
}
